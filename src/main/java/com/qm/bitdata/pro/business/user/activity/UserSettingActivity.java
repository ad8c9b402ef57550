/*
 * Runs the user settings screen. Rows for currency unit, language, nickname, price colour scheme,
 * account closing and the privacy lists all share one click listener, and the screen also manages
 * an auto-sell switch whose state lives on the server. Each resume refetches the auto-trade
 * config. Its reply fills mConfig, sets the switch from the server state, caches that state per
 * user in SPUtils, and builds a hidden confirmation dialog whose web view starts loading the
 * explanation page. Turning the switch on or off passes through checks in mConfig and a dialog
 * before changeAutoSellState sends the request, and that reply flips the local flag and broadcasts
 * an AutoSellChangeEvent.
 */
package com.qm.bitdata.pro.business.user.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.gson.reflect.TypeToken;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.LanguageSetting;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.home.activity.CommonWebActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.FundsTransferActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.AccountOtcRecordBean;
import com.qm.bitdata.pro.business.user.event.AutoSellChangeEvent;
import com.qm.bitdata.pro.business.user.modle.AutoTradeInfo;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.constant.UrlsConstant;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.InformationRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.HeaderUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.ScreenUtils;
import com.qm.bitdata.pro.view.CustomDialog;
import com.qm.bitdata.proNew.business.user.CloseAccountReasonActivity;
import com.qm.bitdata.proNew.other.InfoPersonalActivity;
import com.qm.bitdata.proNew.other.ThirdPartyInfoActivity;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserSettingActivity extends BaseAcyivity {

    private Toolbar toolbar;
    private LinearLayout bit_unit, multi_language, nick_name;
    private ImageView switchButton;
    private LinearLayout llayCloseAccount,llayRecordInfo,llayThreeInfo;

    private View vInfo0,vInfo1,vInfo2;

    /**
     * Request codes passed to httpRequest; onSuccess gets the same value back as weichat and uses
     * it to tell the config reply from the switch reply.
     */
    final int SUPEREX_USER_AUTO_TRADE_COGFIG = 0;
    final int SUPEREX_USER_AUTO_TRADE_SET = 1;


    private LinearLayout mLlAsk;
    private ImageView mSbAutoSell;

    /**
     * Mirrors the stored colour-scheme preference; onResume reloads it, so it is always re-read
     * when the screen returns.
     */
    private boolean mIsRedHighGreenLow = false;


    /**
     * Stays null until the first successful config reply; while null, taps on the auto-sell switch
     * and the help row do nothing.
     */
    private AutoTradeInfo.ConfigBean mConfig;


    /**
     * Local on/off state of auto-sell: seeded from the per-user cache in init, replaced by the
     * server value on each config reply, and flipped only when a switch request succeeds.
     */
    private boolean mIsOpenAutoSell = false;

    /**
     * Set once the dialog's web page finishes loading.
     */
    private boolean mIsWebFinish = false;

    /**
     * Decor view system UI flags to put back in onDestroy; stays 0 unless overwritten before the
     * flags are changed.
     */
    private int oldSystemUiType = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_user_setting_layout);
        init();
    }


    private void initToolBar() {
        try {
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setTitle("");

                int statusHeight = ScreenUtils.getStatusHeight(UserSettingActivity.this);
                openAndroidSystemLStyle();
                oldSystemUiType = getWindow().getDecorView().getSystemUiVisibility();
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                toolbar.setPadding(0, statusHeight, 0, 0);
                toolbar.getLayoutParams().height = statusHeight + ScreenUtils.dp2px(this, 46);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The cached auto-sell state is keyed by the current user's id, so onResume can draw the
     * switch correctly before the network reply arrives.
     */
    private void init() {
        boolean isOpen = (boolean) SPUtils.get(UserSettingActivity.this, Constant.AUTO_IS_OPEN + App.getInstance().getId(), false);
        mIsOpenAutoSell = isOpen;
        mToolBar = toolbar = findViewById(R.id.toolbar);
        bit_unit = findViewById(R.id.bit_unit_layout).findViewById(R.id.index_image);
        multi_language = findViewById(R.id.multi_language_layout).findViewById(R.id.index_image);
        nick_name = findViewById(R.id.nick_name_layout).findViewById(R.id.index_image);
        switchButton = findViewById(R.id.switch_button);
        llayCloseAccount = findViewById(R.id.llayCloseAccount);
        llayRecordInfo = findViewById(R.id.llayRecordInfo);
        llayThreeInfo = findViewById(R.id.llayThreeInfo);
        vInfo0 = findViewById(R.id.vInfo0);
        vInfo1 = findViewById(R.id.vInfo1);
        vInfo2 = findViewById(R.id.vInfo2);

        final LinearLayout layout = findViewById(R.id.auto_sell_layout);
        mLlAsk = layout.findViewById(R.id.ll_ask);
        TextView tvContent = layout.findViewById(R.id.tv_content);
        // Looked up inside the auto-sell row, so this switch_button is a different view from the
        // colour-scheme switch found on the whole screen above.
        mSbAutoSell = layout.findViewById(R.id.switch_button);

        initCustomToolBar(true);

        //初始化账户信息，隐私政策，账户注销显示隐藏状态
        changeInfoViewStatus(ConstantInstance.getInstance().isShowAccountFunction(), ConstantInstance.getInstance().isShowPersonalInfo());

        //init text
        tvContent.setText(getResources().getString(R.string.auto_sell));

        //init click
        bit_unit.setOnClickListener(onClickFastListener);
        nick_name.setOnClickListener(onClickFastListener);
        multi_language.setOnClickListener(onClickFastListener);
        // The dialog's cancel and confirm buttons are attached to this same listener later, when
        // showAutoEnsureDialog first builds the dialog.
        mLlAsk.setOnClickListener(onClickFastListener);
        mSbAutoSell.setOnClickListener(onClickFastListener);
        switchButton.setOnClickListener(onClickFastListener);
        llayCloseAccount.setOnClickListener(onClickFastListener);
        llayRecordInfo.setOnClickListener(onClickFastListener);
        llayThreeInfo.setOnClickListener(onClickFastListener);
    }

    /**
     * One listener for every clickable view; it compares the clicked view against each field in
     * turn, with independent ifs rather than else-if, so every check runs on each click.
     */
    private OnClickFastListener onClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            // Toggles the colour scheme, redraws the switch and posts "change_color" so other
            // screens can repaint their price colours.
            if (v.equals(switchButton)) {
                mIsRedHighGreenLow = !mIsRedHighGreenLow;
                switchButton.setImageResource(mIsRedHighGreenLow ? R.mipmap.wallet_open : R.mipmap.wallet_close);
                if (mIsRedHighGreenLow) {
                    // The preference is stored as the presence of a key: put to turn it on, remove
                    // to turn it off.
                    SPUtils.put(UserSettingActivity.this, "redHighGreenLow", "redHighGreenLow");
                } else {
                    SPUtils.remove(UserSettingActivity.this, "redHighGreenLow");
                }
                EventBus.getDefault().post(new MessageEvent("change_color"));
            }

            if (v.equals(multi_language)) {
                startActivity(new Intent(context, LanguageSetting.class));
            }

            if (v.equals(bit_unit)) {
                startActivity(new Intent(UserSettingActivity.this, SelectUnitActivity.class));
            }
            if (v.equals(nick_name)) {
                startActivity(new Intent(UserSettingActivity.this, EditNickNameActivity.class));
            }

            if (v.equals(mLlAsk)) {
                showIntroDialog();
            }

            // Ignored until config has loaded; turning off asks for confirmation with the server's
            // close text, turning on goes through the two checks below.
            if (v.equals(mSbAutoSell) && mConfig != null) {
                if (mIsOpenAutoSell) {//开启
                    showCloseAutoSell(mConfig.getClose_explain());
                } else {

                    AutoTradeInfo.ConfigBean.LockStoreCheckBean lockStoreCheckBean = mConfig.getLock_store_check();
                    AutoTradeInfo.ConfigBean.VideoAuthenticationCheckBean videoCheckBean = mConfig.getVideo_authentication_check();

                    // If either check object is missing from the config, the tap has no effect.
                    if (lockStoreCheckBean != null && videoCheckBean != null) {
                        /**
                         * 存币检查未通过时优先弹存币不够的窗，
                         * 其次视频验证未通过弹视频验证的窗，
                         * 都通过时弹开启确认窗
                         */
                        if ("1".equals(lockStoreCheckBean.getStatus()) && "1".equals(videoCheckBean.getStatus())) {
                            showNotEnoughDdamDialog(lockStoreCheckBean.getDesc());
                        } else if ("1".equals(lockStoreCheckBean.getStatus())) {
                            showNotEnoughDdamDialog(lockStoreCheckBean.getDesc());
                        } else if ("1".equals(videoCheckBean.getStatus())) {
                            showNotApproveDialog(videoCheckBean.getDesc());
                        } else {
                            showAutoEnsureDialog(mConfig.getAuto_trade_explain_url(), true);
                        }
                    }
                }
            }
            // mTvCancel and mTvSure are null until the dialog is built, and equals(null) is false,
            // so these checks are harmless before that.
            if (v.equals(mTvCancel) && mDialogAutoSell != null) {
                mDialogAutoSell.dismiss();
            }
            // Confirm closes the dialog first, then sends the switch request; the switch image
            // changes only when the reply comes back.
            if (v.equals(mTvSure)) {
                if (mDialogAutoSell != null) {
                    mDialogAutoSell.dismiss();
                }
                changeAutoSellState();
            }
            if (v.equals(llayCloseAccount)){//注销账号
                // When logged out, the account-closing row opens the login screen and closes this
                // one instead.
                if (AppConstantUtils.isLogin(UserSettingActivity.this)) {
                    startActivity(new Intent(UserSettingActivity.this, CloseAccountReasonActivity.class));
                } else {
                    startActivity(new Intent(context, LoginRegistActivity.class));
                    finish();
                }

            }
            //用户信息收集清单
            if (v.equals(llayRecordInfo)){
                startActivity(new Intent(UserSettingActivity.this, InfoPersonalActivity.class));

            }
            //第三方信息共享清单
            if (v.equals(llayThreeInfo)){
                startActivity(new Intent(UserSettingActivity.this, ThirdPartyInfoActivity.class));
            }
        }
    };

    /**
     * Closes this screen when assets detail or a successful account closing reports back through
     * the event bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("assetsDetailFragment")) {

            finish();
        }

        //关闭账号成功
        if (messageEvent.getMessage().equals("msg_close_account_success")){
            finish();
        }
    }
    /**
     * Shows or hides the account and privacy groups and their dividers. Example: account true and
     * personal false shows vInfo0 and the closing row, but hides vInfo1, both list rows and
     * vInfo2; vInfo1 separates the groups and appears only when both are shown.
     */
    private void changeInfoViewStatus(boolean isShowAccountFun,boolean isShowPersonal){
        vInfo0.setVisibility(isShowAccountFun||isShowPersonal?View.VISIBLE:View.GONE);
        llayCloseAccount.setVisibility(isShowAccountFun?View.VISIBLE:View.GONE);
        vInfo1.setVisibility(isShowAccountFun&&isShowPersonal?View.VISIBLE:View.GONE);
        if (isShowPersonal){
            llayRecordInfo.setVisibility(View.VISIBLE);
            llayThreeInfo.setVisibility(View.VISIBLE);
            vInfo2.setVisibility(View.VISIBLE);
        }else {
            llayRecordInfo.setVisibility(View.GONE);
            llayThreeInfo.setVisibility(View.GONE);
            vInfo2.setVisibility(View.GONE);
        }
    }

    private void changeAutoSellState() {
        // Sends "2" when auto-sell is off and "1" when it is on; "2" is the value the config reply
        // uses for on.
        String sw = mIsOpenAutoSell ? "1" : "2";
        HttpParams httpParams = new HttpParams();
        httpParams.put("switch", sw);
        httpRequest(this, "superex/user/auto-trade-set", "post", httpParams, SUPEREX_USER_AUTO_TRADE_SET, true);
    }

    /**
     * Handles both auto-sell replies by request code after the base class has seen the response.
     */
    @Override
    public void onSuccess(BaseResponse<Object> baseResponse, int weichat) {
        super.onSuccess(baseResponse, weichat);
        try {
            switch (weichat) {
                default:
                    break;
                case SUPEREX_USER_AUTO_TRADE_COGFIG:
                    if (200 == baseResponse.status) {
                        Type type = new TypeToken<AutoTradeInfo>() {
                        }.getType();
                        // The untyped data is round-tripped through JSON so Gson can rebuild it as
                        // an AutoTradeInfo.
                        AutoTradeInfo info = (AutoTradeInfo) GsonConvertUtil.fromJson(GsonConvertUtil.toJson(baseResponse.data), type);
                        if (info != null) {

                            mConfig = info.getConfig();

                            if (mConfig != null) {

                                // Builds the confirmation dialog without showing it, so its web
                                // page is already loading before the user taps the switch.
                                showAutoEnsureDialog(mConfig.getAuto_trade_explain_url(), false);

                                // The server marks auto-sell as on with "2"; the image, the flag
                                // and the per-user cache are all set from that one value.
                                mSbAutoSell.setImageResource("2".equals(mConfig.getAuto_trade_superex()) ? R.mipmap.wallet_open : R.mipmap.wallet_close);

                                mIsOpenAutoSell = "2".equals(mConfig.getAuto_trade_superex());

                                SPUtils.put(UserSettingActivity.this, Constant.AUTO_IS_OPEN + App.getInstance().getId(), mIsOpenAutoSell);
                            }
                        }
                    } else {
                        // Failures with code 20106 are silent; any other failure shows the server
                        // message.
                        if (20106 != baseResponse.code) {
                            showToast(baseResponse.message);
                        }
                    }
                    break;
                case SUPEREX_USER_AUTO_TRADE_SET:
                    if (200 == baseResponse.status) {
                        // The flag flips only on success, so the cached value and the image follow
                        // the confirmed state.
                        mIsOpenAutoSell = !mIsOpenAutoSell;
                        mSbAutoSell.setImageResource(!mIsOpenAutoSell ? R.mipmap.wallet_close : R.mipmap.wallet_open);
                        SPUtils.put(UserSettingActivity.this, Constant.AUTO_IS_OPEN + App.getInstance().getId(), mIsOpenAutoSell);

                    } else {
                        // On failure the flag is unchanged and the image is redrawn from it,
                        // restoring the previous look.
                        mSbAutoSell.setImageResource(!mIsOpenAutoSell ? R.mipmap.wallet_close : R.mipmap.wallet_open);
                        if (20106 != baseResponse.code) {
                            showToast(baseResponse.message);
                        }
                    }

                    // Posted after success and failure alike, carrying whatever state the flag now
                    // holds.
                    EventBus.getDefault().post(new AutoSellChangeEvent(mIsOpenAutoSell));
                    break;

            }
        } catch (Exception e) {
            // Any exception is only logged, so fields updated before it stay as they are.
            L.e("UserSettingActivity" + e.toString());
        }

    }

    /**
     * Runs on every return to the screen, so the config is fetched again and the rows are
     * refreshed after other settings screens change them.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();

        boolean ifLogin = AppConstantUtils.isLogin(UserSettingActivity.this);

        mIsRedHighGreenLow = AppConstantUtils.isRedHighGreenLow(this);
        switchButton.setImageResource(AppConstantUtils.isRedHighGreenLow(this) ? R.mipmap.wallet_open : R.mipmap.wallet_close);
        mSbAutoSell.setImageResource(!mIsOpenAutoSell?R.mipmap.wallet_close: R.mipmap.wallet_open);
        // The currency row shows the stored unit, or "USD" when none has been saved.
        setText(R.id.bit_unit_layout, getResources().getString(R.string.currencyz_setting), SPUtils.get(UserSettingActivity.this, "system_unit", "USD").toString());
        ((TextView) findViewById(R.id.bit_unit_layout).findViewById(R.id.tv_new)).setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        // The nickname row and its separator line appear only while logged in.
        findViewById(R.id.nick_name_layout).setVisibility(ifLogin ? View.VISIBLE : View.GONE);
        findViewById(R.id.security_line).setVisibility(ifLogin ? View.VISIBLE : View.GONE);
        findViewById(R.id.auto_sell_layout).findViewById(R.id.iv_ask).setVisibility(View.VISIBLE);
        setText(R.id.nick_name_layout, getResources().getString(R.string.change_nickname), "");
        setText(R.id.multi_language_layout, getResources().getString(R.string.language), "");


    }

    /**
     * Each settings row holds a left_tv label and a right_tv value, found inside the row with the
     * given id.
     */
    private void setText(int rootViewId, String left, String right) {
        ((TextView) findViewById(rootViewId).findViewById(R.id.left_tv)).setText(left);
        ((TextView) findViewById(rootViewId).findViewById(R.id.right_tv)).setText(right);
    }


    private void showIntroDialog() {
        // Does nothing until the config carries an explanation block.
        if (mConfig == null || mConfig.getAuto_trade_explain() == null) return;
        final CustomDialog customDialog = CustomDialog.showSingleDialog(
                this,
                mConfig.getAuto_trade_explain().getTitle(),
                mConfig.getAuto_trade_explain().getDesc(),
                getResources().getString(R.string.wallet_i_know), false, false);
        customDialog.setSingleCilckListener(new CustomDialog.SelectOnclikLisener() {
            @Override
            public void rightClick() {
                customDialog.dismiss();
            }
        });
    }

    private WebView mWebView;
    private Dialog mDialogAutoSell;
    private TextView mTvTitle;
    private TextView mTvCancel;
    private TextView mTvSure;


    /**
     * The dialog, its web view and its headers are built only on the first call, so only that
     * call's url is ever loaded; later calls just show the same dialog when show is true.
     */
    private void showAutoEnsureDialog(String url, boolean show) {
        if (mDialogAutoSell == null) {
            final View view = View.inflate(this, R.layout.dialog_auto_sell_ensure, null);
            mTvTitle = view.findViewById(R.id.tv_title);
            mWebView = view.findViewById(R.id.webview);
            mTvCancel = view.findViewById(R.id.tv_cancel);
            mTvSure = view.findViewById(R.id.tv_sure);

            mTvCancel.setOnClickListener(onClickFastListener);
            mTvSure.setOnClickListener(onClickFastListener);

            if (!mIsWebFinish) {
                setWebView();

                // Request headers for the web page: language, client type and app version. Kept in
                // a field so getHeadData can add the token later.
                map = new HashMap<>();

                map.put("x-lang", HeaderUtils.getLaguage(context));
                map.put("x-c", "android");

                map.put("x-vs", HeaderUtils.getVersionName(this));

                // A logged-in user first fetches a token, and the page loads in that callback;
                // otherwise it loads right away without the token.
                if (AppConstantUtils.isLogin(this)) {
                    getHeadData(url);
                }else {
                    mWebView.loadUrl(url,map);
                }

                // Exposes JsInteraction to the page under the name "BitData".
                mWebView.addJavascriptInterface(new JsInteraction(),"BitData");
            }

            mDialogAutoSell = CustomDialog.showNotShowDialog(UserSettingActivity.this, view, true);
        }

        if (show) {
            mDialogAutoSell.show();
        }
    }

    /**
     * Confirmation before turning auto-sell off: leftClick sends the switch request and rightClick
     * only dismisses.
     */
    private void showCloseAutoSell(String content) {
        final CustomDialog customDialog = CustomDialog.showNormalDialog(
                UserSettingActivity.this,
                "",
                content,
                getResources().getString(R.string.sure),
                getResources().getString(R.string.cancel), true, false);
        customDialog.setCilckListener(new CustomDialog.SelectOnclikLisener() {
            @Override
            public void rightClick() {
                customDialog.dismiss();
            }

            @Override
            protected void leftClick() {
                super.leftClick();
                changeAutoSellState();
            }
        });
    }

    /**
     * Header map shared by showAutoEnsureDialog and getHeadData; null until the dialog is first
     * built.
     */
    private Map<String, String> map;

    /**
     * Called from the explanation page. An agreement call opens the link in CommonWebActivity,
     * with productID used as the URL.
     */
    public class JsInteraction{
        @JavascriptInterface
        public void callNativeAPI(String apiName,String productID) {
            if("toAgreement".endsWith(apiName)){
                String url = productID;
                Intent intent = new Intent(context, CommonWebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("type","normal");
                startActivity(intent);
            }
        }
    }

    /**
     * Marks the page as finished for mIsWebFinish and logs load progress; the other overrides only
     * call through.
     */
    private void setWebView(){
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);

                mIsWebFinish = true;
            }


            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);

            }
        });


        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                L.e("i====" + newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }
        });
    }

    /**
     * Needs map and mWebView to be set, as showAutoEnsureDialog does before calling it. The token
     * reply is added as x-ssotoken and then the page is loaded.
     */
    public void getHeadData(String url) {
        DialogCallback dialogCallback = new DialogCallback<BaseResponse<String>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<String> baseResponse,Call call, Response response) {
                // A null token is sent as an empty header rather than left out.
                map.put("x-ssotoken", baseResponse.data == null ? "" : baseResponse.data);
                mWebView.loadUrl(url, map);
            }
        };
        InformationRequest.getInstance().getHeadData(this, null, dialogCallback);
    }

    /**
     * 实名认证提示
     */
    private void showNotApproveDialog(String content) {
        // Shown when the video verification check fails; its button closes the dialog and opens
        // UserAuthenticationActivity.
        final CustomDialog customDialog = CustomDialog.showNormalDialog(UserSettingActivity.this, "", content, "", this.getResources().getString(R.string.what_app_go_to_trust), true, false);
        customDialog.setCilckListener(new CustomDialog.SelectOnclikLisener() {
            @Override
            public void rightClick() {
                customDialog.dismiss();
                startActivity(new Intent(UserSettingActivity.this, UserAuthenticationActivity.class));
            }
        });
    }

    /**
     * 存币不足提示
     */
    private void showNotEnoughDdamDialog(String content) {
        // Shown when the coin-holding check fails; its button opens the funds transfer screen for
        // that coin.
        final CustomDialog customDialog = CustomDialog.showNormalDialog(UserSettingActivity.this, "", content, "", this.getResources().getString(R.string.sure), true, false);
        customDialog.setCilckListener(new CustomDialog.SelectOnclikLisener() {
            @Override
            public void rightClick() {
                customDialog.dismiss();
                Intent intent = new Intent(context, FundsTransferActivity.class);
                // Presets the coin to Constant.DDAM and tags the origin and type, so the transfer
                // screen opens on that coin.
                AccountOtcRecordBean.InfoBean infoBean = new AccountOtcRecordBean.InfoBean();
                infoBean.setCoinbase_name(Constant.DDAM_SHORT_NAME);
                infoBean.setCoinbase_id(Constant.DDAM);
                intent.putExtra("from", "UserSettingActivity");
                intent.putExtra("type", 5);
                intent.putExtra("infoBean", infoBean);
                startActivity(intent);


            }
        });
    }

    /**
     * Puts the saved system UI flags back before teardown. The web view exists only if the
     * confirmation dialog was built, hence the null check.
     */
    @Override
    protected void onDestroy() {
        getWindow().getDecorView().setSystemUiVisibility(oldSystemUiType);
        super.onDestroy();
        if (mWebView!=null){
            mWebView.destroy();
        }
    }

    private void initData() {
        // The reply comes back through onSuccess under SUPEREX_USER_AUTO_TRADE_COGFIG.
        httpRequest(this, UrlsConstant.SUPEREX_USER_AUTO_TRADE_COGFIG, "get", null, SUPEREX_USER_AUTO_TRADE_COGFIG, false);
    }

}
