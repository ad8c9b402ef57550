/*
 * Feeds an expandable list in which each group is a FutureExchangeListModle and its children are
 * the entries of that group's expand list. Group rows show a logo, name and an arrow that reflects
 * the expanded state; child rows show one contract's figures, with a change badge styled by its
 * sign. Both view types use the holder-in-tag pattern: a view is inflated and its children are
 * looked up only when no recycled view is offered, and a recycled view hands back its holder
 * through getTag. Item ids are all 0 and hasStableIds reports false.
 */
package com.qm.bitdata.pro.business.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.home.modle.FutureExchangeListModle;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.SPUtils;

import java.util.List;

public class ContractPriceAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<FutureExchangeListModle> data;

    private String unit;

    public ContractPriceAdapter(Context context, List<FutureExchangeListModle> data) {
        this.context = context;
        this.data = data;
        // Read once at construction and placed before each child's price.
        unit = SPUtils.getUnitLable(context);
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // getChild and getChildView index the same expand list, so the count and the lookups stay
        // in step.
        return data.get(groupPosition).getExpand().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getExpand().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child id is 0; with hasStableIds false the list does not rely on these
        // ids to track rows.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentView viewHolder;
        // A null convertView means nothing can be reused, so the layout is inflated and its views
        // cached in a new holder stored as the tag.
        if (convertView == null) {
            viewHolder = new ParentView();
            // Inflated with a null root, so the layout's own root layout_ attributes are not
            // applied from a parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_parent_contractprice_layout, null);
            viewHolder.expand_image = convertView.findViewById(R.id.expand_image);
            viewHolder.logo = convertView.findViewById(R.id.logo);
            viewHolder.name_tv = convertView.findViewById(R.id.name_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ParentView) convertView.getTag();
        }
        // Glide shows the default coin image until the group's picture loads, and the request
        // replaces any earlier load on this reused ImageView.
        Glide.with(context).asBitmap().
                placeholder(R.mipmap.ic_defoult_bit).load(data.get(groupPosition).getPic()).into(viewHolder.logo);
        viewHolder.name_tv.setText(data.get(groupPosition).getName());
        // Expanded groups show ic_unopen_image and collapsed ones show ic_open_image.
        viewHolder.expand_image.setImageResource(isExpanded ? R.mipmap.ic_unopen_image : R.mipmap.ic_open_image);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildView viewHolder;
        if (convertView == null) {
            viewHolder = new ChildView();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_child_contractprice_layout, null);
            viewHolder.name_tv = convertView.findViewById(R.id.name_tv);
            viewHolder.future_name_tv = convertView.findViewById(R.id.future_name_tv);
            viewHolder.rate_tv = convertView.findViewById(R.id.rate_tv);
            viewHolder.volume_total_tv = convertView.findViewById(R.id.volume_total_tv);
            viewHolder.price_tv = convertView.findViewById(R.id.price_tv);
            viewHolder.pct_tv = convertView.findViewById(R.id.pct_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildView) convertView.getTag();
        }
        FutureExchangeListModle.Expand expand = data.get(groupPosition).getExpand().get(childPosition);
        String change_pct_view = expand.getSpec().getChange_pct_view();
        // Up means the text has no "-", so "0.00" counts as up; "-1.25" shows as "-1.25%" and
        // "3.4" as "+3.4%".
        boolean isUp = change_pct_view.contains("-") ? false : true;

        viewHolder.name_tv.setText(expand.getCoinbase_name_view());
        viewHolder.future_name_tv.setText(expand.getFuture_number());
        viewHolder.rate_tv.setText(expand.getSpec().getRatio_view());
        // Joins 24h volume and total amount as "volume/amount" in a single field.
        viewHolder.volume_total_tv.setText(expand.getSpec().getVolume_24h_view()
                + "/" + expand.getSpec().getAmount_total_view());
        viewHolder.price_tv.setText("≈" + unit + expand.getSpec().getCoinbase_price_view());
        viewHolder.pct_tv.setText((isUp ? "+" : "") + change_pct_view + "%");
        viewHolder.pct_tv.setBackground(AppConstantUtils.getBgDrawble(context, isUp));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, which lets child click callbacks fire for all rows.
        return true;
    }

    /**
     * Holder cached in a child row's tag so repeated binds skip findViewById.
     */
    class ChildView {
        TextView name_tv;
        TextView future_name_tv;
        TextView rate_tv;
        TextView volume_total_tv;
        TextView price_tv;
        TextView pct_tv;
    }

    /**
     * Holder cached in a group row's tag, caching its logo, arrow and name views.
     */
    class ParentView {
        ImageView logo, expand_image;
        TextView name_tv;
    }
}
