/*
 * Shows a right-side dialog with three linked lists: exchanges, the quote areas of the chosen
 * exchange, and the coin pairs of the chosen quote area. Data comes from setSupportQuoteModles,
 * applied on each onStart, or from a SelectCoinPairEvent on EventBus. setIds decides which
 * exchange, quote area and base start out selected, through the chain setAllData → setData →
 * setQuoteModles → setCoinpairModles. An accepted exchange click fills the lists from cached
 * quotes, then asks the server for fresh ones through getCoinPair. Picking a pair posts a
 * TradeBaseInfo as JSON and closes the dialog.
 */
package com.qm.bitdata.pro.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.bradebex.okhttp.OkHttpUtils;
import com.bradebex.okhttp.interceptor.LoggerInterceptor;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.polymerization.activity.PolymerizationActivity;
import com.qm.bitdata.pro.business.polymerization.event.SelectCoinPairEvent;
import com.qm.bitdata.pro.business.polymerization.modle.SupportQuoteModle;
import com.qm.bitdata.pro.business.polymerization.modle.TradeBaseInfo;
import com.qm.bitdata.pro.business.position.modle.KeyInfo;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.configuration.ImageLoader;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.listener.EditTextListener;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.PolymerizationRequest;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.ScreenUtils;
import com.qm.bitdata.pro.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectCoinPairDialog extends DialogFragment {
    /**
     * Time in milliseconds of the last accepted exchange click, which isNotFastClick compares
     * against its 400 ms window.
     */
    private long lastClickTime = 0;
    private View view;
    private RecyclerView exchange_rv, coinquote_rv, coinpair_rv;
    private Context context;
    private LinearLayout name_layou;
    private TextView name_tv;
    private EditText search_et;
    private ExchangeAdapter exchangeAdapter;
    private QuoteAdapter quoteAdapter;
    private PairAdapter pairAdapter;
    private List<KeyInfo> keyInfos;
    /**
     * Set from outside through setSupportQuoteModles and loaded into the lists again on every
     * onStart.
     */
    public List<SupportQuoteModle> supportQuoteModles;
    /**
     * These three backing lists are created only in init and passed to the adapters, so later code
     * clears and refills them in place and never replaces them.
     */
    private List<SupportQuoteModle> data;             //所有交易所数据
    private List<SupportQuoteModle.QuoteModle> quoteModles;     //当前交易所的所有币对区
    private List<SupportQuoteModle.CoinpairModle> coinpairModles;   //当前币对区的所有币对
    private SupportQuoteModle dataSelected;   //当前被选择的交易所
    private int currentExchangeId, currentQuoteId, currentBaseId;  //当前的交易所、币区、币对的id
    private String baseName, quoteName, exchangeName;  //当前的币、币区、交易所名称
    /**
     * When not empty, copied onto the matching exchange in setData; getCoinPair sends an
     * exchange's stored md5 as the "signature" header.
     */
    private String md5Json;
    /**
     * Row index of the selected exchange, quote area and pair, where -1 means nothing is selected;
     * onStart resets all three before loading data.
     */
    private int exchangeIndex = -1, quoteindex = -1, pairIndex = -1;


    /**
     * Registers with EventBus only if not yet registered, so a repeated onCreate does not add a
     * second subscription; onDestroy removes it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        view = inflater.inflate(R.layout.dialog_select_pair_layout, container, false);
        // context is the host activity, which onStart casts to PolymerizationActivity and
        // getCoinPair casts to BaseAcyivity.
        context = getActivity();
        init();
        return view;
    }

    private void init() {
        name_tv = view.findViewById(R.id.name_tv);
        exchange_rv = view.findViewById(R.id.exchange_rv);
        coinquote_rv = view.findViewById(R.id.coinquote_rv);
        coinpair_rv = view.findViewById(R.id.coinpair_rv);
        search_et = view.findViewById(R.id.search_et);
        name_layou = view.findViewById(R.id.name_layou);

        data = new ArrayList<>();
        quoteModles = new ArrayList<>();
        coinpairModles = new ArrayList<>();
        // Keeps a list passed earlier through setKeyInfos, so hasCurrentInfo never sees a null
        // list after init.
        if (keyInfos == null) {
            keyInfos = new ArrayList<>();
        }

        exchangeAdapter = new ExchangeAdapter(data);
        exchange_rv.setHasFixedSize(true);
        exchange_rv.setLayoutManager(new LinearLayoutManager(context));
        exchange_rv.setAdapter(exchangeAdapter);


        quoteAdapter = new QuoteAdapter(quoteModles);
        coinquote_rv.setHasFixedSize(true);
        coinquote_rv.setLayoutManager(new LinearLayoutManager(context));
        coinquote_rv.setAdapter(quoteAdapter);

        pairAdapter = new PairAdapter(coinpairModles);
        coinpair_rv.setHasFixedSize(true);
        coinpair_rv.setLayoutManager(new LinearLayoutManager(context));
        coinpair_rv.setAdapter(pairAdapter);

        name_layou.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                dismiss();
            }
        });

        exchangeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int exchangeindex) {
                try {
                    // The click is ignored if it comes within 400 ms of the last accepted one, or
                    // if it lands on the exchange already selected. isNotFastClick runs first, so
                    // it is the only call that moves lastClickTime.
                    if (!isNotFastClick() || exchangeindex == exchangeIndex) {
                        return;
                    }
                    dataSelected = data.get(exchangeindex);
                    currentExchangeId = data.get(exchangeindex).getExchange_id();
                    exchangeName = data.get(exchangeindex).getExchange_name();
                    data.get(exchangeindex).setSelect(true);
                    // The old row is cleared only after the new one is marked, so when nothing was
                    // selected before (-1), no row is touched.
                    if (exchangeIndex != -1) {
                        data.get(exchangeIndex).setSelect(false);
                    }
                    exchangeAdapter.notifyDataSetChanged();
                    exchangeIndex = exchangeindex;

                    // With cached quotes, the first quote area shows at once and the refresh runs
                    // without a loading dialog (needLoad false). Without them, the request shows a
                    // loading dialog and both lists are emptied until onSuccess refills them.
                    if (data.get(exchangeindex).getQuote() != null && data.get(exchangeindex).getQuote().size() > 0) {
                        quoteindex = 0;
                        quoteModles.clear();
                        quoteModles.addAll(data.get(exchangeindex).getQuote());
                        for (int i = 0; i < quoteModles.size(); i++) {
                            quoteModles.get(i).setSelect(i == 0);
                        }
                        currentQuoteId = quoteModles.get(quoteindex).getId();
                        quoteName = quoteModles.get(quoteindex).getName();
                        quoteAdapter.notifyDataSetChanged();
                        coinpairModles.clear();
                        coinpairModles.addAll(quoteModles.get(0).getCoinpair());
                        pairAdapter.notifyDataSetChanged();
                        name_tv.setText(exchangeName);
                        search_et.setText("");
                        getCoinPair(false);
                    } else {
                        getCoinPair(true);
                        quoteModles.clear();
                        coinpairModles.clear();
                        quoteAdapter.notifyDataSetChanged();
                        pairAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        });

        quoteAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int quoteindex) {
                try {

                    // Example: the field is 0 and row 2 is clicked. Row 2 is marked, row 0 is
                    // cleared, the field becomes 2, and the pair list is replaced by the pairs of
                    // quote area 2.
                    if (quoteindex != SelectCoinPairDialog.this.quoteindex) {
                        if (quoteModles.size() > quoteindex && quoteModles.get(quoteindex) != null) {
                            currentQuoteId = quoteModles.get(quoteindex).getId();
                            quoteName = quoteModles.get(quoteindex).getName();
                            quoteModles.get(quoteindex).setSelect(true);
                        }
                        if (SelectCoinPairDialog.this.quoteindex != -1) {
                            if (quoteModles.size() > SelectCoinPairDialog.this.quoteindex) {
                                quoteModles.get(SelectCoinPairDialog.this.quoteindex).setSelect(false);
                            }
                        }
                        SelectCoinPairDialog.this.quoteindex = quoteindex;
                        quoteAdapter.notifyDataSetChanged();
                        coinpairModles.clear();
                        coinpairModles.addAll(quoteModles.get(quoteindex).getCoinpair());
                        pairAdapter.notifyDataSetChanged();
                        name_tv.setText(exchangeName);
                        search_et.setText("");
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        });

        pairAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pairindex) {
                try {
                    pairIndex = pairindex;
                    if (coinpairModles.size() > pairindex && coinpairModles.get(pairindex) != null) {
                        // Here baseName takes the full name_view, for example "BTC/USDT", while
                        // setCoinpairModles keeps only the part before "/", "BTC".
                        baseName = coinpairModles.get(pairindex).getName_view();
                        currentBaseId = coinpairModles.get(pairindex).getCoinbase_id();
                    }
                    // In this listener quoteindex is the field. quoteName keeps the value from the
                    // last quote-area click, exchange switch or setQuoteModles.
                    if (quoteModles.size() > quoteindex) {
                        currentQuoteId = quoteModles.get(quoteindex).getId();
                    }
                    name_tv.setText(coinpairModles.get(pairindex).getName_view() + exchangeName);
                    TradeBaseInfo tradeBaseInfo = new TradeBaseInfo(currentExchangeId, currentBaseId, currentQuoteId, exchangeName, baseName, quoteName);
                    tradeBaseInfo.setBuyAction(true);
                    tradeBaseInfo.setNeedSetStatus(true);
                    // Listeners pick this up by the key "select_coinpair_action" and read the Gson
                    // JSON of the TradeBaseInfo.
                    EventBus.getDefault().post(new MessageEvent("select_coinpair_action", GsonConvertUtil.toJson(tradeBaseInfo)));
                    dismiss();
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        });

        // The search box stays hidden until setCoinpairModles shows it after a non-empty data
        // load.
        search_et.setVisibility(View.GONE);
        search_et.setText("");
        search_et.addTextChangedListener(new EditTextListener() {
            @Override
            public void afterChange(Editable editable) {
                // Filtering reads from the current quote area's own pair list, not from
                // coinpairModles. Each change therefore starts again from the full set, and
                // clearing the box brings every pair back.
                if (data.size() == 0 || quoteModles.size() == 0) {
                    return;
                }
                if (quoteindex < 0) return;
                String string = search_et.getText().toString().trim();
                coinpairModles.clear();
                List<SupportQuoteModle.CoinpairModle> coinpairModles1 = quoteModles.get(quoteindex).getCoinpair();
                if (TextUtils.isEmpty(string)) {
                    coinpairModles.clear();
                    coinpairModles.addAll(coinpairModles1);
                } else {
                    for (int i = 0; i < coinpairModles1.size(); i++) {
                        // Only the query is upper-cased, so "btc" becomes "BTC" and matches
                        // "BTC/USDT" and "WBTC/USDT", but not a name_view written in lower case.
                        if (coinpairModles1.get(i).getName_view().contains(string.toUpperCase())) {
                            coinpairModles.add(coinpairModles1.get(i));
                        }
                    }
                }
                pairAdapter.notifyDataSetChanged();
            }
        });

        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Consumes Enter key events; editor actions that come with a null KeyEvent return
                // false and keep their default handling.
                return keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
    }

    private void setAllData(List<SupportQuoteModle> supportQuoteModles) {
        // A null or empty list is ignored, so whatever was shown before stays on screen.
        if (supportQuoteModles == null || supportQuoteModles.size() == 0) {
            return;
        }
        data.clear();
        // setData runs on the incoming list before it is copied into data. It sets the select
        // flags and indexes on those same objects, which the adapters then show.
        setData(supportQuoteModles);
        data.addAll(supportQuoteModles);
        exchangeAdapter.notifyDataSetChanged();
        quoteAdapter.notifyDataSetChanged();
        pairAdapter.notifyDataSetChanged();
    }

    /**
     * Marks the exchange whose id equals currentExchangeId and loads its quote areas. Example: if
     * the id matches the third entry, exchangeIndex becomes 2. If no entry matches, quoteModles
     * stays empty and exchangeIndex keeps its earlier value, -1 after onStart.
     */
    private void setData(List<SupportQuoteModle> supportQuoteModles) {
        quoteModles.clear();
        for (int i = 0; i < supportQuoteModles.size(); i++) {
            if (supportQuoteModles.get(i).getExchange_id() == currentExchangeId) {
                if (!TextUtils.isEmpty(md5Json)) {
                    supportQuoteModles.get(i).setMd5Json(md5Json);
                }
                supportQuoteModles.get(i).setSelect(true);
                quoteModles.addAll(supportQuoteModles.get(i).getQuote());
                exchangeIndex = i;
                exchangeName = supportQuoteModles.get(i).getExchange_name();
            } else {
                supportQuoteModles.get(i).setSelect(false);
            }
        }
        setQuoteModles();
    }

    /**
     * Marks the quote area with currentQuoteId, records its row and name, and loads its pairs into
     * coinpairModles for setCoinpairModles to search.
     */
    private void setQuoteModles() {
        coinpairModles.clear();
        for (int i = 0; i < quoteModles.size(); i++) {
            if (quoteModles.get(i).getId() == currentQuoteId) {
                quoteModles.get(i).setSelect(true);
                coinpairModles.addAll(quoteModles.get(i).getCoinpair());
                quoteindex = i;
                quoteName = quoteModles.get(i).getName();
            } else {
                quoteModles.get(i).setSelect(false);
            }
        }
        setCoinpairModles();
    }

    private void setCoinpairModles() {
        // The first pair whose coinbase id equals currentBaseId wins. If none matches, pairIndex
        // and baseName keep their earlier values.
        for (int i = 0; i < coinpairModles.size(); i++) {
            if (coinpairModles.get(i).getCoinbase_id() == currentBaseId) {
                pairIndex = i;
                baseName = coinpairModles.get(i).getName_view().split("/")[0];
                break;
            }
        }
        // Example: baseName "BTC", quoteName "USDT", exchange "X" gives the title "BTC/USDT  X",
        // with two spaces before the exchange name.
        name_tv.setText(baseName + "/" + quoteName + "  " + exchangeName);
        search_et.setVisibility(View.VISIBLE);
    }

    /**
     * Read by init and by hasCurrentInfo, so it must be set before the view is created for init to
     * keep it.
     */
    public void setKeyInfos(List<KeyInfo> keyInfos) {
        this.keyInfos = keyInfos;
    }

    public void setSupportQuoteModles(List<SupportQuoteModle> supportQuoteModles) {
        this.supportQuoteModles = supportQuoteModles;
    }

    /**
     * Must be called before show so that onStart's setAllData can select this exchange, quote area
     * and base.
     */
    public void setIds(String md5Json, int exchangeId, int quoteId, int baseId) {
        this.md5Json = md5Json;
        currentExchangeId = exchangeId;
        currentQuoteId = quoteId;
        currentBaseId = baseId;
    }

    /**
     * A selected row shows inverted colors. An unselected row uses textColor1 when keyInfos has an
     * entry for that exchange, and textColor2 otherwise.
     */
    class ExchangeAdapter extends BaseQuickAdapter<SupportQuoteModle, BaseViewHolder> {

        public ExchangeAdapter(@Nullable List<SupportQuoteModle> data) {
            super(R.layout.item_select_exchange_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SupportQuoteModle item) {
            TextView exchange_name_tv = helper.getView(R.id.exchange_name_tv);
            exchange_name_tv.setText(item.getExchange_name());
            if (item.isSelect()) {
                exchange_name_tv.setTextColor(context.getResources().getColor(R.color.bgWhite));
                exchange_name_tv.setBackgroundColor(context.getResources().getColor(R.color.textColor1));
            } else {
                exchange_name_tv.setTextColor(context.getResources().getColor(hasCurrentInfo(item) ? R.color.textColor1
                        : R.color.textColor2));
                exchange_name_tv.setBackgroundColor(context.getResources().getColor(R.color.bgWhite));
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, SupportQuoteModle item, int position) {
        }

    }

    /**
     * Each quote area shows its picture, with a default image as fallback, and swaps text and
     * background colors when selected.
     */
    class QuoteAdapter extends BaseQuickAdapter<SupportQuoteModle.QuoteModle, BaseViewHolder> {

        public QuoteAdapter(@Nullable List<SupportQuoteModle.QuoteModle> data) {
            super(R.layout.item_select_quote_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SupportQuoteModle.QuoteModle item) {
            ImageLoader.dispalyDefault(context, item.getPic(), (ImageView) helper.getView(R.id.logo), R.mipmap.ic_defoult_bit);
            TextView name_tv = helper.getView(R.id.name_tv);
            LinearLayout parent_layout = helper.getView(R.id.parent_layout);
            name_tv.setText(item.getName());
            name_tv.setTextColor(context.getResources().getColor(item.isSelect() ? R.color.bgWhite : R.color.textColor1));
            parent_layout.setBackgroundColor(context.getResources().getColor(item.isSelect() ? R.color.textColor1 : R.color.bgWhite));
        }

        @Override
        protected void convert(BaseViewHolder helper, SupportQuoteModle.QuoteModle item, int position) {
        }
    }

    /**
     * Pair rows show only the picture and name_view; PairAdapter sets no selection styling.
     */
    class PairAdapter extends BaseQuickAdapter<SupportQuoteModle.CoinpairModle, BaseViewHolder> {

        public PairAdapter(@Nullable List<SupportQuoteModle.CoinpairModle> data) {
            super(R.layout.item_select_coinpair_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SupportQuoteModle.CoinpairModle item) {
            ImageLoader.dispalyDefault(context, item.getPic(), (ImageView) helper.getView(R.id.logo), R.mipmap.ic_defoult_bit);
            helper.setText(R.id.name_tv, item.getName_view());
        }

        @Override
        protected void convert(BaseViewHolder helper, SupportQuoteModle.CoinpairModle item, int position) {
        }
    }

    /**
     * Compares each KeyInfo's exchange id string with the item's int id turned into text. For
     * example, 7 becomes "7", so an id stored as "07" would not match.
     */
    private boolean hasCurrentInfo(SupportQuoteModle item) {
        if (item == null) {
            return false;
        }
        if (keyInfos.size() == 0) {
            return false;
        }
        for (int i = 0; i < keyInfos.size(); i++) {
            if (keyInfos.get(i).getExchange_id().equals("" + item.getExchange_id())) {
                return true;
            }
        }
        return false;
    }

    /**
     * needLoad is passed to DialogCallback; the exchange click sets it to true only when no quotes
     * were cached.
     */
    protected void getCoinPair(boolean needLoad) {
        DialogCallback dialogCallback = new DialogCallback<BaseResponse<List<SupportQuoteModle>>>(context, needLoad) {
            @Override
            public void onSuccess(BaseResponse<List<SupportQuoteModle>> response, Call call, Response rows) {
                try {
                    if (response.status == 200 && response.data != null && response.data.size() > 0) {
                        // The md5 of LoggerInterceptor.mResp is stored on the selected exchange
                        // and becomes the "signature" header on that exchange's next request.
                        String moto_md5 = StringUtils.md5(LoggerInterceptor.mResp);
                        data.get(exchangeIndex).setMd5Json(moto_md5);
                        for (int index = 0; index < response.data.size(); index++) {
                            // Only the response entry with the selected exchange's id is used; it
                            // replaces that exchange's cached quotes and resets the view to its
                            // first quote area.
                            if (data.get(exchangeIndex).getExchange_id() == response.data.get(index).getExchange_id()) {
                                data.get(exchangeIndex).setQuote(response.data.get(index).getQuote());

                                quoteindex = 0;
                                quoteModles.clear();
                                quoteModles.addAll(response.data.get(index).getQuote());
                                for (int i = 0; i < quoteModles.size(); i++) {
                                    quoteModles.get(i).setSelect(i == 0);
                                }
                                if (quoteModles.size() > quoteindex) {
                                    currentQuoteId = quoteModles.get(quoteindex).getId();
                                    quoteAdapter.notifyDataSetChanged();
                                    coinpairModles.clear();
                                    coinpairModles.addAll(quoteModles.get(0).getCoinpair());
                                    pairAdapter.notifyDataSetChanged();
                                }
                                name_tv.setText(exchangeName);
                                search_et.setText("");
                            }
                        }
                        // Saves the whole exchange list, including the new quotes and md5, as JSON
                        // under Constant.JSON_COIN_PAIR.
                        SPUtils.put(context, Constant.JSON_COIN_PAIR, GsonConvertUtil.toJson(data));
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        // The header goes into the common headers of the shared OkHttpUtils instance before the
        // request is built.
        OkHttpUtils.getInstance().getCommonHeaders().put("signature", data.get(exchangeIndex).getMd5Json());
        HttpParams params = new HttpParams();
        params.put("exchange_id", currentExchangeId);
        PolymerizationRequest.getInstance().getSupportQuote((BaseAcyivity) context, params, dialogCallback);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            // Width is 78% of the display width, rounded: a 1080 px display gives 0.78 × 1080 +
            // 0.5 = 842.9, which the cast truncates to 842.
            params.width = (int) (0.78f * getActivity().getWindowManager().getDefaultDisplay().getWidth() + 0.5f);
            // With a visible navigation bar, the height is the screen height minus the status bar.
            // Otherwise it is the full screen height, and the pair list gets 60 px of bottom
            // padding.
            if (ScreenUtils.checkNavigationBarShow(context, ((PolymerizationActivity) context).getWindow())) {
                params.height = ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusHeight(context);
            } else {
                params.height = ScreenUtils.getScreenSize(context)[1];
                coinpair_rv.setPadding(0, 0, 0, 60);
            }
            window.setAttributes(params);
            window.setGravity(Gravity.RIGHT);
        }
        getDialog().setCanceledOnTouchOutside(true);
        window.setWindowAnimations(R.style.select_pair_dialog);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Returning false lets every key, including Back, reach the dialog's default
                // handling.
                return false;
            }
        });

        // Resetting the indexes before reloading means each return to the foreground reapplies the
        // selection from setIds, not the last clicks.
        exchangeIndex = -1;
        quoteindex = -1;
        pairIndex = -1;
        setAllData(supportQuoteModles);
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Clearing the text fires the search listener, so the full pair list of the current quote
        // area is back when the dialog returns.
        search_et.setText("");
        super.onPause();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Skips show when the fragment is already added, so it is not added to the manager a
        // second time.
        if (!isAdded()) {
            super.show(manager, tag);
        }
    }

    /**
     * Runs on the main thread, so the list and adapter changes in setAllData happen on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(SelectCoinPairEvent event) {
        if (event != null) {
            setAllData(event.getSupportQuoteModles());
        }
    }

    /**
     * Example: clicks at 1000 ms and 1300 ms; the second is rejected (300 < 400) and lastClickTime
     * stays 1000, so a click at 1450 ms is accepted.
     */
    private boolean isNotFastClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= 400) {
            lastClickTime = currentTime;
            return true;
        }
        return false;
    }
}
