package com.qm.bitdata.pro.view.FundManager.treeView.view;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qm.bitdata.pro.view.FundManager.treeView.model.TreeNode;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows a TreeNode tree as nested rows: each node's view with its children's rows below it in a
 * container that is shown while the node is expanded. getView() returns the whole tree (inside
 * scroll views); nodes added later with addNode appear in it at once.
 */
public class AndroidTreeView {

    private final Context context;
    private final TreeNode root;
    private final Map<TreeNode, LinearLayout> childContainers = new HashMap<>();
    private final Map<TreeNode, TreeNode.BaseNodeViewHolder<?>> holders = new HashMap<>();
    private boolean useAnimation;
    private boolean use2dScroll;
    private boolean useAutoToggle = true;
    private int containerStyle;
    private boolean styleForAllLevels;
    private TreeNode.TreeNodeClickListener nodeClickListener;

    public AndroidTreeView(Context context, TreeNode root) {
        this.context = context;
        this.root = root;
    }

    public void setDefaultAnimation(boolean useAnimation) {
        this.useAnimation = useAnimation;
    }

    /**
     * With 2D scrolling the tree also scrolls sideways when it is wider than the screen.
     */
    public void setUse2dScroll(boolean use2dScroll) {
        this.use2dScroll = use2dScroll;
    }

    /**
     * With auto toggle on, tapping a node expands or collapses it before the click listener runs.
     */
    public void setUseAutoToggle(boolean useAutoToggle) {
        this.useAutoToggle = useAutoToggle;
    }

    public void setDefaultNodeClickListener(TreeNode.TreeNodeClickListener listener) {
        this.nodeClickListener = listener;
    }

    /**
     * The style (for example an indent) is applied to the containers of child rows: those of every
     * level when forAllLevels is true, else only those of the top nodes.
     */
    public void setDefaultContainerStyle(int styleResId, boolean forAllLevels) {
        this.containerStyle = styleResId;
        this.styleForAllLevels = forAllLevels;
    }

    public View getView() {
        LinearLayout rootContainer = newContainer(root);
        rootContainer.setVisibility(View.VISIBLE);
        for (TreeNode child : root.getChildren()) {
            rootContainer.addView(buildNode(child));
        }
        ScrollView scrollView = new ScrollView(context);
        if (use2dScroll) {
            HorizontalScrollView horizontal = new HorizontalScrollView(context);
            horizontal.addView(rootContainer);
            scrollView.addView(horizontal);
        } else {
            scrollView.addView(rootContainer);
        }
        return scrollView;
    }

    public void addNode(TreeNode parent, TreeNode node) {
        parent.addChild(node);
        LinearLayout container = childContainers.get(parent);
        if (container != null) {
            container.addView(buildNode(node));
        }
    }

    public void expandAll() {
        expandAll(root);
    }

    private void expandAll(TreeNode node) {
        for (TreeNode child : node.getChildren()) {
            setExpanded(child, true);
            expandAll(child);
        }
    }

    /**
     * Expands a collapsed node or collapses an expanded one; with includeSubnodes its descendants
     * follow.
     */
    public void toggleNode(TreeNode node, boolean includeSubnodes) {
        boolean expand = !node.isExpanded();
        setExpanded(node, expand);
        if (includeSubnodes) {
            setSubnodesExpanded(node, expand);
        }
    }

    private void setSubnodesExpanded(TreeNode node, boolean expand) {
        for (TreeNode child : node.getChildren()) {
            setExpanded(child, expand);
            setSubnodesExpanded(child, expand);
        }
    }

    private void setExpanded(TreeNode node, boolean expand) {
        node.setExpanded(expand);
        LinearLayout container = childContainers.get(node);
        if (container != null) {
            container.setVisibility(expand ? View.VISIBLE : View.GONE);
        }
        TreeNode.BaseNodeViewHolder<?> holder = holders.get(node);
        if (holder != null) {
            holder.toggle(expand);
        }
    }

    @SuppressWarnings("unchecked")
    private View buildNode(final TreeNode node) {
        LinearLayout nodeLayout = new LinearLayout(context);
        nodeLayout.setOrientation(LinearLayout.VERTICAL);

        TreeNode.BaseNodeViewHolder<Object> holder = (TreeNode.BaseNodeViewHolder<Object>) node.getViewHolder();
        if (holder == null) {
            holder = new DefaultNodeViewHolder(context);
        }
        holders.put(node, holder);
        View nodeView = holder.createNodeView(node, node.getValue());
        nodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (useAutoToggle) {
                    toggleNode(node, false);
                }
                if (nodeClickListener != null) {
                    nodeClickListener.onClick(node, node.getValue());
                }
            }
        });
        nodeLayout.addView(nodeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout container = newContainer(node);
        for (TreeNode child : node.getChildren()) {
            container.addView(buildNode(child));
        }
        nodeLayout.addView(container);
        holder.toggle(node.isExpanded());
        return nodeLayout;
    }

    private LinearLayout newContainer(TreeNode node) {
        boolean styled = containerStyle != 0 && !node.isRoot()
                && (styleForAllLevels || node.getParent().isRoot());
        LinearLayout container = styled
                ? new LinearLayout(context, null, 0, containerStyle)
                : new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setVisibility(node.isExpanded() ? View.VISIBLE : View.GONE);
        if (useAnimation) {
            container.setLayoutTransition(new LayoutTransition());
        }
        childContainers.put(node, container);
        return container;
    }

    /**
     * Used for nodes without their own holder: the value's text in one line.
     */
    private static class DefaultNodeViewHolder extends TreeNode.BaseNodeViewHolder<Object> {

        DefaultNodeViewHolder(Context context) {
            super(context);
        }

        @Override
        public View createNodeView(TreeNode node, Object value) {
            TextView textView = new TextView(context);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    context.getResources().getDisplayMetrics());
            textView.setPadding(padding, padding / 2, padding, padding / 2);
            textView.setText(String.valueOf(value));
            return textView;
        }
    }
}
