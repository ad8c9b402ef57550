/*
 * Shows a five-level order book. Asks and bids from a DepthStep5Modle are sorted by descending
 * price, then extended in place with a running cumulative volume and a depth percentage. Two
 * RecyclerView adapters render the rows, and each row draws a background bar sized by that
 * percentage. Clicking a row or the ratio text posts a "select_trade_price" MessageEvent carrying
 * a price string on the default EventBus. The detail link opens SingleCurrencyActivity using the
 * ids from setBaseInfo. The view registers with EventBus when constructed or attached and
 * unregisters when detached; setPriceModel fills the header texts and clearData resets everything.
 */
package com.qm.bitdata.pro.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.polymerization.modle.TradeBaseInfo;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.KUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.pro.websocket.modle.DepthStep5Modle;
import com.qm.bitdata.pro.websocket.modle.TradePriceModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuySellFiveView extends LinearLayout {
    /**
     * Each ask row starts with price and volume; setListDatas later appends the cumulative volume
     * and the percentage. The same list object backs sellAdapter, so it is cleared and refilled
     * but never replaced.
     */
    private List<List<String>> sells;
    private List<List<String>> buys;
    private MyAdapter sellAdapter;
    private MyAdapter buyAdapter;
    private RecyclerView sell_rv;
    private RecyclerView buy_rv;
    private TextView price_tv;
    private TextView ratio_tv;
    private TextView look_detail_tv;
    private TradePriceModel priceModel;
    private TradeBaseInfo baseInfo;

    private Context context;

    /**
     * Registering here as well as in onAttachedToWindow makes the subscriber active before
     * attachment. The isRegistered guard matters because EventBus rejects registering the same
     * subscriber twice.
     */
    public BuySellFiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        if (!EventBus.getDefault().isRegistered(BuySellFiveView.this))
            EventBus.getDefault().register(BuySellFiveView.this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(BuySellFiveView.this))
            EventBus.getDefault().register(BuySellFiveView.this);
    }

    /**
     * Unregistering on detach drops the default EventBus's reference to this view;
     * onAttachedToWindow registers it again if the view is reattached.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(BuySellFiveView.this))
            EventBus.getDefault().unregister(BuySellFiveView.this);
        super.onDetachedFromWindow();
    }

    /**
     * Cuts a row back to its price and volume entries, so a row kept from an earlier update loses
     * its old cumulative and percentage columns. Without this, setListDatas would read a stale
     * total at index 2 and keep appending columns.
     */
    private void trimRow(List<String> row) {
        while (row.size() > 2) {
            row.remove(row.size() - 1);
        }
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_buy_sell_five_layout, this);
        sell_rv = (RecyclerView) findViewById(R.id.sell_rv);
        buy_rv = (RecyclerView) findViewById(R.id.buy_rv);
        ratio_tv = (TextView) findViewById(R.id.ratio_tv);
        price_tv = (TextView) findViewById(R.id.price_tv);
        sells = new ArrayList<>();
        buys = new ArrayList<>();
        // Type 2 marks the ask adapter and type 1 the bid adapter; MyAdapter uses the type for row
        // numbering and colors.
        sellAdapter = new MyAdapter(sells, 2);
        buyAdapter = new MyAdapter(buys, 1);
        sell_rv.setLayoutManager(new LinearLayoutManager(context));
        buy_rv.setLayoutManager(new LinearLayoutManager(context));
        sell_rv.setHasFixedSize(true);
        buy_rv.setHasFixedSize(true);
        sell_rv.setAdapter(sellAdapter);
        buy_rv.setAdapter(buyAdapter);
        sell_rv.setNestedScrollingEnabled(false);
        buy_rv.setNestedScrollingEnabled(false);

        look_detail_tv = findViewById(R.id.look_detail_tv);
        // baseInfo is read at click time, so setBaseInfo must have been called before the link is
        // clicked; the ids are passed as strings.
        look_detail_tv.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                Intent intent = new Intent(context, SingleCurrencyActivity.class);
                intent.putExtra("exchange_id", baseInfo.getExchange_id() + "");
                intent.putExtra("coinbase_id", baseInfo.getCoinbase_id() + "");
                intent.putExtra("coinquote_id", baseInfo.getCoinquote_id() + "");
                context.startActivity(intent);
            }
        });

        ratio_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent("select_trade_price", ratio_tv.getText().toString().trim()));
            }
        });

        sellAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Posts the price column (index 0) of the tapped row, the same event the ratio
                // text sends with its own text.
                EventBus.getDefault().post(new MessageEvent("select_trade_price", sells.get(position).get(0)));
            }
        });
        buyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EventBus.getDefault().post(new MessageEvent("select_trade_price", buys.get(position).get(0)));
            }
        });
    }

    PriceComparator comparator;

    /**
     * Null data or a null side leaves the current book untouched. An empty side keeps its previous
     * rows, which is why setListDatas trims every row before recomputing.
     */
    public void setListData(DepthStep5Modle depthStep5Modle) {
        if (depthStep5Modle!=null&&depthStep5Modle.getAsks()!=null&&depthStep5Modle.getBids()!=null){
            if (comparator==null){
                comparator=new PriceComparator();
            }
            if (depthStep5Modle.getBids().size()>0) {
                buys.clear();
                // addAll copies only the row references, so the rows mutated below are the model's
                // own inner lists.
                buys.addAll(depthStep5Modle.getBids());
                Collections.sort(buys,comparator);//本地排价格倒序
            }
            if (depthStep5Modle.getAsks().size() > 0) {
                sells.clear();
                sells.addAll(depthStep5Modle.getAsks());
                Collections.sort(sells,comparator);//本地排价格倒序
            }
            setListDatas(buys,sells);
            buyAdapter.notifyDataSetChanged();
            sellAdapter.notifyDataSetChanged();
            // The detail link is shown only once depth data has arrived; clearData hides it again.
            look_detail_tv.setVisibility(VISIBLE);
        }
    }

    //计算两个固定深度列表
    private void setListDatas(List<List<String>> buys,List<List<String>> sells){
        // Sums volume outward from the spread: asks accumulate from the last, lowest-priced row
        // upward, and bids from the first, highest-priced row downward, with each running total
        // stored at index 2. Each row's total is then divided by the larger side total and
        // multiplied by 100 into index 3, so both sides share one scale. For example, with a bid
        // total of 10 and an ask total of 5, a bid row with running total 4 gets 4/10, shown as
        // 40.
        try {
            String sell_total_str = "0";
            String buy_total_str = "0";
            for (int i = sells.size() - 1; i >= 0; i--) {
                trimRow(sells.get(i));
                sell_total_str = StringUtils.add(sells.get(i).get(1), sell_total_str);
                sells.get(i).add(sell_total_str);
            }

            for (int i = 0; i < buys.size(); i++) {
                trimRow(buys.get(i));
                buy_total_str = StringUtils.add(buys.get(i).get(1), buy_total_str);
                buys.get(i).add(buy_total_str);
            }

            // If either side sums to zero or less, no percentage column is added, and MyAdapter
            // falls back to a bar of 2.
            if (StringUtils.convertToFloat(buy_total_str) <= 0 || StringUtils.convertToFloat(sell_total_str) <= 0) {
                return;
            }

            for (int i = 0; i < buys.size(); i++) {
                String percent = StringUtils.div(buys.get(i).get(2), (Double.parseDouble(buy_total_str) > Double.parseDouble(sell_total_str) ? buy_total_str : sell_total_str), 2);
                buys.get(i).add(StringUtils.mul(percent, "100"));
            }

            for (int i = 0; i < sells.size(); i++) {
                String percent = StringUtils.div(sells.get(i).get(2), (Double.parseDouble(buy_total_str) > Double.parseDouble(sell_total_str) ? buy_total_str : sell_total_str), 2);
                sells.get(i).add(StringUtils.mul(percent, "100"));
            }
        }catch (Exception e){
            // Any failure in the string arithmetic is only logged. Rows processed before the
            // failure keep their appended columns, while later rows may lack them.
            L.e(e.toString());
        }
    }

    /**
     * Orders rows by descending price parsed from index 0. For example, "101.5" against "100"
     * gives a positive difference and returns -1, so 101.5 sorts first. Equal prices compare as 0,
     * and Collections.sort keeps their input order.
     */
    class PriceComparator implements Comparator<List<String>> {
        @Override
        public int compare(List<String> left, List<String> right){
            float sub=StringUtils.convertToFloat(left.get(0))- StringUtils.convertToFloat(right.get(0));
            if (sub==0){
                return 0;
            }else if(sub>0){
                return -1;
            }else{
                return 1;
            }
         }
    }

    private void setListData(List<List<String>> list, boolean upper) {
        String cu_total_str = "0";
        String dbs_total_str = "0";

        if (upper) {
            for (int i = list.size() - 1; i >= 0; i--) {
                cu_total_str = StringUtils.add(list.get(i).get(1), cu_total_str);
                list.get(i).add(cu_total_str);
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                dbs_total_str = StringUtils.add(list.get(i).get(1), dbs_total_str);
                list.get(i).add(dbs_total_str);
            }
        }

        for (int i = 0; i < list.size(); i++) {
            String percent = StringUtils.div(list.get(i).get(2), (Double.parseDouble(cu_total_str) > Double.parseDouble(dbs_total_str) ? cu_total_str : dbs_total_str), 2);
            list.get(i).add(StringUtils.mul(percent, "100"));
        }
    }

    public void setBaseInfo(TradeBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    /**
     * Needs a non-null model. The ratio color depends on whether change_pct contains a minus sign,
     * and the price is shown prefixed with "≈" and the unit label from SPUtils.
     */
    public void setPriceModel(TradePriceModel priceModel) {
        this.priceModel = priceModel;
        ratio_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, this.priceModel.getChange_pct().contains("-")));
        ratio_tv.setText(this.priceModel.getRatio());
        price_tv.setText("≈" + SPUtils.getUnitLable(context) + StringUtils.getEffectiveNum(this.priceModel.getPrice(), 2));
    }

    /**
     * Empties both lists in place so the adapters keep their data references, then blanks the
     * header texts and hides the detail link.
     */
    public void clearData() {
        sells.clear();
        buys.clear();
        sellAdapter.notifyDataSetChanged();
        buyAdapter.notifyDataSetChanged();
        ratio_tv.setText("");
        price_tv.setText("");
        look_detail_tv.setVisibility(GONE);
    }

    public void notifyData() {
        sellAdapter.notifyDataSetChanged();
        buyAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
    }

    /**
     * Renders one depth row per item; the bar is anchored on the right and its width is the row's
     * percentage from index 3.
     */
    class MyAdapter extends BaseQuickAdapter<List<String>, BaseViewHolder> {
        private int type;

        public MyAdapter(List<List<String>> data, int type) {
            super(R.layout.item_buy_sell_five_view, data);
            this.type = type;
        }

        @Override
        protected void convert(BaseViewHolder helper, List<String> list) {
            TextView number_tv = helper.getView(R.id.number_tv);
            TextView price_tv = helper.getView(R.id.price_tv);
            TextView volume_tv = helper.getView(R.id.volume_tv);
            CustomBgLinearLayout parent_layout = helper.getView(R.id.parent_layout);
            int position = helper.getAdapterPosition();
            boolean isBugUI = type == 1;
            int totalNumber = position + 1;
            // Bids are numbered from 1 at the top. Asks count down, so the last row, next to the
            // spread, is 1; with 5 asks, position 0 shows 5 and position 4 shows 1.
            number_tv.setText((isBugUI ? totalNumber : mData.size() - totalNumber + 1) + "");
            parent_layout.setLeft(false);
            parent_layout.setColor(AppConstantUtils.getBgRedOrGreen(context, isBugUI));
            // Rows without a percentage column use 2, and any smaller percentage is raised to 2,
            // so every row shows at least a thin bar.
            parent_layout.setPecent(Math.max(list.size() > 3 ? (int) StringUtils.convertToFloat(list.get(3)) : 2, 2));
            // A price that parses to 0 is shown as "-" for both price and volume.
            if (StringUtils.convertToFloat(list.get(0)) == 0) {
                price_tv.setText("-");
                volume_tv.setText("-");
            } else {
                price_tv.setText(list.get(0));
                volume_tv.setText(KUtil.FormatVolume(list.get(1)));
            }
            price_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, type == 1));
        }

        @Override
        protected void convert(BaseViewHolder helper, List<String> list, int position) {
        }
    }
}
