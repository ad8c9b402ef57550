/*
 * Drives an ExpandableListView in which each group is an exchange showing its logo, name and
 * expand icon, and each child is one of that exchange's coin pairs. A child row shows price,
 * ratio, 24h volume and a badge. Whether the app runs in trading mode is read once in the
 * constructor. In that mode the badge reads "go trading", and tapping it opens MainActivity with
 * the pair's identifiers serialized to JSON. Pairs with a non-zero special code hide their price
 * data and show the special-code text in place of the badge.
 */
package com.qm.bitdata.pro.business.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qm.bitdata.pro.MainActivity;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.home.modle.NewCoinModle;
import com.qm.bitdata.pro.business.polymerization.modle.TradeBaseInfo;
import com.qm.bitdata.pro.configuration.ImageLoader;
import com.qm.bitdata.pro.constant.AppConstant;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.SPUtils;

import java.util.List;

public class NewCoinExchangeAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<NewCoinModle.ExchangesBean> data;
    private boolean isTradingVersion;

    public NewCoinExchangeAdapter(Context context, List<NewCoinModle.ExchangesBean> data) {
        this.context = context;
        this.data = data;

        // Trading mode is cached for the adapter's lifetime, so a change in it takes effect only
        // when a new adapter is created.
        isTradingVersion = AppConstant.isTradingVersion(context);
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // getCoinpairs() must be non-null for every exchange, or counting children throws.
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
        View mrgview = convertView;
        ParentView parentView;
        if (mrgview == null) {
            parentView = new ParentView();
            mrgview = LayoutInflater.from(context).inflate(R.layout.item_newcoin_exchange_parent_layout, null);
            parentView.exchange_logo = mrgview.findViewById(R.id.exchange_logo);
            parentView.exchange_name = mrgview.findViewById(R.id.exchange_name_tv);
            parentView.expand_image = mrgview.findViewById(R.id.expand_image);
            mrgview.setTag(parentView);
        } else {
            parentView = (ParentView) mrgview.getTag();
        }
        // Group binding has no error handling, so the exchange entry at this position must exist.
        ImageLoader.dispalyDefault(context, data.get(groupPosition).getPic(), parentView.exchange_logo, R.mipmap.ic_defoult_bit);
        parentView.exchange_name.setText(data.get(groupPosition).getName_view());
        parentView.expand_image.setImageResource(isExpanded ? R.mipmap.ic_newcoin_open_image : R.mipmap.ic_newcoin_close_image);

        return mrgview;
    }

    class ParentView {
        ImageView exchange_logo, expand_image;
        TextView exchange_name;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View mrgview = convertView;
        ChildView viewHoder;
        if (mrgview == null) {
            viewHoder = new ChildView();
            mrgview = LayoutInflater.from(context).inflate(R.layout.item_newcoin_exchange_child_layout, null);
            viewHoder.base_name = mrgview.findViewById(R.id.base_name_tv);
            viewHoder.equal_last = mrgview.findViewById(R.id.equal_last_tv);
            viewHoder.pct = mrgview.findViewById(R.id.change_tv);
            viewHoder.price = mrgview.findViewById(R.id.price_tv);
            viewHoder.quote_name = mrgview.findViewById(R.id.quote_name_tv);
            viewHoder.other_option = mrgview.findViewById(R.id.other_option_tv);
            viewHoder.volume = mrgview.findViewById(R.id.volume_tv);
            mrgview.setTag(viewHoder);
        } else {
            viewHoder = (ChildView) mrgview.getTag();
        }

        // Unlike the ranking adapter, nothing here is wrapped in try/catch. The item must have a
        // non-null spec and change text, or the exception reaches the list.
        final NewCoinModle.CoinpairsBean item = data.get(groupPosition).getCoinpairs().get(childPosition);

        String unitLable = SPUtils.getUnitLable(context);

        // A change is treated as downward if its text contains "-" anywhere. For example, "-1.5"
        // gives false, while "2.0" and "0" give true, so zero shows as "+0%".
        boolean isUp = !item.getSpec().getChange_pct_view().contains("-");

        // Only special_code 0 counts as a normal pair. Any other value switches the row to the
        // special-code display.
        boolean isNormal = item.getSpecial_code() == 0;

        viewHoder.base_name.setText(item.getCoinbase_name());
        viewHoder.quote_name.setText("/" + item.getCoinquote_name());

        viewHoder.pct.setVisibility(isNormal ? View.VISIBLE : View.GONE);
        viewHoder.other_option.setVisibility(isNormal ? View.GONE : View.VISIBLE);

        // Non-normal rows get blank price and ratio. The 24h volume line below is filled for every
        // row.
        viewHoder.price.setText(isNormal ? "≈" + unitLable + item.getSpec().getCoinbase_price_view() : "");
        viewHoder.equal_last.setText(isNormal ? item.getSpec().getRatio_view() : "");

        viewHoder.volume.setText(context.getResources().getString(R.string.vol_24) + " " + item.getSpec().getVolume_24h_view());


        if (!isNormal) {
            viewHoder.other_option.setText(item.getSpecial_code_view());
        } else {
            // In trading mode the badge shows the go_trading label, and its background is not
            // changed in this branch.
            if (isTradingVersion) {
                viewHoder.pct.setText(context.getResources().getString(R.string.go_trading));
            } else {
                viewHoder.pct.setText((isUp ? "+" : "") + item.getSpec().getChange_pct_view() + "%");
                viewHoder.pct.setBackground(AppConstantUtils.getBgDrawble(context, isUp));
            }
        }

        // The listener is attached only in trading mode. It is re-set on each bind so that it
        // captures this row's item, and it is added even for special rows, where the badge is
        // hidden.
        if (isTradingVersion) {
            viewHoder.pct.setOnClickListener(new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    // The pair's exchange, base and quote IDs and names are packed into a
                    // TradeBaseInfo, which is passed as JSON under the "TradeBaseInfo" extra.
                    TradeBaseInfo baseInfo = new TradeBaseInfo(item.getExchange_id(), item.getCoinbase_id(),
                            item.getCoinquote_id(), item.getExchange_name(), item.getCoinbase_name(), item.getCoinquote_name());
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.putExtra("TradeBaseInfo", GsonConvertUtil.toJson(baseInfo));
                    context.startActivity(intent);
                }
            });
        }
        return mrgview;
    }

    /**
     * Holder stored in each child row's tag. pct serves as both the change badge and the trading
     * button.
     */
    class ChildView {
        TextView base_name,   volume, pct, price, quote_name, equal_last, other_option;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
