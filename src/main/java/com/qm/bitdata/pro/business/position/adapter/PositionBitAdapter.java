/*
 * Feeds an expandable list of coin balances. Each group is one coin with its balance, frozen
 * amount and converted value, and its children are the per-exchange balances held in that coin's
 * expand list. Group and child views reuse convertView through tagged holder objects. The unit
 * label shown beside every value is read from SPUtils when the adapter is built and again in
 * updateData, which must be called after that setting changes.
 */
package com.qm.bitdata.pro.business.position.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.position.modle.AccountsBalanceModle;
import com.qm.bitdata.pro.configuration.ImageLoader;
import com.qm.bitdata.pro.utils.SPUtils;

import java.util.List;

public class PositionBitAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<AccountsBalanceModle> data;
    /**
     * Cached unit label used in every row's equivalent caption; it is not re-read on each bind.
     */
    private String unit;

    public PositionBitAdapter(Context context, List<AccountsBalanceModle> data) {
        this.context=context;
        this.data=data;
        unit= SPUtils.getUnitLable(context);
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null expand list counts as no children, so coins without per-exchange data show as
        // groups that have nothing to expand.
        return data.get(groupPosition).getExpand()==null?0:data.get(groupPosition).getExpand().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // There is no null check here; it relies on being asked only for children counted by
        // getChildrenCount, which reports zero when expand is null.
        return data.get(groupPosition).getExpand().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
        ParentView p;
        // The first use inflates the layout and stores the looked-up views in a holder tag; later
        // calls with a recycled view read the holder back instead.
        if(convertView==null){
            p=new ParentView();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_position_bit_parent,null);
            p.logo=(ImageView) convertView.findViewById(R.id.logo);
            p.bit_name=(TextView)convertView.findViewById(R.id.bit_name);
            p.balance_tv=(TextView)convertView.findViewById(R.id.balance_tv);
            p.frozen_tv=(TextView)convertView.findViewById(R.id.frozen_tv);
            p.price_tv=(TextView)convertView.findViewById(R.id.price_tv);
            p.unit_tv=(TextView)convertView.findViewById(R.id.unit_tv);
            p.line=convertView.findViewById(R.id.line);
            p.expand_image=(ImageView) convertView.findViewById(R.id.expand_image);
            convertView.setTag(p);
        }else {
            p=(ParentView)convertView.getTag();
        }
        ParentView parentView=p;
        AccountsBalanceModle modle=data.get(groupPosition);
        ImageLoader.dispalyDefault(context,modle.getPic(),parentView.logo,R.mipmap.ic_defoult_bit);
        parentView.bit_name.setText(modle.getName_view());
        parentView.balance_tv.setText(modle.getSpec().getBalance_view());
        parentView.frozen_tv.setText(modle.getSpec().getBalance_frozen_view());
        parentView.price_tv.setText(modle.getSpec().getPrice_view());
        // With a unit label of, say, X, the caption reads the localized equivalent text followed
        // by (X).
        parentView.unit_tv.setText(context.getResources().getString(R.string.equivalent)+"("+unit+")");
        parentView.line.setVisibility(groupPosition==0?View.GONE:View.VISIBLE);
        // The arrow shows only when the coin has at least one child; it uses ic_down_triangle
        // while the group is expanded and ic_triangle_up while it is collapsed.
        if(modle.getExpand()!= null&&modle.getExpand().size()!= 0){
            parentView.expand_image.setVisibility(View.VISIBLE);
            parentView.expand_image.setImageResource(isExpanded?R.mipmap.ic_down_triangle:R.mipmap.ic_triangle_up);
        }else {
            parentView.expand_image.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildView c;
        if(convertView==null){
            c=new ChildView();
            convertView=LayoutInflater.from(context).inflate(R.layout.item_position_bit_child,null);
            c.bit_name=(TextView)convertView.findViewById(R.id.bit_name);
            c.exchange_name=(TextView)convertView.findViewById(R.id.exchange_name);
            c.balance_tv=(TextView)convertView.findViewById(R.id.balance_tv);
            c.frozen_tv=(TextView)convertView.findViewById(R.id.frozen_tv);
            c.price_tv=(TextView)convertView.findViewById(R.id.price_tv);
            c.unit_tv=(TextView)convertView.findViewById(R.id.unit_tv);
            c.line=convertView.findViewById(R.id.line);
            c.fill_view=convertView.findViewById(R.id.fill_view);
            convertView.setTag(c);
        }else {
            c=(ChildView) convertView.getTag();
        }
        ChildView childView=c;
        // The child rows show the parent coin's name next to their own exchange name and balances.
        AccountsBalanceModle.DataModle modle=data.get(groupPosition).getExpand().get(childPosition);
        childView.bit_name.setText(data.get(groupPosition).getName_view());
        childView.balance_tv.setText(modle.getSpec().getBalance_view());
        childView.frozen_tv.setText(modle.getSpec().getBalance_frozen_view());
        childView.price_tv.setText(modle.getSpec().getPrice_view().toString());
        childView.unit_tv.setText(context.getResources().getString(R.string.equivalent)+"("+unit+")");
        childView.exchange_name.setText(modle.getExchange_name());
        // For a group with 3 children, positions 0 and 1 show the divider, while position 2 hides
        // it and shows the fill view instead.
        childView.line.setVisibility(childPosition==data.get(groupPosition).getExpand().size()-1?View.GONE:View.VISIBLE);
        childView.fill_view.setVisibility(childPosition==data.get(groupPosition).getExpand().size()-1?View.VISIBLE:View.GONE);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Re-reads the unit label and redraws all rows; the data list is the same reference given to
     * the constructor, so changes made to it elsewhere also appear after this call.
     */
    public void updateData(){
        unit= SPUtils.getUnitLable(context);
        notifyDataSetChanged();
    }





    /**
     * Holds the views of a group row so that recycled rows skip findViewById; ChildView below does
     * the same for child rows.
     */
    class ParentView{
        ImageView logo,expand_image;
        TextView bit_name,balance_tv,frozen_tv,price_tv,unit_tv;
        View line;
    }

    class ChildView{
        TextView bit_name,exchange_name,balance_tv,frozen_tv,price_tv,unit_tv;
        View line,fill_view;
    }

}
