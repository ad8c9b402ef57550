/*
 * Lets the user view and edit the price alert for one coin or trading pair: a price ceiling and
 * floor, a percentage rise and fall, and, for exchanges other than id 1, a five-minute rise and
 * fall, plus a once-or-continuous reminder mode. The alert arrives either as JSON in the launching
 * intent or from getOptionList(), and setData() writes it into the form. Text watchers built in
 * init() then keep the *_str fields, the switches and the *_statu codes in step as the user types.
 * submit() checks those status codes (1 empty, 2 malformed, 3 rejected, 4 valid) before
 * editRemind() posts the edited alert. Leaving with changed text asks whether to save, and a pair
 * switch arriving over EventBus reloads the alert for the new ids.
 */
package com.qm.bitdata.pro.business.user.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.polymerization.modle.PolySuperPairTradeBean;
import com.qm.bitdata.pro.business.polymerization.modle.TradeBaseInfo;
import com.qm.bitdata.pro.business.user.modle.PriceRemindModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.EditTextListener;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.PolymerizationRequest;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.CacheUtil;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.pro.view.NormalDialog;
import com.qm.bitdata.pro.view.SelectCoinPairSuperDialog;
import com.qm.bitdata.pro.view.SelectCustomDialog;
import com.qm.bitdata.pro.view.SwitchButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * All form state lives in fields shared by the listeners created in init(), so every handler reads
 * and writes the same *_str, *_statu, isPair and isQuoteUnit values; modleInfo stays null until
 * data arrives, and the input handlers return early while it is.
 */
public class CoinNoticeDetailActivity extends BaseAcyivity{
    private static final String TAG = "CoinNoticeDetailActivit";



    /**
     * Pull-to-refresh reloads the alert through getOptionList(); it is disabled when the screen
     * was opened with ready-made data from the list, and load-more is switched off in init().
     */
    private SmartRefreshLayout refreshLayout;
    /**
     * Labels for the reminder-rate dialog; index 0 is "once" and index 1 is "continuous", which
     * matches currentMode and push_state - 1, so the order here must stay as built in init().
     */
    private List<String> items;

    /**
     * Ids sent by getOptionList(); they come from the intent or are rewritten by a pair switch in
     * Event(), and exchange_id falls back to "1" when the intent has none.
     */
    public String exchange_id;
    public String coinbase_id;
    public String coinquote_id;
    //底部是否显示汇率单位切换按钮
    private boolean isPair;
    /**
     * Ceiling and floor price statuses come from getPctByprice(): 1 empty, 2 malformed, 3 target
     * on the wrong side of the reference price, 4 valid. Starting at 1 lets submit() accept a
     * field that was never touched.
     */
    private int price_up_statu = 1;   //四种状态
    private int price_down_statu = 1; //四种状态
    /**
     * Percentage statuses come from getPriceByPct() with the same codes; status 3 is only produced
     * for the fall field, when it is above 100.
     */
    private int pct_up_statu = 1;     //四种状态
    private int pct_down_statu = 1;   //四种状态

    /**
     * Five-minute statuses use the same codes as the percentage ones; the rows are only visible
     * for pairs, but submit() checks these values in every case.
     */
    private int five_pct_up_statu = 1;     //四种状态
    private int five_pct_down_statu = 1;   //四种状态
    //接口返回的信息
    private PriceRemindModle.ModeData modleInfo;
    //系统单位
    private String systemUnit;
    /**
     * Created on the first tap of the rate row and reused for later taps, so its item listener is
     * attached only once.
     */
    private NormalDialog normalDialog;
    /**
     * 0 means remind once and 1 means continuous; it is set from push_state - 1 in setData() and
     * from the dialog index, and sent back to the server as currentMode + 1.
     */
    private int currentMode; //当前是仅提醒一次 还是连续提醒
    //是否是报价单位
    private boolean isQuoteUnit;
    //价格上线
    private String price_up_str;
    //价格下线
    private String price_down_str;
    //百分比上限
    private String pct_up_str;
    //百分比下限
    private String pct_down_str;

    /**
     * Last trimmed text of the five-minute fields, written by their text watchers; isChange()
     * compares them with the loaded values only when isPair is true.
     */
    private String five_pct_up_str;
    private String five_pct_down_str;
    /**
     * The unit popup and its content view are built lazily by creatPopWindow() on the first tap of
     * the unit selector and reused after that.
     */
    private PopupWindow settingPop;
    private View settingView;
    /**
     * Options inside the popup; taps on them reach fastListener, which sets isQuoteUnit and calls
     * changeUnit().
     */
    private TextView quote_name_unit_tv;
    private TextView system_unit_tv;
    //判断是不是从我的列表过来的
    private boolean isFromList =false;

    //币对切换使用
    private TradeBaseInfo tradeBaseInfo;
    /**
     * Created in onCreate() only when the intent carried tradeBaseInfo; fastListener and
     * getCoinPair() reuse this one instance to show the pair picker.
     */
    private SelectCoinPairSuperDialog pairDialog;
    //交易所支持的币种
    private List<PolySuperPairTradeBean> supportCoinPair;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_notice_detail_layout);
        // init() must run before the branch below, because it binds refreshLayout and registers
        // the text watchers that setData() depends on.
        init();
        initCustomToolBar(true);
        //从我的提醒列表进入时直接使用传入的数据
        if(!TextUtils.isEmpty(getIntent().getStringExtra("info"))){
            L.e(TAG, "info 不为空");
            // isFromList hides the options menu and stops Event() from reloading, since this path
            // has no ids to reload with.
            isFromList =true;
            // The JSON has the same shape as an entry of the list getOptionList() returns, so
            // setData() can run at once; refresh is turned off because exchange_id and the coin
            // ids stay unset on this path.
            modleInfo = GsonConvertUtil.fromJson(getIntent().getStringExtra("info"),
                    PriceRemindModle.ModeData.class);
            refreshLayout.setEnableRefresh(false);
            setData();
        }else{
            exchange_id = getIntent().getStringExtra("exchange_id");
            coinbase_id = getIntent().getStringExtra("coinbase_id");
            coinquote_id = getIntent().getStringExtra("coinquote_id");
            // A tradeBaseInfo extra enables the pair switcher: setData() shows its icon and the
            // pair dialog is created below.
            if(getIntent().hasExtra("tradeBaseInfo"))
                tradeBaseInfo = (TradeBaseInfo) getIntent().getSerializableExtra("tradeBaseInfo");
            // With no exchange id in the intent, the request defaults to exchange 1.
            if(TextUtils.isEmpty(exchange_id))
                exchange_id="1";
            L.e(TAG, "exchange_id:" + exchange_id);
            L.e(TAG, "coinbase_id:" + coinbase_id);
            L.e(TAG, "coinquote_id:" + coinquote_id);

            // Refreshing is only enabled when a base coin id is present; autoRefresh() starts the
            // first load through the refresh listener set in init(), which calls getOptionList().
            refreshLayout.setEnableRefresh(!TextUtils.isEmpty(coinbase_id));
            refreshLayout.autoRefresh();
        }

        // The pair picker is only needed when a trade context exists to switch from.
        if(tradeBaseInfo != null) {
            pairDialog = new SelectCoinPairSuperDialog();
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //从我的列表进入时不显示菜单
        if(!isFromList) {
            getMenuInflater().inflate(R.menu.price_notice_menu, menu);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        //响应点击事件
        if (item.getItemId() == R.id.menuMyNotice) {
            /**
             * 进入自选提醒列表页面
             */
            Intent intent = new Intent(context, MyNoticeActivity.class);
            // Opens the full list of the user's alerts; this screen stays on the back stack.
            startActivity(intent);
        }
        else if(item.getItemId() == android.R.id.home){
            // Home goes through the same unsaved-change check as the back key in onKeyDown();
            // isChange() is false before data has loaded, so the screen then simply closes.
            if(!isChange()){
                finish();
            }else {
                noticeSave();
            }
        }

        // super still runs after either branch above.
        return super.onOptionsItemSelected(item);
    }

    private ImageView ivChange;
    private LinearLayout llayChangeCoin;
    private TextView base_name_tv;
    private TextView quote_name_tv;
    private TextView exchange_name_tv;
    private TextView rate_tv;
    //当前的价格
    private TextView price_tv;
    //涨跌幅
    private TextView pct_tv;
    /**
     * Arrow next to the unit label: it points down while the unit popup is open, and the popup's
     * dismiss listener turns it back up.
     */
    private ImageView select_unit_image;
    //单位选择 报价货币 系统单位
    private TextView select_unit_tv;
    private View select_unit_view;
    /**
     * Tapping this row opens the unit popup; setData() only shows it for pairs.
     */
    private View select_unit_layout;
    //目标价上限
    private EditText price_up_et;
    private ImageView price_up_delet_image;
    private TextView price_up_unit_tv;
    private TextView price_up_tips_tv;
    private SwitchButton price_up_button;
    //目标下限
    private EditText price_down_et;
    private ImageView price_down_delet_image;
    private TextView price_down_unit_tv;
    private TextView price_down_tips_tv;
    private SwitchButton price_down_button;
    //涨跌幅上限
    private EditText pct_up_et;
    private ImageView pct_up_delete_image;
    private TextView pct_up_symbol_tv;//后面"%"
    private SwitchButton pct_up_button;
    private TextView pct_up_tips_tv;
    //涨跌幅下限
    private EditText pct_down_et;
    private ImageView pct_down_delete_image;
    private TextView pct_down_symbol_tv;
    private SwitchButton pct_down_button;
    private TextView pct_down_tips_tv;
    //5分钟涨跌幅上下限
    private EditText five_pct_up_et;
    private ImageView five_pct_up_delete_image;
    private TextView five_pct_up_symbol_tv;
    private SwitchButton five_pct_up_button;
    /**
     * Five-minute rows and their dividers are hidden for single coins, but their watchers still
     * run whenever text is set.
     */
    private View five_pct_up_layout;
    private View five_pct_up_view;
    private TextView five_pct_up_tips_tv;

    private EditText five_pct_down_et;
    private ImageView five_pct_down_delete_image;
    private TextView five_pct_down_symbol_tv;
    private SwitchButton five_pct_down_button;
    private View five_pct_down_layout;
    private View five_pct_down_view;
    private TextView five_pct_down_tips_tv;

    /**
     * Tapping the rate row opens the once/continuous choice, and the description text beside it
     * opens a help dialog.
     */
    private RelativeLayout remind_rate_layout;
    private TextView remind_rate_desc_tv;
    //提醒频率
    private TextView remind_rate_tv;

    /**
     * Save button; it runs submit(), the same validation path as saving from the exit prompt.
     */
    private TextView save_tv;

    /**
     * Binds every view and wires every listener once. It must run before any setText on the
     * inputs, because the watchers registered here are what fill the *_str fields, switches and
     * statuses when setData() loads values.
     */
    private void init(){
        mToolBar=(Toolbar)findViewById(R.id.toolbar);
        ivChange = (ImageView)findViewById(R.id.ivChange);
        llayChangeCoin = (LinearLayout)findViewById(R.id.llayChangeCoin);
        refreshLayout = (SmartRefreshLayout)findViewById(R.id.refreshLayout);
        // The system unit is read once from preferences; it labels prices whenever the quote unit
        // is not chosen and is appended to percentage tips.
        systemUnit = SPUtils.getUnit(context);
        base_name_tv = (TextView) findViewById(R.id.base_name_tv);
        quote_name_tv = (TextView) findViewById(R.id.quote_name_tv);
        exchange_name_tv = (TextView) findViewById(R.id.exchange_name_tv);
        rate_tv = (TextView) findViewById(R.id.rate_tv);
        price_tv = (TextView) findViewById(R.id.price_tv);
        pct_tv = (TextView) findViewById(R.id.pct_tv);
        select_unit_image = (ImageView) findViewById(R.id.select_unit_image);
        select_unit_tv =(TextView) findViewById(R.id.select_unit_tv);
        select_unit_view = findViewById(R.id.select_unit_view);
        select_unit_layout = findViewById(R.id.select_unit_layout);
        price_up_et = (EditText) findViewById(R.id.price_up_et);
        price_up_delet_image = (ImageView) findViewById(R.id.price_up_delet_image);
        price_up_unit_tv = (TextView) findViewById(R.id.price_up_unit_tv);
        price_up_tips_tv = (TextView) findViewById(R.id.price_up_tips_tv);
        price_up_button = (SwitchButton) findViewById(R.id.price_up_button);

        price_down_et = (EditText) findViewById(R.id.price_down_et);
        price_down_delet_image = (ImageView) findViewById(R.id.price_down_delet_image);
        price_down_unit_tv = (TextView) findViewById(R.id.price_down_unit_tv);
        price_down_tips_tv = (TextView) findViewById(R.id.price_down_tips_tv);
        price_down_button = (SwitchButton) findViewById(R.id.price_down_button);

        pct_up_et = (EditText) findViewById(R.id.pct_up_et);
        pct_up_delete_image = (ImageView) findViewById(R.id.pct_up_delete_image);
        pct_up_symbol_tv = (TextView)findViewById(R.id.pct_up_symbol_tv);
        pct_up_button = (SwitchButton) findViewById(R.id.pct_up_button);
        pct_up_tips_tv =(TextView) findViewById(R.id.pct_up_tips_tv);

        pct_down_et = (EditText) findViewById(R.id.pct_down_et);
        pct_down_delete_image = (ImageView) findViewById(R.id.pct_down_delete_image);
        pct_down_symbol_tv = (TextView)findViewById(R.id.pct_down_symbol_tv);
        pct_down_button = (SwitchButton) findViewById(R.id.pct_down_button);
        pct_down_tips_tv = (TextView)findViewById(R.id.pct_down_tips_tv);

        five_pct_up_et = (EditText) findViewById(R.id.five_pct_up_et);
        five_pct_up_delete_image = (ImageView) findViewById(R.id.five_pct_up_delete_image);
        five_pct_up_symbol_tv = (TextView)findViewById(R.id.five_pct_up_symbol_tv);
        five_pct_up_button = (SwitchButton) findViewById(R.id.five_pct_up_button);
        five_pct_up_layout = findViewById(R.id.five_pct_up_layout);
        five_pct_up_view = findViewById(R.id.five_pct_up_view);
        five_pct_up_tips_tv = (TextView)findViewById(R.id.five_pct_up_tips_tv);

        five_pct_down_et = (EditText) findViewById(R.id.five_pct_down_et);
        five_pct_down_delete_image = (ImageView) findViewById(R.id.five_pct_down_delete_image);
        five_pct_down_symbol_tv = (TextView)findViewById(R.id.five_pct_down_symbol_tv);
        five_pct_down_button = (SwitchButton) findViewById(R.id.five_pct_down_button);
        five_pct_down_layout = findViewById(R.id.five_pct_down_layout);
        five_pct_down_view = findViewById(R.id.five_pct_down_view);
        five_pct_down_tips_tv = (TextView)findViewById(R.id.five_pct_down_tips_tv);

        remind_rate_layout = (RelativeLayout) findViewById(R.id.remind_rate_layout);
        remind_rate_desc_tv = (TextView) findViewById(R.id.remind_rate_desc_tv);
        remind_rate_tv = (TextView) findViewById(R.id.remind_rate_tv);

        save_tv = (TextView) findViewById(R.id.save_tv);
        // Built in this order so that a dialog index can be used directly as currentMode.
        items = new ArrayList<>();
        items.add(getResources().getString(R.string.Remind_only_once));
        items.add(getResources().getString(R.string.Continuous_reminder));

        //输入类型: 带小数的数字
        price_up_et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        //目标最大价格输入框 输入
        price_up_et.addTextChangedListener(new EditTextListener() {
            @Override
            public void afterChange(Editable s) {
                if (modleInfo == null) return; //防止null异常
                String trim = price_up_et.getText().toString().trim();
                // The switch only follows the text when it crosses between empty and non-empty,
                // judged against the previous price_up_str, so typing more digits does not touch
                // it: "" to "1" checks it, "12" to "" unchecks it.
                if ((TextUtils.isEmpty(price_up_str) && !TextUtils.isEmpty(trim)) || (!TextUtils.isEmpty(price_up_str) && TextUtils.isEmpty(trim)))  //输入由空变为非空或反之时切换开关
                    price_up_button.setChecked(!TextUtils.isEmpty(trim));
                // price_up_str must be overwritten only after the comparison above, because until
                // then it holds the previous value.
                price_up_str = trim;
                price_up_delet_image.setVisibility(TextUtils.isEmpty(trim) ? View.GONE : View.VISIBLE);
                // The reference price depends on the unit: for a pair priced in the quote coin it
                // is ratio_view, otherwise coinbase_price_view. The returned status is what
                // submit() later checks.
                if (isPair) {
                    if (isQuoteUnit) {
                        //汇率价
                        price_up_statu = getPctByprice(trim, modleInfo.getSpec().getRatio_view(), price_up_tips_tv, true);
                    } else {
                        //系统价位
                        price_up_statu = getPctByprice(trim, modleInfo.getSpec().getCoinbase_price_view(), price_up_tips_tv, true);
                    }
                } else {
                    price_up_statu = getPctByprice(trim, modleInfo.getSpec().getCoinbase_price_view(), price_up_tips_tv, true);
                }
            }
        });
        //目标最大价
        price_up_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (modleInfo == null) return; //防止null异常
                // On focus the tip shows, and so does the delete icon if there is text; on blur
                // both hide, while the status recomputed below keeps its last value.
                price_up_delet_image.setVisibility(hasFocus && !TextUtils.isEmpty(price_up_str) ? View.VISIBLE : View.GONE);
                price_up_tips_tv.setVisibility(hasFocus ? View.VISIBLE : View.GONE); //hide | show
                if (isPair) {
                    if (isQuoteUnit) {
                        //汇率价
                        price_up_statu = getPctByprice(price_up_str, modleInfo.getSpec().getRatio_view(), price_up_tips_tv, true);
                    } else {
                        //系统价位
                        price_up_statu = getPctByprice(price_up_str, modleInfo.getSpec().getCoinbase_price_view(), price_up_tips_tv, true);
                    }
                } else {
                    price_up_statu = getPctByprice(price_up_str, modleInfo.getSpec().getCoinbase_price_view(), price_up_tips_tv, true);
                }
            }
        });
        //目标最大价开关
        price_up_button.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Turning the switch off clears the text; the watcher call that follows stores ""
                // and gives status 1, so editRemind() then sends an empty ceiling.
                if (!isChecked) {
                    price_up_et.setText("");
                }
            }
        });
        //目标最小价 编辑框
        price_down_et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The floor mirrors the ceiling but passes isUp false, so getPctByprice() flips the sign
        // and only accepts targets below the reference price.
        price_down_et.addTextChangedListener(new EditTextListener() {
            @Override
            public void afterChange(Editable s) {
                if (modleInfo == null) return; //防止null异常
                String trim = price_down_et.getText().toString().trim();
                if ((TextUtils.isEmpty(price_down_str) && !TextUtils.isEmpty(trim)) || (!TextUtils.isEmpty(price_down_str) && TextUtils.isEmpty(trim)))  //输入由空变为非空或反之时切换开关
                    price_down_button.setChecked(!TextUtils.isEmpty(trim));
                price_down_str = trim;
                price_down_delet_image.setVisibility(TextUtils.isEmpty(trim) ? View.GONE : View.VISIBLE);

                if (isPair) {
                    if (isQuoteUnit) {
                        //汇率价
                        price_down_statu = getPctByprice(trim, modleInfo.getSpec().getRatio_view(), price_down_tips_tv, false);
                    } else {
                        //系统价位
                        price_down_statu = getPctByprice(trim, modleInfo.getSpec().getCoinbase_price_view(), price_down_tips_tv, false);
                    }
                } else {
                    price_down_statu = getPctByprice(trim, modleInfo.getSpec().getCoinbase_price_view(), price_down_tips_tv, false);
                }
            }
        });
        //目标最小价
        price_down_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (modleInfo == null) return; //防止null异常
                price_down_delet_image.setVisibility(hasFocus && !TextUtils.isEmpty(price_down_str) ? View.VISIBLE : View.GONE);
                price_down_tips_tv.setVisibility(hasFocus ? View.VISIBLE : View.GONE); //hide | show
                if (isPair) {
                    if (isQuoteUnit) {
                        //汇率价
                        price_down_statu = getPctByprice(price_down_str, modleInfo.getSpec().getRatio_view(), price_down_tips_tv, false);
                    } else {
                        //系统价位
                        price_down_statu = getPctByprice(price_down_str, modleInfo.getSpec().getCoinbase_price_view(), price_down_tips_tv, false);
                    }
                } else {
                    price_down_statu = getPctByprice(price_down_str, modleInfo.getSpec().getCoinbase_price_view(), price_down_tips_tv, false);
                }
            }
        });
        //目标最小价开关
        price_down_button.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (!isChecked) {
                    price_down_et.setText("");
                }
            }
        });

        //涨幅
        pct_up_et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Percentage fields go the other way round: getPriceByPct() turns the entered percent into
        // an amount of the reference price, and the unit string passed in matches the price unit
        // in use.
        pct_up_et.addTextChangedListener(new EditTextListener() {
            @Override
            public void afterChange(Editable s) {
                if (modleInfo == null) return; //防止null异常
                String trim = pct_up_et.getText().toString().trim();
                if ((TextUtils.isEmpty(pct_up_str) && !TextUtils.isEmpty(trim)) || (!TextUtils.isEmpty(pct_up_str) && TextUtils.isEmpty(trim)))  //输入由空变为非空或反之时切换开关
                    pct_up_button.setChecked(!TextUtils.isEmpty(trim));
                pct_up_str = trim;
                pct_up_delete_image.setVisibility(TextUtils.isEmpty(trim) ? View.GONE : View.VISIBLE);
                // For a pair in quote units the tip amount is followed by the quote coin name;
                // otherwise it is followed by the system unit.
                if (isPair) {
                    if (isQuoteUnit) {
                        //汇率价
                        pct_up_statu = getPriceByPct(trim, modleInfo.getSpec().getRatio_view(), pct_up_tips_tv, true, modleInfo.getCoinquote_name());
                    } else {
                        //系统价位
                        pct_up_statu = getPriceByPct(trim, modleInfo.getSpec().getCoinbase_price_view(), pct_up_tips_tv, true, systemUnit);
                    }
                } else {
                    pct_up_statu = getPriceByPct(trim, modleInfo.getSpec().getCoinbase_price_view(), pct_up_tips_tv, true, systemUnit);
                }
            }
        });

        // Same rule as the price switches: turning the switch off empties the field, so an
        // unchecked limit is sent as an empty string.
        pct_up_button.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (!isChecked) {
                    pct_up_et.setText("");
                }
            }
        });
        pct_up_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (modleInfo == null) return; //防止null异常
                pct_up_delete_image.setVisibility(hasFocus && !TextUtils.isEmpty(pct_up_str) ? View.VISIBLE : View.GONE);
                pct_up_tips_tv.setVisibility(hasFocus ? View.VISIBLE : View.GONE); //hide | show
                if (isPair) {
                    if (isQuoteUnit) {
                        //汇率价
                        pct_up_statu = getPriceByPct(pct_up_str, modleInfo.getSpec().getRatio_view(), pct_up_tips_tv, true, modleInfo.getCoinquote_name());
                    } else {
                        pct_up_statu = getPriceByPct(pct_up_str, modleInfo.getSpec().getCoinbase_price_view(), pct_up_tips_tv, true, systemUnit);
                    }
                } else {
                    pct_up_statu = getPriceByPct(pct_up_str, modleInfo.getSpec().getCoinbase_price_view(), pct_up_tips_tv, true, systemUnit);
                }
            }
        });
        //跌幅
        pct_down_et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The fall field passes isUp false, which makes getPriceByPct() reject values above 100
        // with status 3.
        pct_down_et.addTextChangedListener(new EditTextListener() {
            @Override
            public void afterChange(Editable s) {
                if (modleInfo == null) return; //防止null异常
                String trim = pct_down_et.getText().toString().trim();
                if ((TextUtils.isEmpty(pct_down_str) && !TextUtils.isEmpty(trim)) || (!TextUtils.isEmpty(pct_down_str) && TextUtils.isEmpty(trim)))  //输入由空变为非空或反之时切换开关
                    pct_down_button.setChecked(!TextUtils.isEmpty(trim));
                pct_down_str = trim;
                pct_down_delete_image.setVisibility(TextUtils.isEmpty(trim) ? View.GONE : View.VISIBLE);
                if (isPair) {
                    if (isQuoteUnit) {
                        //汇率价
                        pct_down_statu = getPriceByPct(trim, modleInfo.getSpec().getRatio_view(), pct_down_tips_tv, false, modleInfo.getCoinquote_name());
                    } else {
                        pct_down_statu = getPriceByPct(trim, modleInfo.getSpec().getCoinbase_price_view(), pct_down_tips_tv, false, systemUnit);
                    }
                } else {
                    pct_down_statu = getPriceByPct(trim, modleInfo.getSpec().getCoinbase_price_view(), pct_down_tips_tv, false, systemUnit);
                }
            }
        });

        pct_down_button.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (!isChecked) {
                    pct_down_et.setText("");
                }
            }
        });
        pct_down_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (modleInfo == null) return; //防止null异常
                pct_down_delete_image.setVisibility(hasFocus && !TextUtils.isEmpty(pct_down_str) ? View.VISIBLE : View.GONE);
                pct_down_tips_tv.setVisibility(hasFocus ? View.VISIBLE : View.GONE); //hide | show
                if (isPair) {
                    if (isQuoteUnit) {
                        pct_down_statu = getPriceByPct(pct_down_str, modleInfo.getSpec().getRatio_view(), pct_down_tips_tv, false, modleInfo.getCoinquote_name());
                    } else {
                        pct_down_statu = getPriceByPct(pct_down_str, modleInfo.getSpec().getCoinbase_price_view(), pct_down_tips_tv, false, systemUnit);
                    }
                } else {
                    pct_down_statu = getPriceByPct(pct_down_str, modleInfo.getSpec().getCoinbase_price_view(), pct_down_tips_tv, false, systemUnit);
                }
            }
        });

        //5分钟涨幅
        five_pct_up_et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Five-minute limits use the same percentage conversion as the daily ones, with the same
        // choice of reference price and unit.
        five_pct_up_et.addTextChangedListener(new EditTextListener() {
            @Override
            public void afterChange(Editable s) {
                if (modleInfo == null) return; //防止null异常
                String trim = five_pct_up_et.getText().toString().trim();
                if ((TextUtils.isEmpty(five_pct_up_str) && !TextUtils.isEmpty(trim)) || (!TextUtils.isEmpty(five_pct_up_str) && TextUtils.isEmpty(trim)))  //输入由空变为非空或反之时切换开关
                    five_pct_up_button.setChecked(!TextUtils.isEmpty(trim));
                five_pct_up_str = trim;
                five_pct_up_delete_image.setVisibility(TextUtils.isEmpty(trim) ? View.GONE : View.VISIBLE);
                if (isPair) {
                    if (isQuoteUnit) {
                        //汇率价
                        five_pct_up_statu = getPriceByPct(trim, modleInfo.getSpec().getRatio_view(), five_pct_up_tips_tv, true, modleInfo.getCoinquote_name());
                    } else {
                        //系统价位
                        five_pct_up_statu = getPriceByPct(trim, modleInfo.getSpec().getCoinbase_price_view(), five_pct_up_tips_tv, true, systemUnit);
                    }
                } else {
                    five_pct_up_statu = getPriceByPct(trim, modleInfo.getSpec().getCoinbase_price_view(), five_pct_up_tips_tv, true, systemUnit);
                }
            }
        });

        five_pct_up_button.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (!isChecked) {
                    five_pct_up_et.setText("");
                }
            }
        });
        five_pct_up_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (modleInfo == null) return; //防止null异常
                five_pct_up_delete_image.setVisibility(hasFocus && !TextUtils.isEmpty(five_pct_up_str) ? View.VISIBLE : View.GONE);
                five_pct_up_tips_tv.setVisibility(hasFocus ? View.VISIBLE : View.GONE); //hide | show

                if (modleInfo == null) return; //防止null异常
                if (isPair) {
                    if (isQuoteUnit) {
                        //汇率价
                        five_pct_up_statu = getPriceByPct(five_pct_up_str, modleInfo.getSpec().getRatio_view(), five_pct_up_tips_tv, true, modleInfo.getCoinquote_name());
                    } else {
                        five_pct_up_statu = getPriceByPct(five_pct_up_str, modleInfo.getSpec().getCoinbase_price_view(), five_pct_up_tips_tv, true, systemUnit);
                    }
                } else {
                    five_pct_up_statu = getPriceByPct(five_pct_up_str, modleInfo.getSpec().getCoinbase_price_view(), five_pct_up_tips_tv, true, systemUnit);
                }

            }
        });
        //5分钟跌幅
        five_pct_down_et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        five_pct_down_et.addTextChangedListener(new EditTextListener() {
            @Override
            public void afterChange(Editable s) {
                if (modleInfo == null) return; //防止null异常
                String trim = five_pct_down_et.getText().toString().trim();
                if ((TextUtils.isEmpty(five_pct_down_str) && !TextUtils.isEmpty(trim)) || (!TextUtils.isEmpty(five_pct_down_str) && TextUtils.isEmpty(trim)))  //输入由空变为非空或反之时切换开关
                    five_pct_down_button.setChecked(!TextUtils.isEmpty(trim));
                five_pct_down_str = trim;
                five_pct_down_delete_image.setVisibility(TextUtils.isEmpty(trim) ? View.GONE : View.VISIBLE);
                if (isPair) {
                    if (isQuoteUnit) {
                        //汇率价
                        five_pct_down_statu = getPriceByPct(trim, modleInfo.getSpec().getRatio_view(), five_pct_down_tips_tv, false, modleInfo.getCoinquote_name());
                    } else {
                        //系统价位
                        five_pct_down_statu = getPriceByPct(trim, modleInfo.getSpec().getCoinbase_price_view(), five_pct_down_tips_tv, false, systemUnit);
                    }
                } else {
                    five_pct_down_statu = getPriceByPct(trim, modleInfo.getSpec().getCoinbase_price_view(), five_pct_down_tips_tv, false, systemUnit);
                }
            }
        });

        five_pct_down_button.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (!isChecked) {
                    five_pct_down_et.setText("");
                }
            }
        });
        five_pct_down_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (modleInfo == null) return; //防止null异常
                five_pct_down_delete_image.setVisibility(hasFocus && !TextUtils.isEmpty(five_pct_down_str) ? View.VISIBLE : View.GONE);
                five_pct_down_tips_tv.setVisibility(hasFocus ? View.VISIBLE : View.GONE); //hide | show
                if (modleInfo == null) return; //防止null异常
                if (isPair) {
                    if (isQuoteUnit) {
                        //汇率价
                        five_pct_down_statu = getPriceByPct(five_pct_down_str, modleInfo.getSpec().getRatio_view(), five_pct_down_tips_tv, false, modleInfo.getCoinquote_name());
                    } else {
                        //系统价位
                        five_pct_down_statu = getPriceByPct(five_pct_down_str, modleInfo.getSpec().getCoinbase_price_view(), five_pct_down_tips_tv, false, systemUnit);
                    }
                } else {
                    five_pct_down_statu = getPriceByPct(five_pct_down_str, modleInfo.getSpec().getCoinbase_price_view(), five_pct_down_tips_tv, false, systemUnit);
                }
            }
        });


        // Delete icons, the rate row and its description, save, the unit selector and the pair
        // switcher all share fastListener, which dispatches on the tapped view.
        price_up_delet_image.setOnClickListener(fastListener);
        price_down_delet_image.setOnClickListener(fastListener);
        pct_up_delete_image.setOnClickListener(fastListener);
        pct_down_delete_image.setOnClickListener(fastListener);
        five_pct_up_delete_image.setOnClickListener(fastListener);
        five_pct_down_delete_image.setOnClickListener(fastListener);
        remind_rate_layout.setOnClickListener(fastListener);
        remind_rate_desc_tv.setOnClickListener(fastListener);
        save_tv.setOnClickListener(fastListener);
        select_unit_layout.setOnClickListener(fastListener);
        llayChangeCoin.setOnClickListener(fastListener);
        //刷新
        refreshLayout.setEnableLoadMore(false);
        // Each pull re-requests the alert with the current exchange_id, coinbase_id and
        // coinquote_id.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getOptionList();
            }
        });
    }


    //接口返回后
    private void setData() {
        // Runs each time modleInfo is replaced. isPair and isQuoteUnit are set before any setText
        // so that the watchers fired by those calls use the right reference price and unit.
        String unit = SPUtils.getUnitLable(context);
        String pct = modleInfo.getSpec().getChange_pct_view() + "%";
        // Exchange id 1 is shown as a single coin priced in the system unit; any other id is a
        // pair with a quote coin, a unit selector and five-minute rows.
        isPair = modleInfo.getExchange_id() == 1 ? false : true;
        save_tv.setEnabled(modleInfo != null ? true : false); //信息不为空时 开启保存按钮
        // The direction comes from the sign in the text: "2.5" is shown as "+2.5%" in the up
        // colour, while "-1.2" stays "-1.2%" in the down colour.
        boolean isUp = !pct.contains("-");
        select_unit_layout.setVisibility(isPair ? View.VISIBLE : View.GONE);
        select_unit_view.setVisibility(isPair ? View.VISIBLE : View.GONE);
        five_pct_up_layout.setVisibility(isPair ? View.VISIBLE : View.GONE);
        five_pct_up_view.setVisibility(isPair ? View.VISIBLE : View.GONE);
        five_pct_down_layout.setVisibility(isPair ? View.VISIBLE : View.GONE);
        five_pct_down_view.setVisibility(isPair ? View.VISIBLE : View.GONE);
        base_name_tv.setText(modleInfo.getCoinbase_name());
        quote_name_tv.setText(isPair ? ("/" + modleInfo.getCoinquote_name()) : "");
        if(tradeBaseInfo != null){
            ivChange.setVisibility(View.VISIBLE);

        }else {
            ivChange.setVisibility(View.GONE);
        }
        // A pair reads as the exchange name, a comma, then the base coin's display name; a single
        // coin shows only the base coin's display name.
        exchange_name_tv.setText((isPair ? (modleInfo.getExchange_name_view() + ",") : "") + modleInfo.getCoinbase_name_view());
        price_tv.setVisibility(isPair ? View.VISIBLE : View.GONE);
        //汇率单位
        rate_tv.setText(isPair ? modleInfo.getSpec().getRatio_view() : (unit + modleInfo.getSpec().getCoinbase_price_view()));
        price_tv.setText(isPair ? "≈" + unit + modleInfo.getSpec().getCoinbase_price_view() : "");
        pct_tv.setText((pct.contains("-") ? "" : "+") + pct);
        rate_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, isUp));
        pct_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, isUp));
        // price_unit 1 means the quote coin and any other value the system unit; this is only read
        // for pairs, since single coins always use the system unit.
        if (isPair) {
            //价位信息(目标价位)
            isQuoteUnit = modleInfo.getPush().getPrice_unit() == 1 ? true : false;
            select_unit_tv.setText(isQuoteUnit ? modleInfo.getCoinquote_name() : systemUnit);
        }
        // These setText calls pass through the watchers from init(): they store the loaded strings
        // in the *_str fields, check each switch whose value is non-empty and compute each status.
        // setSelection puts the cursor at the end, so every loaded push value must be a non-null
        // string.
        price_up_et.setText(modleInfo.getPush().getPrice_ceil());
        price_up_et.setSelection(modleInfo.getPush().getPrice_ceil().length());
        if (isPair) {
            price_up_unit_tv.setText(modleInfo.getPush().getPrice_unit() == 1 ?
                    modleInfo.getCoinquote_name() : systemUnit);
        } else {
            price_up_unit_tv.setText(systemUnit);
        }
        price_down_et.setText(modleInfo.getPush().getPrice_floor());
        price_down_et.setSelection(modleInfo.getPush().getPrice_floor().length());
        if (isPair) {
            price_down_unit_tv.setText(modleInfo.getPush().getPrice_unit() == 1 ?
                    modleInfo.getCoinquote_name() : systemUnit);
        } else {
            price_down_unit_tv.setText(systemUnit);
        }
        //增长
        pct_up_et.setText(modleInfo.getPush().getChange_pct_ceil());
        pct_up_et.setSelection(modleInfo.getPush().getChange_pct_ceil().length());
        // Rise fields always use the up colour and fall fields the down colour, whatever the
        // current trend.
        pct_up_symbol_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, true));
        pct_up_et.setTextColor(AppConstantUtils.getRedOrGreen(context, true));
        //下降
        pct_down_et.setText(modleInfo.getPush().getChange_pct_floor());
        pct_down_et.setSelection(modleInfo.getPush().getChange_pct_floor().length());
        pct_down_symbol_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, false));
        pct_down_et.setTextColor(AppConstantUtils.getRedOrGreen(context, false));

        //5分钟增长
        five_pct_up_et.setText(modleInfo.getPush().getChange_pct_5_ceil());
        five_pct_up_et.setSelection(modleInfo.getPush().getChange_pct_5_ceil().length());
        five_pct_up_symbol_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, true));
        five_pct_up_et.setTextColor(AppConstantUtils.getRedOrGreen(context, true));
        //5分钟下降
        five_pct_down_et.setText(modleInfo.getPush().getChange_pct_5_floor());
        five_pct_down_et.setSelection(modleInfo.getPush().getChange_pct_5_floor().length());
        five_pct_down_symbol_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, false));
        five_pct_down_et.setTextColor(AppConstantUtils.getRedOrGreen(context, false));

        //提醒频率
        remind_rate_tv.setText(modleInfo.getPush().getPush_state() == 1 ?
                getResources().getString(R.string.Remind_only_once) : getResources().getString(R.string.Continuous_reminder));
        // push_state 1 maps to currentMode 0 (once) and 2 maps to 1 (continuous), matching the
        // order of items; the label above shows "once" only for push_state 1.
        currentMode = modleInfo.getPush().getPush_state() - 1;
        //最后光标停留
        priceUprequestFocus();
    }

    //最后光标停留
    private void priceUprequestFocus() {
        // Filling the fields made their delete icons visible through the watchers, so all but the
        // ceiling's are hidden here together with the tips; when focus moves to price_up_et, its
        // focus listener sets the ceiling's icon and tip.
        price_down_delet_image.setVisibility(View.GONE);
        price_down_tips_tv.setVisibility(View.GONE);
        pct_up_delete_image.setVisibility(View.GONE);
        pct_up_tips_tv.setVisibility(View.GONE);
        pct_down_delete_image.setVisibility(View.GONE);
        pct_down_tips_tv.setVisibility(View.GONE);
        five_pct_up_delete_image.setVisibility(View.GONE);
        five_pct_up_tips_tv.setVisibility(View.GONE);
        five_pct_down_delete_image.setVisibility(View.GONE);
        five_pct_down_tips_tv.setVisibility(View.GONE);
        price_up_et.requestFocus();
    }


    //计算输入价位反算涨跌百分比 目标价反算涨跌百分比
    private int getPctByprice(String priceStr, String priceCompare, TextView tipsTv, boolean isUp) {//isUp->isCeil -> check price_ceil : price_floor
        // [[statu]]  1-empty  2-error  3-cannot  4-than_the_current_price
        if (TextUtils.isEmpty(priceStr)) {
            // Empty input clears the tip and counts as "no limit"; submit() lets status 1 through.
            tipsTv.setText("");
            return 1;
        } else if (priceStr.startsWith(".") || priceStr.endsWith(".")) {//输入错误
            // A leading or trailing dot, as in ".5" or "12.", counts as malformed and shows no
            // tip; submit() refuses status 2.
            tipsTv.setText("");
            return 2;
        } else {
            // sub is the distance from the reference price, negated for a floor so that a valid
            // target is always positive: ceiling 110 against 100 gives 10, floor 90 against 100
            // gives 10, and floor 105 gives -5, which is rejected.
            float sub = StringUtils.convertToFloat(StringUtils.sub(priceStr, priceCompare));//priceStr - priceCompare
            sub = isUp ? sub : (sub * -1);
            // Zero also counts as rejected, so a target equal to the current price cannot be
            // saved.
            if (sub <= 0) {
                tipsTv.setText(getResources().getString(isUp ? R.string.target_cannot_be_lower : R.string.target_cannot_be_high));
                tipsTv.setTextColor(getResources().getColor(R.color.redColor));
                return 3;
            } else {
                // The tip percentage is 100 × distance ÷ reference to two decimals: a distance of
                // 10 against 100 gives "1000.0" ÷ 100 = 10.00, shown as 10.00%.
                String nub = 100 * sub + "";    //* 100
                String sub1 = StringUtils.div(nub, priceCompare, 2); //保留两位小数
                tipsTv.setText(String.format(getResources().getString(isUp ? R.string.than_the_current_price : R.string.than_the_current_price_l), (sub1 + "%")));
                tipsTv.setTextColor(getResources().getColor(R.color.textColor2));
                return 4;
            }

        }
    }


    //输入涨跌百分比反算目标价
    private int getPriceByPct(String pct, String ceil, TextView tipsTv, boolean isUp, String unit) {
        // [[statu]]  1-empty  2-error  3-percentage_of_cannot  4-than_the_current_price

        if (TextUtils.isEmpty(pct)) {
            // Empty means no limit, status 1.
            tipsTv.setText("");
            return 1;
        } else if (TextUtils.isEmpty(pct) || pct.startsWith(".") || pct.endsWith(".")) {
            // Same dot rule as for prices: ".5" or "5." gives status 2 with no tip.
            tipsTv.setText("");
            return 2;
        } else if (!isUp && StringUtils.convertToFloat(pct) > 100) {
            tipsTv.setText(getResources().getString(R.string.percentage_of_cannot));
            tipsTv.setTextColor(getResources().getColor(R.color.redColor));
            return 3;
        } else {
            // The tip shows the size of the move, not the target price: pct × (reference ÷ 100),
            // so 5 against a reference of 200 gives 5 × 2 = 10, followed by the unit passed in.
            String mul = StringUtils.mul(pct, StringUtils.div(ceil, "100"));
            tipsTv.setText(String.format(getResources().getString(isUp ? R.string.than_the_current_price : R.string.than_the_current_price_l), (mul + unit)));
            tipsTv.setTextColor(getResources().getColor(R.color.textColor2));
            return 4;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here: it closes at once when nothing changed, or opens the save
        // prompt otherwise, and never reaches super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(!isChange()){
                finish();
            }else {
                noticeSave();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void noticeSave(){
        String tipsStr = getResources().getString(R.string.Reminder_condition_has_been_modified);
        final SelectCustomDialog dialog = new SelectCustomDialog(this,tipsStr,"",true);
        dialog.show();
        // The left button discards the edits and closes; the right button hands over to submit(),
        // which only closes the screen after the server accepts the save.
        dialog.setCilckListener(new SelectCustomDialog.SelectOnclikLisener() {
            @Override
            public void leftClick() {
                dialog.dismiss();
                finish();
            }

            @Override
            protected void rightClick() {
                dialog.dismiss();
                // Saving from this prompt goes through the status checks in submit().
                submit();
            }
        });
        // Labels are set after the listener; left is cancel and right is save, matching leftClick
        // and rightClick above.
        dialog.setBottonText(getResources().getString(R.string.cancel),getResources().getString(R.string.save));
    }


    private boolean isChange(){
        // Only the six trimmed input strings are compared with the loaded push values, the
        // five-minute ones only for pairs. This relies on the watchers having filled the *_str
        // fields during setData(), and it returns false before any data exists, so back then
        // closes at once.
        if(modleInfo ==null || modleInfo.getPush() ==null)
            return false;
        //如果有一个不相等 则需要封装数据 上传给服务器
        if(!price_up_str.equals( modleInfo.getPush().getPrice_ceil() )){
            return true;
        }if(!price_down_str.equals(modleInfo.getPush().getPrice_floor())){
            return true;
        }if(!pct_up_str.equals(modleInfo.getPush().getChange_pct_ceil())){
            return true;
        }if(!pct_down_str.equals(modleInfo.getPush().getChange_pct_floor())){
            return true;
        }if(isPair && !five_pct_up_str.equals(modleInfo.getPush().getChange_pct_5_ceil())){
            return true;
        }if(isPair && !five_pct_down_str.equals(modleInfo.getPush().getChange_pct_5_floor())){
            return true;
        }


        return false;
    }


    /**
     * A price typed in one unit is meaningless in the other, so both price fields are cleared
     * first; their watchers then reset the statuses to 1 and uncheck the switches. After that the
     * labels switch and the form refocuses. Percentage fields are left as they are.
     */
    private void changeUnit() {
        price_up_et.setText("");
        price_down_et.setText("");
        String unit = isQuoteUnit ? modleInfo.getCoinquote_name() : systemUnit;
        select_unit_tv.setText(unit);
        price_up_unit_tv.setText(unit);
        price_down_unit_tv.setText(unit);
        priceUprequestFocus();
    }

    /**
     * Checks run in field order and stop at the first blocking status with a toast. Statuses 1
     * (empty) and 4 (valid) pass, and only a clean run reaches editRemind().
     */
    private void submit() {
        //提交数据===============================================================
        // [[statu]]  1-empty  2-error  3-cannot  4-than_the_current_price
        if (price_up_statu == 2 ||price_up_statu == 3) {
            showToast(getResources().getString(price_up_statu==2?R.string.Please_enter_legal_characters:R.string.target_cannot_be_lower));
            return;
        }
        if (price_down_statu == 2 ||price_down_statu == 3) {
            showToast(getResources().getString(price_down_statu==2?R.string.Please_enter_legal_characters:R.string.target_cannot_be_high));
            return;
        }
        // The rise percentage can never reach status 3, so only malformed input blocks it; the
        // same holds for the five-minute rise below.
        if (pct_up_statu == 2) {
            showToast(getResources().getString(R.string.Please_enter_legal_characters));
            return;
        }
        if (pct_down_statu ==2 ||pct_down_statu == 3) {
            showToast(getResources().getString(pct_down_statu==2?R.string.Please_enter_legal_characters:R.string.percentage_of_cannot));
            return;
        }

        if (five_pct_up_statu == 2) {
            showToast(getResources().getString(R.string.Please_enter_legal_characters));
            return;
        }
        if (five_pct_down_statu ==2 ||five_pct_down_statu == 3) {
            showToast(getResources().getString(five_pct_down_statu==2?R.string.Please_enter_legal_characters:R.string.percentage_of_cannot));
            return;
        }

        editRemind();
    }

    /**
     * 收到EventBus
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // editRemind() posts this message after a successful save; a screen opened from the list
        // does not reload, because it has no ids to request with.
        if ("msg_update_price_remind_data".equals(event.getMessage())) {
            if(!isFromList){
                getOptionList();
            }
        }
        //切换兑换币对
        else if ("select_coinpair_super_action".equals(event.getMessage())) {
            // The new pair arrives as JSON in the event id; if its base, quote and exchange ids
            // all equal the current ones, nothing changes.
            TradeBaseInfo baseInfo = GsonConvertUtil.fromJson(event.getId(),TradeBaseInfo.class);
            if(tradeBaseInfo != null && baseInfo != null){
                if(tradeBaseInfo.getCoinbase_id() == baseInfo.getCoinbase_id()
                        && tradeBaseInfo.getCoinquote_id() == baseInfo.getCoinquote_id()
                        && tradeBaseInfo.getExchange_id() == baseInfo.getExchange_id()){
                    //信息重复不做处理
                    return;
                }
            }
            // Merging keeps current values for zero ids and turns missing names into empty
            // strings; the id strings are rewritten so the next getOptionList() asks for the new
            // pair. For example, a base id of 0 keeps the old base id.
            if(tradeBaseInfo == null){
                tradeBaseInfo = new TradeBaseInfo();
            }
            if(baseInfo != null){
                if(baseInfo.getCoinbase_id() != 0){
                    tradeBaseInfo.setCoinbase_id(baseInfo.getCoinbase_id());
                }
                if(!TextUtils.isEmpty(baseInfo.getCoinbase_name())){
                    tradeBaseInfo.setCoinbase_name(baseInfo.getCoinbase_name());
                }else {
                    tradeBaseInfo.setCoinbase_name("");
                }
                if(baseInfo.getCoinquote_id() != 0){
                    tradeBaseInfo.setCoinquote_id(baseInfo.getCoinquote_id());
                }
                if(!TextUtils.isEmpty(baseInfo.getCoinquote_name())){
                    tradeBaseInfo.setCoinquote_name(baseInfo.getCoinquote_name());
                }else {
                    tradeBaseInfo.setCoinquote_name("");
                }
                if(baseInfo.getExchange_id() != 0){
                    tradeBaseInfo.setExchange_id(baseInfo.getExchange_id());
                    exchange_id = String.valueOf(baseInfo.getExchange_id());
                }
                // The buy/sell flags are copied only when the incoming info asks for it; otherwise
                // the existing flags stay.
                if(baseInfo.isNeedSetStatus()){
                    tradeBaseInfo.setNeedSetStatus(baseInfo.isNeedSetStatus());
                    tradeBaseInfo.setBuyAction(baseInfo.isBuyAction());
                }
                coinbase_id = String.valueOf(tradeBaseInfo.getCoinbase_id());
                coinquote_id = String.valueOf(tradeBaseInfo.getCoinquote_id());

            }
            // The merged pair is cached, then a refresh loads that pair's alert into the form.
            CacheUtil.putSuperTradeBaseInfo(this,tradeBaseInfo);
            refreshLayout.setEnableRefresh(!TextUtils.isEmpty(coinbase_id));
            refreshLayout.autoRefresh();
        }
    }


    //=============================================接口=========================================================
    //提交
    private void editRemind() {
        // A save needs the loaded ids from modleInfo, which is why nothing is sent before data
        // exists.
        if (modleInfo == null) return; //防止null异常
        // Every response message is shown as a toast; only status 200 broadcasts the update,
        // returns RESULT_OK to the caller and closes the screen. Errors in the handler are logged,
        // not rethrown.
        DialogCallback dialogCallback = new DialogCallback<BaseResponse<Object>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response response2) {

                try {
                    showToast(response.message);
                    if (response.status == 200) {
                        EventBus.getDefault().post(new MessageEvent("msg_update_price_remind_data"));
                        setResult(RESULT_OK);
                        finish();
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

        };

        // The server takes a JSON array of alerts under alarm_json; this screen always sends
        // exactly one.
        List<PriceRemindModle.SubmitModle> arr = new ArrayList<>();
        PriceRemindModle.SubmitModle submitModle = new PriceRemindModle.SubmitModle();
        submitModle.setCoinbase_id(modleInfo.getCoinbase_id());
        submitModle.setCoinquote_id(modleInfo.getCoinquote_id());
        submitModle.setExchange_id(modleInfo.getExchange_id());
        // currentMode 0 or 1 becomes push_state 1 or 2, the same mapping setData() reverses.
        submitModle.setPush_state(currentMode + 1);
        // Single coins always send the system unit (2), since their screen has no unit selector.
        if (isPair) {
            submitModle.setPrice_unit(isQuoteUnit ? 1 : 2);   //1-报价货币单位, 2-系统单位
        } else {
            submitModle.setPrice_unit(2);
        }
        submitModle.setPrice_ceil(price_up_button.isChecked() ? price_up_str : "");//未勾选时传空
        submitModle.setPrice_floor(price_down_button.isChecked() ? price_down_str : "");
        submitModle.setChange_pct_ceil(pct_up_button.isChecked() ? pct_up_str : "");
        submitModle.setChange_pct_floor(pct_down_button.isChecked() ? pct_down_str : "");
        // The five-minute limits are sent for single coins as well, taken from the rows setData()
        // hides.
        submitModle.setChange_pct_5_ceil(five_pct_up_button.isChecked() ? five_pct_up_str : "");
        submitModle.setChange_pct_5_floor(five_pct_down_button.isChecked() ? five_pct_down_str : "");
        arr.add(submitModle);

        HttpParams httpParams = new HttpParams();
        // The list is serialised to one string parameter rather than sent as separate fields.
        httpParams.put("alarm_json", GsonConvertUtil.toJson(arr));

        UserRequest.getInstance().editRemind(this, httpParams, dialogCallback);

    }


    private void creatPopWindow() {
        // Needs modleInfo for the quote coin name; it is only reached from the unit selector,
        // which setData() shows for pairs after data has loaded.
        settingView = LayoutInflater.from(context).inflate(R.layout.pop_select_unit_layout, null);
        View parent_layout = settingView.findViewById(R.id.parent_layout);
        parent_layout.setAlpha((float) 0.66);

        quote_name_unit_tv = settingView.findViewById(R.id.quote_name_unit_tv);
        system_unit_tv = settingView.findViewById(R.id.system_unit_tv);
        //报价币单位
        quote_name_unit_tv.setText(modleInfo.getCoinquote_name());
        system_unit_tv.setText(systemUnit);

        system_unit_tv.setOnClickListener(fastListener);
        quote_name_unit_tv.setOnClickListener(fastListener);

        settingPop = new PopupWindow(settingView, ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        // Measuring with UNSPECIFIED gives the content its natural size before the first show.
        settingPop.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // Outside touches dismiss the popup, and a focusable popup takes key events, so back
        // closes it before it reaches the activity.
        settingPop.setOutsideTouchable(true);
        settingPop.setFocusable(true);
        // A transparent drawable keeps the popup background invisible.
        settingPop.setBackgroundDrawable(new ColorDrawable(0));

        // Resets the arrow on every dismiss path, whether an option was chosen, an outside touch
        // happened or the selector was tapped again.
        settingPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                select_unit_image.setImageResource(R.mipmap.ic_triangle_up);
            }
        });
    }

    /**
     * Single click handler for the whole screen, dispatching on which view was tapped.
     */
    private OnClickFastListener fastListener=new OnClickFastListener(){
        @Override
        public void onFastClick(View v) {
            //币对切换点击
            if(v.equals(llayChangeCoin)) {
                // Without a trade context the switcher does nothing.
                if(tradeBaseInfo != null){
                    // supportCoinPair holds the list from the first non-empty getCoinPair()
                    // response. On the first tap it is loaded and the picker opens when it
                    // arrives; on later taps the cached list is shown at once and a quiet reload
                    // runs behind it.
                    if(supportCoinPair == null){
                        getCoinPair(true);
                    }else {
                        pairDialog.setSupportQuoteModles(supportCoinPair);
                        pairDialog.setBaseInfo(tradeBaseInfo);
                        pairDialog.show(getSupportFragmentManager(), "SelectCoinPairSuperDialog");
                        getCoinPair(false);
                    }
                }
            }else if (v.equals(quote_name_unit_tv)) {
                // Choosing a unit clears both prices in changeUnit(), so the user must type new
                // targets in the new unit.
                isQuoteUnit = true;
                changeUnit();
                settingPop.dismiss();
            } else if (v.equals(system_unit_tv)) {
                isQuoteUnit = false;
                changeUnit();
                settingPop.dismiss();
            } else if (v.equals(select_unit_layout)) {  //选择单位
                // The selector toggles the popup: a tap opens it under the unit label with the
                // arrow turned down, and a second tap closes it.
                if (settingPop == null) {
                    creatPopWindow();
                }
                if (settingPop.isShowing()) {
                    settingPop.dismiss();
                } else {
                    settingPop.showAsDropDown(select_unit_tv);
                    select_unit_image.setImageResource(R.mipmap.ic_down_triangle);
                }
            } else if (v.equals(save_tv)) {  //保存
                submit();
            } else if (v.equals(remind_rate_layout)) { //通知频率改变回调
                // The item listener is attached only when the dialog is first created; items are
                // set again on every show.
                if (normalDialog == null) {
                    normalDialog = new NormalDialog();
                    normalDialog.setItemClickListener(new NormalDialog.ItemClickListener() {
                        @Override
                        public void itemClick(int index) {
                            // Index 0 is once and 1 is continuous, the same order as items; the
                            // new mode only reaches the server on save.
                            currentMode = index;
                            remind_rate_tv.setText(getResources().getString(index == 1 ? R.string.Continuous_reminder : R.string.Remind_only_once));
                        }
                    });
                }
                normalDialog.setItems(items, "");
                normalDialog.showTitleLayout(false);
                normalDialog.show(getSupportFragmentManager(), "NormalDialog");
            } else if (v.equals(remind_rate_desc_tv)){//提示详情
                // Help dialog with a single confirm button that only closes it.
                String titleMsg = getResources().getString(R.string.remind_rate_title_desc);
                final String msg = getResources().getString(R.string.remind_rate_content_desc);
                final SelectCustomDialog dialog = new SelectCustomDialog(context,titleMsg,msg,false);
                dialog.show();
                dialog.setBottonText(context.getResources().getString(R.string.sure), "");
                dialog.setCilckListener(new SelectCustomDialog.SelectOnclikLisener() {
                    @Override
                    public void leftClick() {
                        dialog.dismiss();
                    }
                });
            }else if (v.equals(price_up_delet_image)) {
                // Status is set to 1 directly, so submit() treats the field as empty even before
                // the watcher runs.
                price_up_et.setText("");
                price_up_statu = 1;
            } else if (v.equals(price_down_delet_image)) {
                price_down_et.setText("");
                price_down_statu = 1;
            } else if (v.equals(pct_up_delete_image)) {
                pct_up_et.setText("");
                pct_up_statu = 1;
            } else if (v.equals(pct_down_delete_image)) {
                pct_down_et.setText("");
                pct_down_statu = 1;
            } else if (v.equals(five_pct_up_delete_image)) {
                five_pct_up_et.setText("");
                five_pct_up_statu = 1;
            } else if (v.equals(five_pct_down_delete_image)) {
                five_pct_down_et.setText("");
                five_pct_down_statu = 1;
            }
        }
    };


    private void getOptionList() {
        // A failed request ends the refresh as failed. On status 200 with a non-empty list, the
        // first entry replaces modleInfo and refills the form; an empty list keeps the old data
        // but still ends the refresh as successful.
        DialogCallback dialogCallback=new DialogCallback<BaseResponse<PriceRemindModle>>(this,false) {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onSuccess(BaseResponse<PriceRemindModle> response, Call call, Response response2) {
                try {
                    if (response.status == 200 ) {
                        if(response.data.getList().size()>0){
                            modleInfo=response.data.getList().get(0);
                            setData();
                        }
                    }
                    refreshLayout.finishRefresh(response.status==200);
                }catch (Exception e){
                    L.e(e.toString());
                }
            }
        };

        HttpParams httpParams=new HttpParams();
        // Ids are sent as strings; on the list path they are never set, which is why refresh is
        // disabled there.
        httpParams.put("exchange_id",exchange_id);
        httpParams.put("coinbase_id",coinbase_id);
        httpParams.put("coinquote_id",coinquote_id);
        UserRequest.getInstance().getOptionList(this,httpParams,dialogCallback);
    }


    private void getCoinPair(boolean needShow){
        // needShow controls both the loading dialog and whether the picker opens when data
        // arrives; false is the background reload used while the cached list is already on screen.
        DialogCallback dialogCallback=new DialogCallback<BaseResponse<List<PolySuperPairTradeBean>>>(this,needShow) {

            @Override
            public void onSuccess(BaseResponse<List<PolySuperPairTradeBean>> response, Call call, Response response2) {
                try{
                    if (response.status == 200) {
                        //根据交易所ID获取支持的币对
                        if(response.data != null){
                            if(response.data.size() > 0){
                                // Only the first non-empty list is cached; later responses still
                                // update the dialog but leave supportCoinPair as it was.
                                if(supportCoinPair == null){
                                    supportCoinPair = new ArrayList<>();
                                    supportCoinPair.addAll(response.data);
                                }
                            }
                            // The dialog receives every successful list, even an empty one, along
                            // with the current pair to mark as selected.
                            pairDialog.setSupportQuoteModles(response.data);
                            pairDialog.setBaseInfo(tradeBaseInfo);
                            if(needShow){
                                pairDialog.show(getSupportFragmentManager(), "SelectCoinPairSuperDialog");
                            }
                        }
                    }
                }catch (Exception e){
                    L.e(TAG,"getCoinPair_ex:"+e.getMessage());
                }
            }

        };

        // No request is made without tradeBaseInfo, because its exchange id is the only parameter.
        if(tradeBaseInfo != null){
            HttpParams httpParams=new HttpParams();
            httpParams.put("exchange_id",tradeBaseInfo.getExchange_id());
            PolymerizationRequest.getInstance().getSuperexExchange(this,httpParams,dialogCallback);
        }
    }

}
