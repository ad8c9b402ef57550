package com.qm.bitdata.pro.business.singlecurrency.modle;

import java.util.List;

/**
 * K-line periods of a pair: the one shown first (on), the periods of the bar (base) and those of
 * the "more" list (full).
 */
public class PeriodModle {
    private String on;
    private List<ChildModle> base;
    private List<ChildModle> full;

    public String getOn() {
        return on;
    }

    public void setOn(String on) {
        this.on = on;
    }

    public List<ChildModle> getBase() {
        return base;
    }

    public List<ChildModle> getFull() {
        return full;
    }

    /**
     * One period: its label and the value sent as "period"; selected is kept by the period bar.
     */
    public static class ChildModle {
        private String label;
        private String value;
        private boolean selected;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
