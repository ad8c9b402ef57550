package com.qm.bitdata.pro.view.FundManager.treeView.model;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A node of the tree AndroidTreeView shows: a value, its children in order, and whether it is
 * expanded. The invisible top of a tree is made with root(). A node may carry its own view holder;
 * otherwise the tree view draws it with a default one.
 */
public class TreeNode {

    private final Object value;
    private final List<TreeNode> children = new ArrayList<>();
    private TreeNode parent;
    private boolean expanded;
    private BaseNodeViewHolder<?> viewHolder;

    public TreeNode(Object value) {
        this.value = value;
    }

    public static TreeNode root() {
        TreeNode root = new TreeNode(null);
        root.expanded = true;
        return root;
    }

    public Object getValue() {
        return value;
    }

    public TreeNode getParent() {
        return parent;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public List<TreeNode> getChildren() {
        return Collections.unmodifiableList(children);
    }

    public TreeNode addChild(TreeNode child) {
        child.parent = this;
        children.add(child);
        return this;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public TreeNode setViewHolder(BaseNodeViewHolder<?> viewHolder) {
        this.viewHolder = viewHolder;
        return this;
    }

    public BaseNodeViewHolder<?> getViewHolder() {
        return viewHolder;
    }

    public interface TreeNodeClickListener {
        void onClick(TreeNode node, Object value);
    }

    /**
     * Makes the view of one node. toggle is told when the node is expanded or collapsed.
     */
    public abstract static class BaseNodeViewHolder<E> {
        protected Context context;

        public BaseNodeViewHolder(Context context) {
            this.context = context;
        }

        public abstract View createNodeView(TreeNode node, E value);

        public void toggle(boolean active) {
        }
    }
}
