/*
 * Shows an aggregated order book as five-row ask and bid lists with depth bars, plus a price line
 * above them. Depth snapshots enter through setListData, which sorts each side by descending
 * price, resets or extends the row lists in place and then refreshes both adapters. The header
 * price comes from setPriceModel, and later LastCurrentPriceCoinEvent updates reuse the conversion
 * factor it stores. A touch on either list blocks snapshots until the finger lifts or a row is
 * clicked. Clicking a row or the header posts the chosen price on EventBus, and a mode event
 * changes the row height.
 */
package com.qm.bitdata.pro.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.polymerization.event.LastCurrentPriceCoinEvent;
import com.qm.bitdata.pro.business.polymerization.event.PolyCoinStopTriggerVisibityEvent;
import com.qm.bitdata.pro.business.polymerization.modle.ExchangeTradeBean;
import com.qm.bitdata.pro.business.polymerization.modle.TradeBaseInfo;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.ConvertUtils;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.KUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.pro.websocket.modle.DepthStep5Modle;
import com.qm.bitdata.pro.websocket.modle.TradePriceModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能:行情超级聚合交易
 */
public class BuySellFiveSuperView2 extends LinearLayout {

    /**
     * Kept for the adapter and the click handlers, which need it to start activities and look up
     * colours and units.
     */
    private Context context;
    private TextView ratio_tv, price_tv, look_detail_tv;
    private RecyclerView buy_rv, sell_rv;
    private MyAdapter buyAdapter, sellAdapter;

    private LinearLayout mLlRatioPrice;
    /**
     * Each row is a string list: index 0 is the price, 1 the volume, 2 the running total and 3 the
     * percentage of the larger side total. Indexes 2 and 3 are added by setListDatas.
     */
    private List<List<String>> sells;
    private List<List<String>> buys;
    private TradePriceModel priceModel;
    /**
     * Set false while a finger is down on either list; setListData drops any snapshot that arrives
     * during that time instead of queuing it.
     */
    private boolean isCanNotify = true;
    private TradeBaseInfo baseInfo;
    private List<ExchangeTradeBean> mExchangeTradeList;//聚合的交易对信息

    /**
     * Stays 0 until a PolyCoinStopTriggerVisibityEvent arrives, so rows start at the 25dp height.
     */
    private int mMarketModeType;//交易模式  2市价

    /**
     * init runs before mDecimalFormat is assigned, which is fine because nothing in init formats a
     * number.
     */
    public BuySellFiveSuperView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        mDecimalFormat = new DecimalFormat("0.######");
        // EventBus throws if the same subscriber registers twice, so every register call here and
        // in onAttachedToWindow is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers a view that was detached and attached again, because onDetachedFromWindow
        // unregistered it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Price divided by ratio at two decimals, set only by setPriceModel when the ratio is
     * positive. While it is null, last-price events leave price_tv unchanged.
     */
    private String mQuote;
    private DecimalFormat mDecimalFormat;

    PriceComparator comparator;

    private void init(Context context) {
        this.context = context;

        //获取所有交易对
        String exchangeTrades = (String) SPUtils.get(context, Constant.SUPERREX_EXCHANGE_TRADE_PIC, "");
        // Read from shared preferences; setListDatas repeats this load if the result is still
        // null.
        mExchangeTradeList = (List<ExchangeTradeBean>) GsonConvertUtil.fromJson(exchangeTrades, new TypeToken<List<ExchangeTradeBean>>() {
        }.getType());

        inflate(context, R.layout.view_buy_sell_five_poly_coin_layout, this);
        sell_rv = (RecyclerView) findViewById(R.id.sell_rv);
        buy_rv = (RecyclerView) findViewById(R.id.buy_rv);
        mLlRatioPrice = findViewById(R.id.ll_ratio_price);
        ratio_tv = (TextView) findViewById(R.id.ratio_tv);
        price_tv = (TextView) findViewById(R.id.price_tv);
        sells = new ArrayList<>();

        buys = new ArrayList<>();
        // Seeds five placeholder rows holding only "0". convert shows them as "--", and resetRows
        // pads them to two entries before any totals are appended.
        for (int i = 0; i < 5; i++) {
            ArrayList<String> list = new ArrayList<String>();
            list.add("0");
            sells.add(list);
            buys.add(list);
        }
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

        look_detail_tv = (TextView) findViewById(R.id.look_detail_tv);
        look_detail_tv.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                if (baseInfo != null) {
                    Intent i = new Intent(context, SingleCurrencyActivity.class);
                    i.putExtra("exchange_id", baseInfo.getExchange_id() + "");
                    i.putExtra("coinbase_id", baseInfo.getCoinbase_id() + "");
                    i.putExtra("coinquote_id", baseInfo.getCoinquote_id() + "");
                    i.putExtra("from_type", 0);
                    i.putExtra("slid", true);
                    context.startActivity(i);
                }
            }
        });

        // Posts whatever ratio_tv currently shows, which is "--" after clearData.
        mLlRatioPrice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //当前行情价格
                EventBus.getDefault().post(new MessageEvent("poly_coin_select_trade_super_price", ratio_tv.getText().toString().trim()));
            }
        });


        // add event

        sell_rv.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                int action = e.getAction();
                // A finger down pauses adapter refreshes so rows don't move under it. Lifting the
                // finger, a cancel or an item click turns them back on.
                if (action == MotionEvent.ACTION_DOWN) {
                    isCanNotify = false;
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    isCanNotify = true;
                }
                // Returning false leaves the touch with the RecyclerView, so scrolling and item
                // clicks still work; the listener only watches for down and up.
                return false;
            }
            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                int action = e.getAction();
            }
            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });

        // Same pause and resume handling as the ask list, so touching either side blocks
        // snapshots.
        buy_rv.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                int action = e.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    isCanNotify = false;
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    isCanNotify = true;
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        sellAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                L.e("onItemClick====onItemClick");
                try {
                    // A "0" placeholder row fails the positive check and posts nothing. A price
                    // that cannot be parsed, or a position past the end of the list, is caught and
                    // logged.
                    if (Double.parseDouble(sells.get(position).get(0)) > 0) {
                        EventBus.getDefault().post(new MessageEvent("poly_coin_select_trade_super_price", sells.get(position).get(0)));
                    }
                } catch (Exception e) {
                    L.e("BuySellFiveSuperView2" + e.toString());
                }
                // Set even when nothing was posted, because a click ends the touch that paused
                // refreshes.
                isCanNotify = true;
            }
        });

        buyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    if (Double.parseDouble(buys.get(position).get(0)) > 0) {
                        EventBus.getDefault().post(new MessageEvent("poly_coin_select_trade_super_price", buys.get(position).get(0)));
                    }
                } catch (Exception e) {
                    L.e("BuySellFiveSuperView2" + e.toString());
                }
                isCanNotify = true;
            }
        });
    }

    /**
     * 按价格的大小降序排列
     */
    class PriceComparator implements Comparator<List<String>> {
        /**
         * The float difference orders higher prices first. For example "10.5" against "9" gives
         * 1.5, which returns -1, so 10.5 comes first.
         */
        @Override
        public int compare(List<String> o1, List<String> o2) {
            float num = StringUtils.convertToFloat(o1.get(0)) - StringUtils.convertToFloat(o2.get(0));
            if (num == 0) {
                return 0;
            } else if (num > 0) {
                return -1;
            } else {
                return 1;
            }
        }

    }

    /**
     * Returns without any change when the snapshot or either side is null, or while a touch has
     * refreshes paused.
     */
    public void setListData(DepthStep5Modle depthStepModels) {
        if (depthStepModels == null || depthStepModels.getAsks()==null || depthStepModels.getBids() == null) {
            return;
        }
        if (!isCanNotify) {
            return;
        }
        if (comparator == null)
            comparator = new PriceComparator();
        if (depthStepModels.getBids().size() > 0) {
            buys.clear();
            // The snapshot's own row lists are added, so setListDatas appends totals to the
            // model's lists in place.
            buys.addAll(depthStepModels.getBids());
            Collections.sort(buys, comparator);
        } else {
            // An empty side keeps its previous rows but trims them back to price and volume.
            // Otherwise setListDatas would append a second total after the old one, and convert
            // would read a stale percentage from index 3.
            resetRows(buys);
        }

        if (depthStepModels.getAsks().size() > 0) {
            sells.clear();
            sells.addAll(depthStepModels.getAsks());
            Collections.sort(sells, comparator);
        } else {
            resetRows(sells);
        }

        // Runs on both sides together because each side's percentages are divided by the larger of
        // the two side totals.
        setListDatas(buys, sells);

        // Updates that arrive while a touch is in progress return early above, so the lists and
        // the views stay in step.
        buyAdapter.notifyDataSetChanged();
        sellAdapter.notifyDataSetChanged();

        // Shown again after clearData has hidden it.
        look_detail_tv.setVisibility(View.VISIBLE);
    }


    /**
     * Makes every row exactly two entries long: extra entries are cut from the end and missing
     * ones are filled with "0". An empty list stays empty, so after clearData an empty side shows
     * no rows.
     */
    private void resetRows(List<List<String>> rows) {
        for (List<String> row : rows) {
            while (row.size() > 2) {
                row.remove(row.size() - 1);
            }
            while (row.size() < 2) {
                row.add("0");
            }
        }
    }

    /**
     * 初始化数据
     *
     * @param buys
     * @param sells
     */
    private void setListDatas(List<List<String>> buys, List<List<String>> sells) {
        //获取所有交易对
        if (mExchangeTradeList == null) {
            String exchangeTrades = (String) SPUtils.get(context, Constant.SUPERREX_EXCHANGE_TRADE_PIC, "");
            mExchangeTradeList = (List<ExchangeTradeBean>) GsonConvertUtil.fromJson(exchangeTrades, new TypeToken<List<ExchangeTradeBean>>() {
            }.getType());
        }

        try {
            String length = "0";
            // Asks are sorted highest price first, so this walks from the lowest ask upward. The
            // total at index 2 therefore grows toward the top row. For example, volumes 1 and 3 at
            // prices 101 and 100 give totals 4 and 3.
            for (int i = sells.size() - 1; i >= 0; i--) {
                length = StringUtils.add(sells.get(i).get(1), length);
                sells.get(i).add(length);
            }

            // Bids run from the highest price down, so the total grows toward the bottom row.
            String length1 = "0";
            for (int i = 0; i < buys.size(); i++) {
                length1 = StringUtils.add(buys.get(i).get(1), length1);
                buys.get(i).add(length1);
            }

            // If either side's total is zero or less, rows keep only three entries. convert then
            // falls back to its minimum bar width.
            if (StringUtils.convertToFloat(length1) <= 0 || StringUtils.convertToFloat(length) <= 0) {
                return;
            }
            // Each total is divided by the larger side total at two decimals, then multiplied by
            // 100. For example, a bid total of 2 against a maximum of 4 gives 0.5, which becomes
            // 50. This sizes the bars on both sides to one shared scale.
            for (int i = 0; i < buys.size(); i++) {
                String v = StringUtils.div(buys.get(i).get(2), Double.parseDouble(length1) > Double.parseDouble(length) ? length1 : length, 2);
                buys.get(i).add(StringUtils.mul(v, "100"));
            }

            for (int i = 0; i < sells.size(); i++) {
                String v = StringUtils.div(sells.get(i).get(2), Double.parseDouble(length1) > Double.parseDouble(length) ? length1 : length, 2);
                sells.get(i).add(StringUtils.mul(v, "100"));
            }
        } catch (Exception e) {
            L.e(e.toString());
        }
    }

    /**
     * Single-list form of the same calculation: byDesc decides whether totals build from the end
     * or from the start. The other accumulator stays "0", so the divisor is this list's own total.
     */
    private void setListData(List<List<String>> listData, boolean byDesc) {
        String length = "0";
        String length1 = "0";
        if (byDesc) {
            for (int i = listData.size() - 1; i >= 0; i--) {
                length = StringUtils.add(listData.get(i).get(1), length);
                listData.get(i).add(length);
            }
        } else {
            for (int i = 0; i < listData.size(); i++) {
                length1 = StringUtils.add(listData.get(i).get(1), length1);
                listData.get(i).add(length1);
            }
        }

        for (int i = 0; i < listData.size(); i++) {
            String v = StringUtils.div(listData.get(i).get(2), Double.parseDouble(length) > Double.parseDouble(length1) ? length : length1, 2);
            listData.get(i).add(StringUtils.mul(v, "100"));
        }
    }


    public void setBaseInfo(TradeBaseInfo info) {
        this.baseInfo = info;
    }

    /**
     * The ratio is shown with up to six decimals and trailing zeros dropped, so 2.50 shows as
     * "2.5". The price line shows "≈", the unit label and the price to two effective digits. Any
     * exception inside the try is swallowed, and the view keeps whatever was set before it.
     */
    public void setPriceModel(TradePriceModel priceModel) {
        this.priceModel = priceModel;
        // A change percentage that contains "-" passes true to the colour lookup, the same flag
        // that buy-side trades pass in the last-price event.
        boolean minus = this.priceModel.getChange_pct().contains("-");
        try {
            ratio_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, minus));
            ratio_tv.setText(mDecimalFormat.format(Double.parseDouble(this.priceModel.getRatio())));
            price_tv.setText(("≈" + SPUtils.getUnitLable(context)) + StringUtils.getEffectiveNum(this.priceModel.getPrice(), 2));
            if (this.priceModel != null && !TextUtils.isEmpty(this.priceModel.getPrice()) && (!TextUtils.isEmpty(this.priceModel.getRatio())) && (Double.parseDouble(this.priceModel.getRatio()) > 0)) {
                // This quotient converts a later last price into the display unit. For example,
                // price 700 with ratio 0.01 gives 70000.00, and a last price of 0.02 then displays
                // as 1400.
                mQuote = (StringUtils.div(this.priceModel.getPrice(), this.priceModel.getRatio(), 2));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Empties both lists rather than resetting them to placeholders, so the adapters show no rows
     * until the next snapshot with data.
     */
    public void clearData() {
        sells.clear();
        buys.clear();
        sellAdapter.notifyDataSetChanged();
        buyAdapter.notifyDataSetChanged();
        ratio_tv.setText("--");
        price_tv.setText("--");
        look_detail_tv.setVisibility(View.GONE);
    }

    /**
     * Rebinds the current rows without recomputing totals; used when only the row height has
     * changed.
     */
    public void notifyData() {
        sellAdapter.notifyDataSetChanged();
        buyAdapter.notifyDataSetChanged();
    }

    class MyAdapter extends BaseQuickAdapter<List<String>, BaseViewHolder> {
        /**
         * 1 marks the bid list and 2 the ask list. It selects the row colours and nothing else.
         */
        private int type;

        public MyAdapter(List<List<String>> data, int type) {

            super(R.layout.item_buy_sell_five_super_poly_coin_view, data);
            this.type = type;
        }

        /**
         * The three-argument overload binds nothing; all binding happens in the two-argument
         * convert below.
         */
        @Override
        protected void convert(BaseViewHolder helper, List<String> item, int position) {
        }

        @Override
        protected void convert(BaseViewHolder helper, List<String> item) {
            ImageView iv_icon = helper.getView(R.id.iv_icon);
            TextView price_tv = helper.getView(R.id.price_tv);
            TextView volume_tv = helper.getView(R.id.volume_tv);
            CustomBgLinearLayout parent_layout = helper.getView(R.id.parent_layout);

            //行高随交易模式变化
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) parent_layout.getLayoutParams(); //取控件当前的布局参数
            int heightSize = 0;
            // Market mode (2) uses 30dp rows and every other mode uses 25dp. The height is applied
            // on every bind, so notifyData is enough to switch it.
            if (2 == mMarketModeType) {
                heightSize = ConvertUtils.dip2px(context, 30);
            } else {
                heightSize = ConvertUtils.dip2px(context, 25);
            }
            linearParams.height = heightSize;
            parent_layout.setLayoutParams(linearParams);//使设置好的布局参数应用到控件上
            int position = helper.getAdapterPosition();
            // Bid rows pass true to both colour lookups and ask rows pass false, for the bar
            // background and the price text alike.
            boolean red = type == 1;
            parent_layout.setLeft(false);
            parent_layout.setColor(AppConstantUtils.getBgRedOrGreen(context, red));
            // The bar width is the integer part of index 3, with a floor of 2. Rows without a
            // percentage get 2, and "0.8" truncates to 0 and is raised to 2, so every row shows a
            // sliver of bar.
            parent_layout.setPecent(Math.max(item.size() > 3 ? (int) StringUtils.convertToFloat(item.get(3)) : 2, 2));

            // A zero price, as in placeholder or reset rows, shows dashes in both columns instead
            // of "0".
            if (StringUtils.convertToFloat(item.get(0)) == 0) {
                price_tv.setText("--");
                volume_tv.setText("--");
            } else {
                price_tv.setText(item.get(0));
                volume_tv.setText(KUtil.FormatCoinVolume(item.get(1)));
            }
            if (type == 1) {
                price_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, true));
            } else {
                price_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, false));
            }
        }
    }

    /**
     * 最新成交价更新
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LastCurrentPriceCoinEvent event) {
        // Delivered on the main thread because of ThreadMode.MAIN, so the views can be changed
        // directly. Parse failures are swallowed and the previous text stays.
        if (event != null) {
            try {
                // A buy-side trade gets the same colour flag as a negative change in
                // setPriceModel.
                boolean minus = "buy".equals(event.getSide());
                ratio_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, minus));
                ratio_tv.setText(mDecimalFormat.format(Double.parseDouble(event.getLastPrice())));
                // The converted line is only refreshed once setPriceModel has supplied a positive
                // ratio.
                if (!TextUtils.isEmpty(mQuote)) {
                    price_tv.setText(("≈" + SPUtils.getUnitLable(context)) + StringUtils.getEffectiveNum(StringUtils.mul(event.getLastPrice(), mQuote), 2));
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 获取交易市交易模式
     *
     * @param stopTriggerVisibityEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PolyCoinStopTriggerVisibityEvent stopTriggerVisibityEvent) {
        if (stopTriggerVisibityEvent != null) {
            mMarketModeType = stopTriggerVisibityEvent.getMarketModeType();
            // Rebinds the rows so the height for the new mode takes effect at once.
            notifyData();
        }
    }
}
