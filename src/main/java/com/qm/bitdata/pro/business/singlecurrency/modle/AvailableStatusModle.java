/*
 * Holds four boolean flags with accessors whose names drop the underscores of the fields. It also
 * declares StatusModle, a recursive node that carries a type, an active flag, a label, a value, a
 * URL and a list of child nodes of the same type.
 */
package com.qm.bitdata.pro.business.singlecurrency.modle;

import java.util.List;

public class AvailableStatusModle {

    /**
     * Read through isCalcpower and written through setCalcpower. Like the other three flags, it
     * defaults to false when never set.
     */
    private boolean calc_power;//算力
    private boolean positions;
    private boolean assignment;
    private boolean inout_flow;

    public boolean isCalcpower() {
        return calc_power;
    }

    public void setCalcpower(boolean calc_power) {
        this.calc_power = calc_power;
    }

    public boolean isPositions() {
        return positions;
    }

    public void setPositions(boolean positions) {
        this.positions = positions;
    }

    public boolean isAssignment() {
        return assignment;
    }

    public void setAssignment(boolean assignment) {
        this.assignment = assignment;
    }

    public boolean isInoutflow() {
        return inout_flow;
    }

    public void setInoutflow(boolean inout_flow) {
        this.inout_flow = inout_flow;
    }

    /**
     * Declared static, so nodes can be created without an enclosing AvailableStatusModle. The
     * children list lets the nodes form a tree of any depth.
     */
    public static class StatusModle {
        private int type;
        private boolean active;
        private String label;
        private String value;
        private String url;
        private List<StatusModle> children;

        public int getType() {
            return type;
        }

        public boolean isActive() {
            return active;
        }

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        public String getUrl() {
            return url;
        }

        public List<StatusModle> getChildren() {
            return children;
        }
    }
}
