/*
 * Binds trading-pair search results to list rows and lets a row slide sideways to show a second
 * view. convert fills each row from a SearchResultModle. It picks the visible texts and badges
 * from two tests: whether the exchange id is 1, and whether the special code is 0. The constructor
 * attaches an ItemSlideHelper with this adapter as its callback, so the helper calls the three
 * methods below to learn how far a row may slide and which row a touch hits.
 */
package com.qm.bitdata.pro.business.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.configuration.ImageLoader;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.view.ItemSlideHelper;

import java.util.List;

public class SearchResultAdapter extends BaseQuickAdapter<SearchResultModle, BaseViewHolder> implements ItemSlideHelper.Callback {

    private Context context;
    /**
     * Unit prefix for prices, read once in the constructor, so a later change to the stored value
     * reaches rows only when a new adapter is built.
     */
    String unitlable;
    private RecyclerView recyclerView;

    public SearchResultAdapter(List<SearchResultModle> data, Context mContext, RecyclerView mRecyclerView) {
        super(R.layout.item_search_result_layout, data);
        this.context = mContext;
        this.recyclerView = mRecyclerView;
        recyclerView.addOnItemTouchListener(new ItemSlideHelper(mRecyclerView.getContext(), this));
        unitlable = SPUtils.getUnitLable(mContext);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultModle item) {
        ImageLoader.dispalyDefault(context, item.getPic(), (ImageView) helper.getView(R.id.logo), R.mipmap.ic_defoult_bit);
        // Any exchange id other than 1 adds the "/quote" suffix, the "≈" price prefix and the
        // ratio text; id 1 leaves all three blank.
        boolean ishuobi = item.getExchange_id() != 1;
        boolean iscontract = item.getSpecial_code() == 0;

        // A change string without a minus counts as up: "1.5" shows "+1.5%" and "-2.3" shows
        // "-2.3%". This runs before the branch below, so every item needs a non-null spec and
        // change string, whatever its special code.
        boolean isup = !item.getSpec().getChange_pct_view().contains("-");


        boolean isoption = item.getIs_optional() == 1;

        TextView tv_change = helper.getView(R.id.change_tv);

        TextView tv_online = helper.getView(R.id.name_tv);
        TextView tv_quota = helper.getView(R.id.equal_last_tv);
        TextView tv_volume = helper.getView(R.id.volume_tv);
        TextView tv_type = helper.getView(R.id.base_name_tv);
        TextView tv_basename = helper.getView(R.id.quote_name_tv);
        TextView tv_latest_price = helper.getView(R.id.price_tv);

        tv_online.setText(item.getExchange_name_view() + "," + item.getCoinbase_name_view());
        tv_type.setText(item.getCoinbase_name());
        tv_basename.setText(ishuobi ? ("/" + item.getCoinquote_name()) : "");

        TextView other_tv = helper.getView(R.id.other_option_tv);
        tv_change.setVisibility(iscontract ? View.VISIBLE : View.GONE);
        other_tv.setVisibility(iscontract ? View.GONE : View.VISIBLE);

        // A nonzero special code blanks price and ratio, shows "--" for volume and shows the
        // special code text in place of the change badge. Both branches set every text because
        // rows are recycled and would otherwise keep the last item's values.
        if (!iscontract) {
            tv_volume.setText(context.getResources().getString(R.string.vol_24) + " --");
            tv_latest_price.setText("");
            tv_quota.setText("");
            other_tv.setText(item.getSpecial_code_view());

        } else {
            tv_volume.setText(context.getResources().getString(R.string.vol_24) + item.getSpec().getVolume_24h_view());//vol24h
            tv_latest_price.setText((ishuobi ? "\u2248" : "") + unitlable + item.getSpec().getPrice_view());//最新价
            tv_quota.setText(ishuobi ? item.getSpec().getRatio_view() : "");//换算


            tv_change.setText((isup ? "+" : "") + item.getSpec().getChange_pct_view() + "%");
            tv_change.setBackground(AppConstantUtils.getBgDrawble(context, isup));

        }
    }

    @Override
    public int getHorizontalRange(RecyclerView.ViewHolder holder) {
        // Slide distance is the declared width of the second child, and only for a LinearLayout
        // row with exactly two children; any other row gets 0. A fixed width is needed, as
        // MATCH_PARENT or WRAP_CONTENT would give -1 or -2.
        if (holder.itemView instanceof LinearLayout) {
            ViewGroup viewGroup = (ViewGroup) holder.itemView;
            if (viewGroup.getChildCount() == 2) {
                return viewGroup.getChildAt(1).getLayoutParams().width;
            }
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder getChildViewHolder(View childView) {
        return recyclerView.getChildViewHolder(childView);
    }

    @Override
    public View findTargetView(float x, float y) {
        return recyclerView.findChildViewUnder(x, y);
    }

    /**
     * Left empty; the binding logic is in the two-argument convert.
     */
    @Override
    protected void convert(BaseViewHolder helper, SearchResultModle item, int position) {
    }
}
