/*
 * Feeds an ExpandableListView in which each group is an exchange and each child is one of that
 * exchange's coin pairs, taken from getCoinpairs. The list is shared with its caller: the caller
 * changes it in place and calls notifyDataSetChanged. Group and child rows reuse recycled views
 * through holder objects stored as view tags. Each bind therefore resets every visibility, text
 * and background, so no recycled row keeps an old style. A child shows price, ratio and change
 * when its special_code is 0, and the special_code text otherwise.
 */
package com.qm.bitdata.pro.business.option.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.Quotation.modle.ExchangeModle;
import com.qm.bitdata.pro.business.Quotation.modle.TransactionPairModle;
import com.qm.bitdata.pro.configuration.ImageLoader;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.SPUtils;

import java.util.List;

/**
 * 自选交易所列表：交易所为分组，交易对为子项
 */
public class OptionExchangeAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Stored by reference, not copied, so changes made by the owner show here after
     * notifyDataSetChanged.
     */
    private List<ExchangeModle> data;

    public OptionExchangeAdapter(Context context ,List<ExchangeModle> data) {
        this.context = context;
        this.data = data;
    }


    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Requires each exchange's getCoinpairs to be non-null; a null list throws here.
        return data.get(groupPosition).getCoinpairs().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getCoinpairs().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child id is 0 and hasStableIds is false, so rows cannot be matched
        // across data changes by id.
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
        ParentView parentView;
        // A new row is inflated only when there is no recycled view; otherwise the holder saved as
        // its tag is reused.
        if (convertView == null){
            parentView = new ParentView();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_option_exchange_parent_layout, null);
            parentView.exchange_logo = (ImageView) convertView.findViewById(R.id.exchange_logo);
            parentView.exchange_name = (TextView) convertView.findViewById(R.id.exchange_name_tv);
            parentView.fill_view = convertView.findViewById(R.id.fill_view);
            parentView.parent_layout = (LinearLayout) convertView.findViewById(R.id.parent_layout);
            convertView.setTag(parentView);
        }else {
            parentView = (ParentView) convertView.getTag();
        }
        ImageLoader.dispalyDefault(context ,data.get(groupPosition).getPic() ,parentView.exchange_logo ,R.mipmap.ic_defoult_bit );
        parentView.exchange_name.setText(data.get(groupPosition).getName_view());

        // The first group hides the spacer and gets a plain white background, while every later
        // group shows the spacer and uses the option_top_layout drawable. Both branches set a
        // value on each bind, so a recycled row never keeps the other style.
        parentView.fill_view.setVisibility(groupPosition == 0 ? View.GONE :View.VISIBLE );
        if (groupPosition ==0 ){
            parentView.parent_layout.setBackgroundColor(context.getResources().getColor(R.color.bgWhite));
        }else {
            parentView.parent_layout.setBackground(context.getResources().getDrawable(R.drawable.option_top_layout));
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildView childView;
        if (convertView == null){
            childView = new ChildView();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_option_exchange_child_layout, null);
            childView.base_name = (TextView) convertView.findViewById(R.id.base_name_tv);
            childView.equal_last = (TextView) convertView.findViewById(R.id.equal_last_tv);
            childView.pct = (TextView) convertView.findViewById(R.id.change_tv);
            childView.price = (TextView) convertView.findViewById(R.id.price_tv);
            childView.quote_name = (TextView) convertView.findViewById(R.id.quote_name_tv);
            childView.bit_logo = (ImageView) convertView.findViewById(R.id.logo);
            childView.other_option = (TextView) convertView.findViewById(R.id.other_option_tv);
            childView.child_layout = (LinearLayout) convertView.findViewById(R.id.child_layout);
            childView.line_view = convertView.findViewById(R.id.line_view);
            convertView.setTag(childView);
        }else {
            childView = (ChildView) convertView.getTag();
        }
        // The same coin-pair entry that getChild returns, read again by index.
        TransactionPairModle.ModleData modleData = data.get(groupPosition).getCoinpairs().get(childPosition);
        String system_unit = SPUtils.getUnitLable(context);
        // Direction comes only from a "-" in the change text: "-2.31" becomes "-2.31%", "1.05"
        // becomes "+1.05%", and "0.00" counts as a rise, shown as "+0.00%".
        boolean isDropPrice = modleData.getSpec().getChange_pct_view().contains("-");
        boolean isRisePrice = !isDropPrice;
        // A special_code of 0 marks normal quote data; any other value hides the change badge and
        // shows getSpecial_code_view text instead.
        boolean isRealData = modleData.getSpecial_code() == 0;

        ImageLoader.dispalyDefault(context ,modleData.getPic() ,childView.bit_logo ,R.mipmap.ic_defoult_bit );
        childView.base_name.setText(modleData.getCoinbase_name());
        childView.quote_name.setText("/" + modleData.getCoinquote_name());

        childView.pct.setVisibility(isRealData ? View.VISIBLE: View.GONE);
        childView.other_option.setVisibility(!isRealData ? View.VISIBLE: View.GONE);
        // Prefixes the unit label read from SPUtils on each bind, e.g. unit "$" and price "12.5"
        // give "≈$12.5". Non-quote rows get an empty string so recycled text is cleared.
        childView.price.setText(isRealData ? "≈" + system_unit + modleData.getSpec().getCoinbase_price_view() : "");
        childView.equal_last.setText(isRealData ? modleData.getSpec().getRatio_view() : "");
        if (!isRealData){
            childView.other_option.setText(modleData.getSpecial_code_view());
        }else {
            childView.pct.setText((isDropPrice ? "" :"+") + modleData.getSpec().getChange_pct_view() +"%");
            // The badge background comes from AppConstantUtils.getBgDrawble with the rise flag, so
            // rises and drops get different drawables.
            childView.pct.setBackground(AppConstantUtils.getBgDrawble(context ,isRisePrice));
        }
        // Hides the divider under the last child of each group only.
        childView.line_view.setVisibility(childPosition == data.get(groupPosition).getCoinpairs().size() - 1 ?View.GONE :View.VISIBLE );
        // Children before the last get a white background, and the last child of a group gets
        // option_bottom_bg.
        if (childPosition != (data.get(groupPosition).getCoinpairs().size() - 1) || (groupPosition == data.size())){
            childView.child_layout.setBackgroundColor(context.getResources().getColor(R.color.bgWhite));
        }else {
            childView.child_layout.setBackground(context.getResources().getDrawable(R.drawable.option_bottom_bg));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable for the fragment's child click listener to receive taps.
        return true;
    }


    /**
     * Holds a group row's views, saved as the row's tag so findViewById runs once per inflated
     * row.
     */
    class ParentView{
        ImageView exchange_logo;
        TextView exchange_name;
        View fill_view;
        LinearLayout parent_layout;
    }

    /**
     * Holds a child row's views, saved as the row's tag for the same reuse.
     */
    class ChildView{
        ImageView bit_logo;
        TextView base_name;
        TextView quote_name;
        TextView price;
        TextView equal_last;
        TextView pct;
        TextView other_option;
        LinearLayout child_layout;
        View line_view;
    }
}
