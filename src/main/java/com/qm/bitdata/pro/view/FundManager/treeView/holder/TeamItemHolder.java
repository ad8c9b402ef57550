/*
 * Tree-node view holder for team members. createNodeView inflates a row that shows the member's
 * username and stores the item, and toggle later updates that same row when the node expands or
 * collapses. Root items show an icon and wider horizontal padding, while other items hide the
 * icon. createNodeView must run before toggle, because toggle reads the data, icon and title
 * fields that it sets.
 */
package com.qm.bitdata.pro.view.FundManager.treeView.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.partner.modle.TeamTreeBean;
import com.qm.bitdata.pro.view.FundManager.treeView.model.TreeNode;

public class TeamItemHolder extends TreeNode.BaseNodeViewHolder<TeamTreeBean.ChildItem> {
    private LayoutInflater layoutInflater;
    private TextView tvTitle;
    private ImageView ivIcon;
    private TeamTreeBean.ChildItem data;

    public TeamItemHolder(Context context) {
        super(context);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View createNodeView(TreeNode node, TeamTreeBean.ChildItem value) {
        this.data = value;
        final View view = layoutInflater.inflate(R.layout.layout_team_tree_view_item, null, false);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
        tvTitle.setText(value.getUsername());
        // Padding is in pixels: roots get 20 on the left and right to leave room beside the icon,
        // other rows get 10.
        if (data.isRoot()) {
            ivIcon.setVisibility(View.VISIBLE);
            tvTitle.setPadding(20, 5, 20, 5);
        } else {
            ivIcon.setVisibility(View.GONE);
            tvTitle.setPadding(10, 5, 10, 5);
        }
        return view;
    }

    @Override
    public void toggle(boolean active) {
        if (data.isRoot()) {
            ivIcon.setVisibility(View.VISIBLE);
            tvTitle.setPadding(20, 5, 20, 5);
        } else {
            ivIcon.setVisibility(View.GONE);
            tvTitle.setPadding(10, 5, 10, 5);
            // Non-root rows have no visible icon, so there is nothing to swap.
            return;
        }
        // An expanded (active) root shows the minus icon, a collapsed one the plus icon.
        ivIcon.setImageDrawable(ContextCompat.getDrawable(context, active ? R.mipmap.partner_circle_minus_gray : R.mipmap.partner_circle_add_gray));
    }
}
