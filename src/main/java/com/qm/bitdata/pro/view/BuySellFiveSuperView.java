/*
 * Displays a five-level order book as a sell list above a buy list, plus a last-trade price line
 * with its converted value. Callers push depth snapshots through setListDataNew or setListData.
 * Rows are sorted by descending price, then setListDatas appends a running volume total, a bar
 * width percentage and an exchange picture to each row before the adapters redraw. Price text
 * comes from setPriceModel and also from setPrice and LastCurrentPriceEvent; once either of those
 * two has run, setPriceModel is ignored until resetTradePriceUpdate is called. Tapping a row or
 * the price line posts a "select_trade_super_price" MessageEvent carrying that price.
 */
package com.qm.bitdata.pro.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.polymerization.event.LastCurrentPriceEvent;
import com.qm.bitdata.pro.business.polymerization.event.StopTriggerVisibityEvent;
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

public class BuySellFiveSuperView extends LinearLayout {

    private RecyclerView sell_rv;
    private RecyclerView buy_rv;
    /**
     * Each row is a list of strings: price, quantity, exchange id, running total, percentage,
     * picture. Placeholder rows hold only the price "0".
     */
    private List<List<String>> sells;
    private List<List<String>> buys;
    private MyAdapter sellAdapter;
    private MyAdapter buyAdapter;

    private TextView look_detail_tv;
    private Context context;

    private TradeBaseInfo baseInfo;
    PriceComparator comparator;
    /**
     * Cleared while a finger is down on either list so that depth updates do not refresh the
     * adapters under the touch.
     */
    private boolean isCanNotify = true;
    /**
     * Set by setPrice and the LastCurrentPriceEvent handler so that a later setPriceModel call
     * cannot overwrite a fresher trade price. Only resetTradePriceUpdate clears it.
     */
    private boolean tradePriceUpdate = false;
    private TextView ratio_tv;
    private TextView price_tv;
    /**
     * Price divided by ratio from the last accepted TradePriceModel. Multiplying a new trade price
     * by it gives the converted "≈" value. It stays null until a model with a positive ratio
     * arrives.
     */
    private String mQuote;
    private TradePriceModel priceModel;
    private LinearLayout mLlRatioPrice;
    /**
     * A value of 2 makes rows 30dp tall; any other value gives 25dp. It is set by
     * StopTriggerVisibityEvent.
     */
    private int mMarketModeType;
    /**
     * Parsed from a JSON list in SharedPreferences. It can be null if nothing is stored, and
     * setListDatas tries the load again in that case.
     */
    private List<ExchangeTradeBean> mExchangeTradeList;

    public BuySellFiveSuperView(Context context, AttributeSet set) {
        super(context, set);
        init(context);
        mDecimalFormat = new DecimalFormat("0.######");
        // EventBus rejects a second register call for the same subscriber, so both this place and
        // onAttachedToWindow check isRegistered first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters on every detach. A later re-attach registers again in onAttachedToWindow.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    private void init(Context context) {
        this.context = context;
        String superrx_exchange_pic = (String) SPUtils.get(context, Constant.SUPERREX_EXCHANGE_TRADE_PIC, "");
        mExchangeTradeList = GsonConvertUtil.fromJson(superrx_exchange_pic, new TypeToken<List<ExchangeTradeBean>>() {
        }.getType());
        inflate(context, R.layout.view_buy_sell_five_layout, this);
        sell_rv = (RecyclerView) findViewById(R.id.sell_rv);
        buy_rv = (RecyclerView) findViewById(R.id.buy_rv);
        mLlRatioPrice = (LinearLayout) findViewById(R.id.ll_ratio_price);
        ratio_tv = (TextView) findViewById(R.id.ratio_tv);
        price_tv = (TextView) findViewById(R.id.price_tv);
        sells = new ArrayList<List<String>>();
        buys = new ArrayList<List<String>>();
        // The same list object is added at index i of both sells and buys, so the placeholder rows
        // are shared until the first depth data replaces them. Their price is "0", so each one
        // shows "--".
        for (int i = 0; i < 5; i++) {
            List<String> list = new ArrayList<String>();
            list.add("0");
            sells.add(list);
            buys.add(list);
        }
        // The type passed here is 1 for buys and 2 for sells. MyAdapter uses it to choose red or
        // green.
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
                // Does nothing until setBaseInfo has supplied the ids. The ids are sent as
                // strings.
                if (baseInfo != null) {
                    Intent intent = new Intent(context, SingleCurrencyActivity.class);
                    intent.putExtra("exchange_id", "" + baseInfo.getExchange_id());
                    intent.putExtra("coinbase_id", "" + baseInfo.getCoinbase_id());
                    intent.putExtra("coinquote_id", "" + baseInfo.getCoinquote_id());
                    intent.putExtra("from_type", 0);
                    intent.putExtra("slid", true);
                    context.startActivity(intent);
                }
            }
        });
        mLlRatioPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commas are stripped from the formatted price, so "61,803.99" is posted as
                // "61803.99".
                String price = ratio_tv.getText().toString().trim().replace(",", "");
                EventBus.getDefault().post(new MessageEvent("select_trade_super_price", price));
            }
        });
        // While a finger is down on either list, isCanNotify is false. New depth data still
        // replaces the lists but does not refresh the adapters, so rows do not shift under the
        // touch. It is set back to true on ACTION_UP, ACTION_CANCEL or after an item click.
        sell_rv.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    //手指按下
                    isCanNotify = false;
                } else if (e.getAction() == MotionEvent.ACTION_CANCEL || e.getAction() == MotionEvent.ACTION_UP) {
                    isCanNotify = true;
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                e.getAction();
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        buy_rv.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    //手指按下
                    isCanNotify = false;
                } else if (e.getAction() == MotionEvent.ACTION_CANCEL || e.getAction() == MotionEvent.ACTION_UP) {
                    isCanNotify = true;
                }
                return false;
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }
        });
        sellAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                L.e("onItemClick====onItemClick");
                try {
                    // Only a positive price is posted, so placeholder "0" rows and rows cleared by
                    // clearData send nothing. A price that does not parse is only logged.
                    double v = Double.parseDouble(sells.get(position).get(0));
                    if (v > 0) {
                        MessageEvent messageEvent = new MessageEvent("select_trade_super_price", sells.get(position).get(0));
                        EventBus.getDefault().post(messageEvent);
                    }
                } catch (Exception e) {
                    L.e("BuySellFiveSuperView" + e.toString());
                }

                // Clicking ends the touch, so list refreshes are allowed again.
                isCanNotify = true;
            }
        });
        buyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    double v = Double.parseDouble(buys.get(position).get(0));
                    if (v > 0) {
                        MessageEvent messageEvent = new MessageEvent("select_trade_super_price", buys.get(position).get(0));
                        EventBus.getDefault().post(messageEvent);
                    }
                } catch (Exception e) {
                    L.e("BuySellFiveSuperView" + e.toString());
                }

                isCanNotify = true;
            }
        });

    }

    /**
     * An empty or null side clears its list and leaves it empty. setListData would keep the
     * previous rows instead. The detail link becomes visible once data has arrived.
     */
    public void setListDataNew(DepthStep5Modle modle) {
        if (modle == null) return;
        if (comparator == null) {
            comparator = new PriceComparator();
        }

        // Both lists take the model's row lists directly. setListDatas then appends fields to
        // those same row objects.
        buys.clear();
        if (modle.getBids() != null && modle.getBids().size() > 0) {
            buys.clear();
            buys.addAll(modle.getBids());
            Collections.sort(buys, comparator);
        }
        sells.clear();
        if (modle.getAsks() != null && modle.getAsks().size() > 0) {
            sells.clear();
            sells.addAll(modle.getAsks());
            Collections.sort(sells, comparator);
        }

        setListDatas(buys, sells);
        // While a touch is in progress the lists still change, but they are not redrawn until the
        // next update or a call to notifyData after the touch ends.
        if (isCanNotify) {
            buyAdapter.notifyDataSetChanged();
            sellAdapter.notifyDataSetChanged();
        }

        look_detail_tv.setVisibility(View.VISIBLE);
    }

    /**
     * Returns without changes if either side is null. If a side is empty, its previous rows are
     * kept, and trimRow strips their old computed fields before they are rebuilt.
     */
    public void setListData(DepthStep5Modle modle) {
        if (modle == null) return;
        if (modle.getAsks() == null || modle.getBids() == null) return;
        if (comparator == null) {
            comparator = new PriceComparator();
        }

        if (modle.getBids().size() > 0) {
            buys.clear();
            buys.addAll(modle.getBids());
            Collections.sort(buys, comparator);
        }
        if (modle.getAsks().size() > 0) {
            sells.clear();
            sells.addAll(modle.getAsks());
            Collections.sort(sells, comparator);
        }
        setListDatas(buys, sells);
        if (isCanNotify) {
            buyAdapter.notifyDataSetChanged();
            sellAdapter.notifyDataSetChanged();
        }
        look_detail_tv.setVisibility(View.VISIBLE);
    }

    private DecimalFormat mDecimalFormat;

    /**
     * Sells are summed from the last index upward, because the last sell has the lowest ask after
     * the descending sort. Buys are summed from index 0 down, starting at the highest bid. So on
     * both sides the running total grows away from the spread. Each percentage is the running
     * total over the larger of the two side totals, rounded to two places and then times 100. For
     * example, a buy running total of 50 against side totals of 200 and 100 gives 50/200 = 0.25,
     * which becomes 25. Any exception, such as a row with fewer than two fields, is logged and
     * stops the rest of the pass.
     */
    private void setListDatas(List<List<String>> itemList, List<List<String>> sellList) {
        //[61803.99,2090,5145,126805.140]
        //价格，数量，交易所编号，当前所有数量总和
        if (mExchangeTradeList == null) {
            String superrx_exchange_pic = (String) SPUtils.get(context, Constant.SUPERREX_EXCHANGE_TRADE_PIC, "");
            mExchangeTradeList = GsonConvertUtil.fromJson(superrx_exchange_pic, new TypeToken<List<ExchangeTradeBean>>() {
            }.getType());
        }
        try {
            String sellNumb = "0";
            String buyNumb = "0";
            for (int i = sellList.size() - 1; i >= 0; i--) {
                // Cuts the row back to price, quantity and exchange id. A row list seen in an
                // earlier pass is then not extended a second time.
                trimRow(sellList.get(i));
                sellNumb = StringUtils.add(sellList.get(i).get(1), sellNumb);
                sellList.get(i).add(sellNumb);
            }
            for (int i = 0; i < itemList.size(); i++) {
                trimRow(itemList.get(i));
                buyNumb = StringUtils.add(itemList.get(i).get(1), buyNumb);
                itemList.get(i).add(buyNumb);
            }


            // If either side totals zero, the pass stops before any percentage is appended. Rows
            // then keep four fields, and MyAdapter falls back to a width of 2.
            if (StringUtils.convertToFloat(buyNumb) <= 0 || StringUtils.convertToFloat(sellNumb) <= 0) {
                return;
            }

            for (int i = 0; i < itemList.size(); i++) {
                String div = StringUtils.div(itemList.get(i).get(3), Double.parseDouble(buyNumb) > Double.parseDouble(sellNumb) ? buyNumb : sellNumb, 2);
                String msg = StringUtils.mul(div, "100");
                itemList.get(i).add(msg);

                // A picture is appended for each entry whose exchange id equals the row's id at
                // index 2, so that id must already be present.
                for (int j = 0; mExchangeTradeList != null && j < mExchangeTradeList.size(); j++) {
                    ExchangeTradeBean bean = mExchangeTradeList.get(j);
                    if (bean.getExchange_id().equals(itemList.get(i).get(2))) {
                        itemList.get(i).add(bean.getPic());
                    }
                }
            }
            for (int i = 0; i < sellList.size(); i++) {
                String div = StringUtils.div(sellList.get(i).get(3), Double.parseDouble(buyNumb) > Double.parseDouble(sellNumb) ? buyNumb : sellNumb, 2);
                String msg = StringUtils.mul(div, "100");
                sellList.get(i).add(msg);


                for (int j = 0; mExchangeTradeList != null && j < mExchangeTradeList.size(); j++) {
                    ExchangeTradeBean bean = mExchangeTradeList.get(j);
                    if (bean.getExchange_id().equals(sellList.get(i).get(2))) {
                        sellList.get(i).add(bean.getPic());
                    }
                }
            }

        } catch (Exception e) {
            L.e(e.toString());
        }

    }

    /**
     * Removes every field from index 3 onward. Rows with three or fewer fields are left unchanged.
     */
    private void trimRow(List<String> row) {
        if (row.size() > 3) {
            row.subList(3, row.size()).clear();
        }
    }

    /**
     * Builds a running total in index 2 and a percentage in index 3 for rows that hold only price
     * and quantity. Only the total matching isBuy is accumulated; the other stays "0", so the
     * divisor is the accumulated total whenever that total is positive.
     */
    private void setListData(List<List<String>> itemList, boolean isBuy) {
        String number = "0";
        String otherNumber = "0";
        if (isBuy) {
            for (int i = itemList.size() - 1; i >= 0; i--) {
                number = StringUtils.add(itemList.get(i).get(1), number);
                itemList.get(i).add(number);
            }
        } else {
            for (int i = 0; i < itemList.size(); i++) {
                otherNumber = StringUtils.add(itemList.get(i).get(1), otherNumber);
                itemList.get(i).add(otherNumber);
            }
        }
        for (int i = 0; i < itemList.size(); i++) {
            String div = StringUtils.div(itemList.get(i).get(2), Double.parseDouble(number) > Double.parseDouble(otherNumber) ? number : otherNumber, 2);
            String msg = StringUtils.mul(div, "100");
            itemList.get(i).add(msg);
        }

    }


    /**
     * Sorts rows by descending price, read as floats. For example, comparing 10.5 with 9 gives a
     * difference of 1.5, so the method returns -1 and 10.5 comes first. An unparseable price is
     * converted by StringUtils.convertToFloat, and the result is treated like any other value.
     */
    class PriceComparator implements Comparator<List<String>> {
        @Override
        public int compare(List<String> t1, List<String> t2) {
            float price1 = StringUtils.convertToFloat(t1.get(0));
            float price2 = StringUtils.convertToFloat(t2.get(0));
            float last = price1 - price2;
            if (last == 0) {
                return 0;
            } else if (last > 0) {
                return -1;
            } else {
                return 1;
            }
        }


    }


    class MyAdapter extends BaseQuickAdapter<List<String>, BaseViewHolder> {

        private int type;

        public MyAdapter(List<List<String>> data, int type) {
            super(R.layout.item_buy_sell_five_super_view, data);
            this.type = type;
        }

        @Override
        protected void convert(BaseViewHolder helper, List<String> item, int position) {

        }

        @Override
        protected void convert(BaseViewHolder helper, List<String> item) {
            TextView price_tv = helper.getView(R.id.price_tv);
            TextView volume_tv = helper.getView(R.id.volume_tv);
            CustomBgLinearLayout parent_layout = helper.getView(R.id.parent_layout);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) parent_layout.getLayoutParams();
            // Sets the height for each bound row, so a mode change only takes effect after a full
            // refresh such as notifyData.
            if (mMarketModeType == 2) {
                layoutParams.height = ConvertUtils.dip2px(context, 30);
            } else {
                layoutParams.height = ConvertUtils.dip2px(context, 25);
            }
            parent_layout.setLayoutParams(layoutParams);

            int position = helper.getAdapterPosition();
            boolean type1 = type == 1 ? true : false;
            parent_layout.setLeft(false);
            parent_layout.setColor(AppConstantUtils.getBgRedOrGreen(context, type1));
            // Index 4 holds the percentage appended by setListDatas. When it is missing the width
            // is 2, and any smaller value is raised to 2 so a thin bar stays visible.
            int pecnet = item.size() > 4 ? (int) StringUtils.convertToFloat(item.get(4)) : 2;
            parent_layout.setPecent(Math.max(pecnet, 2));
            float convertToFloat = StringUtils.convertToFloat(item.get(0));
            // A zero price covers placeholders and rows cleared by clearData, and both of its
            // columns show "--".
            if (convertToFloat == 0) {
                price_tv.setText("--");
                volume_tv.setText("--");
            } else {
                price_tv.setText(StringUtils.moneyAmountFormat(item.get(0), StringUtils.VALUE_PRECISION_8));
                volume_tv.setText(KUtil.FormatVolume(item.get(1)));
            }

            price_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, type == 1 ? true : false));
        }
    }

    public void setBaseInfo(TradeBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public void resetTradePriceUpdate() {
        tradePriceUpdate = false;
    }

    /**
     * A trade price already shown by setPrice or the event takes precedence, so this model is
     * ignored until resetTradePriceUpdate runs. A change_pct containing "-" picks the other
     * colour. The model's ratio is shown as the price, and its price is shown as the "≈" value.
     */
    public void setPriceModel(TradePriceModel priceModel) {
        if (tradePriceUpdate) {

        } else {
            this.priceModel = priceModel;
            boolean isNoR = priceModel.getChange_pct().contains("-");
            try {
                ratio_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, isNoR));
                ratio_tv.setText(StringUtils.moneyAmountFormat(this.priceModel.getRatio(), StringUtils.VALUE_PRECISION_8));
                price_tv.setText("≈" + SPUtils.getUnitLable(context) + StringUtils.getEffectiveNum(this.priceModel.getPrice(), 2));
                if (priceModel != null && !TextUtils.isEmpty(priceModel.getPrice()) && !TextUtils.isEmpty(priceModel.getRatio())) {
                    if (Double.parseDouble(this.priceModel.getRatio()) > 0) {
                        // Records the conversion factor for later trade prices. For example, a
                        // price of 14 at a ratio of 2 stores 7.00, so a later trade at 2.5 shows
                        // about 17.50. Any exception in this block is swallowed.
                        mQuote = StringUtils.div(this.priceModel.getPrice(), this.priceModel.getRatio(), 2);
                    }
                }
            } catch (Exception e) {

            }
        }

    }

    /**
     * Sets the price of every row to "0", so each row shows "--" while its other fields keep their
     * indexes.
     */
    public void clearData() {
        for (int i = 0; i < sells.size(); i++) {
            sells.get(i).set(0, "0");
        }
        for (int i = 0; i < buys.size(); i++) {
            buys.get(i).set(0, "0");
        }
        sellAdapter.notifyDataSetChanged();
        buyAdapter.notifyDataSetChanged();
        ratio_tv.setText("--");
        price_tv.setText("--");
        look_detail_tv.setVisibility(View.GONE);
    }

    public void notifyData() {
        sellAdapter.notifyDataSetChanged();
        buyAdapter.notifyDataSetChanged();
    }

    /**
     * The side "buy" selects one colour and any other side selects the other. Without an mQuote,
     * only the ratio text changes and the converted line keeps its old value.
     */
    public void setPrice(String price, String side) {
        tradePriceUpdate = true;
        boolean isNoR = "buy".equals(side);
        ratio_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, isNoR));
        ratio_tv.setText(StringUtils.moneyAmountFormat(price, StringUtils.VALUE_PRECISION_8));
        if (!TextUtils.isEmpty(mQuote)) {
            price_tv.setText("≈"
                    + SPUtils.getUnitLable(context)
                    + StringUtils.getEffectiveNum(StringUtils.mul(price, mQuote), 2));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LastCurrentPriceEvent event) {
        if (event != null) {
            try {
                tradePriceUpdate = true;
                boolean isNoR = "buy".equals(event.getSide());
                ratio_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, isNoR));
                L.e("BuySellFiveSuperView_event", "price:" + event.getLastPrice());
                ratio_tv.setText(StringUtils.moneyAmountFormat(event.getLastPrice(), StringUtils.VALUE_PRECISION_8));
                if (!TextUtils.isEmpty(mQuote)) {
                    price_tv.setText("≈" + SPUtils.getUnitLable(context) + StringUtils.getEffectiveNum(StringUtils.mul(event.getLastPrice(), mQuote), 2));
                }
            } catch (Exception e) {

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(StopTriggerVisibityEvent event) {
        if (event != null) {
            mMarketModeType = event.getMarketModeType();
            notifyData();
        }
    }
}
