/*
 * Maps the user's team as a fixed two-level tree. The top level carries the user's own id and
 * name, list holds FirstItem entries for direct members, and each FirstItem's child list holds
 * ChildItem entries under it. Deeper levels have no field, so the shape never goes past ChildItem.
 * Ids are strings, and any list missing from the reply is null, so callers must check before
 * iterating.
 */
package com.qm.bitdata.pro.partner.modle;

import java.util.List;

/**
 * The user's team (partner/team/my-all-son): the user, the direct members in list, and each
 * member's own members in child.
 */
public class TeamTreeBean {

    private String userId;
    private String username;
    private List<FirstItem> list;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public List<FirstItem> getList() {
        return list;
    }

    public void setList(List<FirstItem> list) {
        this.list = list;
    }

    /**
     * A direct member of the user. child is null or empty when the member has no members of their
     * own.
     */
    public static class FirstItem {
        private String userId;
        private String username;
        private List<ChildItem> child;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public List<ChildItem> getChild() {
            return child;
        }

        public void setChild(List<ChildItem> child) {
            this.child = child;
        }
    }

    /**
     * One node of the tree. root marks the node that stands for the user.
     */
    public static class ChildItem {
        private String userId;
        private String username;
        /**
         * Defaults to false, so only a reply that sets it marks a node as the user.
         */
        private boolean root;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public boolean isRoot() {
            return root;
        }

        public void setRoot(boolean root) {
            this.root = root;
        }
    }
}
