/*
 * Shows the signed-in user's collection account: a total balance and a per-coin list fetched from
 * the server, filtered on the device by search text and a hide-zero toggle. It also starts asset
 * clearing after code verification. initData wires the views and calls getFusionAssetsInfo(true).
 * A successful info response sends the list request, and onSuccess handles both responses, matched
 * by action id. mAssetsDetailCopyList keeps the full server list, and getFilterList rebuilds the
 * displayed mAssetsDetailList from it. The clear button opens a dialog where a slider check
 * precedes the code request, and confirming posts a check whose result picks the next screen.
 * EventBus events trigger reloads or re-mask the totals.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.clearassets.ClearAssetsActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.clearassets.ClearAssetsAgreementActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.adapter.PolyCoinDetailCoinAdapter;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.AssetsDetailCionBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.OtcInfoBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.ReFreshAssetsAllEvent;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.RefreshAssetsDetailEvent;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.model.ClearCheckMsgBean;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.business.user.modle.CaptchaResult;
import com.qm.bitdata.pro.business.wallet.event.HideAssetEvent;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.KeyboardUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.view.CustomDialog;
import com.qm.bitdata.pro.view.DefaultView;
import com.qm.bitdata.pro.view.TextViewCountDownTimer;
import com.qm.bitdata.proNew.helpUtil.SlideVerifyUtilsV2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Title:一键买币
 */

public class PolyCoinAccountFragment extends com.qm.bitdata.pro.base.BaseFragment implements TextView.OnEditorActionListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Request ids passed to httpRequest and matched in onSuccess to tell the four kinds of
     * response apart; they only need to be distinct from each other.
     */
    private static final int SUPEREX_FUSION_GET_ASSETS_INFO = 0;
    private static final int SUPEREX_FUSION_GET_ASSETS_LIST = 1;
    private static final int GET_CAPTCHA_CODE = 3;
    private static final int SUPEREX_LIQUIDATION_CHECK = 4;
    //刷新
    private SmartRefreshLayout refreshLayout;
    /**
     * The list handed to the adapter; the code only ever clears and refills it in place, never
     * reassigns it, and then calls notifyDataSetChanged so the rows follow.
     */
    private ArrayList<AssetsDetailCionBean> mAssetsDetailList;
    /**
     * Full, unfiltered copy of the last non-empty server list; getFilterList always rebuilds from
     * it, so clearing the search or the toggle restores rows without a new request.
     */
    private ArrayList<AssetsDetailCionBean> mAssetsDetailCopyList;
    private TextView mTvAllAssetsCoin, mTvAllAssetsMoney;
    private RelativeLayout mRlHideZero;
    private ImageView mIvUnSelected, mIvSelected;
    private TextView mTvHideZero;
    private EditText mEtSearch;
    /**
     * Hide-zero toggle, flipped in onFastClick and read by getFilterList and after each list load
     * so new data keeps the same filter.
     */
    private boolean mIsHideZero;
    private TextView mBtGetMsg;
    private TextView tvCaptchaTip;
    private Button mBtEnsure;
    private ImageView mIvSearch;
    /**
     * Currency symbol put before the fiat estimate; starts empty and getUnit changes it only for
     * the USD or CNY settings.
     */
    private String mUnitSign = "";
    private String mUnit;
    private DefaultView mDefaultView;
    /**
     * Last parsed account info; stays null until the first successful info response, so
     * HideAssetEvent changes nothing before then.
     */
    private OtcInfoBean mOtcInfoBean;
    private PolyCoinDetailCoinAdapter mPolyCoinDetailCoinAdapter;
    private View mView;
    private Button mBtClearAssets;
    /**
     * The dialog and the dialog fields below are assigned only in showMsgDialog and stay null
     * until the clear button is first pressed.
     */
    private Dialog mGetMsgDialog;
    private EditText mEtMsg;
    /**
     * Both the captcha and the check request use the phone as username when it is set and fall
     * back to the email.
     */
    private String mPhone;
    private String mEmail;
    /**
     * Built in initData with the activity's result registry, and used only after the get-code
     * button is tapped.
     */
    private SlideVerifyUtilsV2 slideVerifyUtils;  //滑块验证

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_poly_coin_acount, null);
        // EventBus throws if an object registers twice, so the check keeps a repeated initView
        // from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    @Override
    protected void initData() {
        slideVerifyUtils = new SlideVerifyUtilsV2(requireContext(), getActivity().getActivityResultRegistry());
        mPhone = AppConstantUtils.getPhone(context);
        mEmail = AppConstantUtils.getEmail(context);

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableScrollContentWhenLoaded(false);
        // Pull-to-refresh tells other subscribers to refresh and reloads without the spinner; the
        // response handlers end the refresh animation.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                EventBus.getDefault().post(new RefreshAssetsDetailEvent());
                getFusionAssetsInfo(false);
            }
        });
        mDefaultView = (DefaultView) mView.findViewById(R.id.default_view);
        mTvAllAssetsCoin = (TextView) mView.findViewById(R.id.tv_all_assets_coin);
        //总资产 法币估值
        mTvAllAssetsMoney = (TextView) mView.findViewById(R.id.tv_all_assets_money);
        mRlHideZero = (RelativeLayout) mView.findViewById(R.id.rl_hide_zero);

        //隐藏
        mIvUnSelected = (ImageView) mView.findViewById(R.id.iv_unselected);
        //显示
        mIvSelected = (ImageView) mView.findViewById(R.id.iv_selected);
        mTvHideZero = (TextView) mView.findViewById(R.id.tv_hide_zero);
        mEtSearch = (EditText) mView.findViewById(R.id.et_search);
        //搜索标识
        mIvSearch = (ImageView) mView.findViewById(R.id.iv_search);
        RecyclerView recyclerview = (RecyclerView) mView.findViewById(R.id.recyclerview);
        mBtClearAssets = (Button) mView.findViewById(R.id.bt_clear_assets);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setNestedScrollingEnabled(false);
        mAssetsDetailList = new ArrayList<>();
        mAssetsDetailCopyList = new ArrayList<>();
        // The unit is read before the adapter is built so its first rows get the right symbol;
        // later reloads pass the new symbol through setUnitSign.
        getUnit();
        mPolyCoinDetailCoinAdapter = new PolyCoinDetailCoinAdapter(mAssetsDetailList, context, mUnitSign);
        recyclerview.setAdapter(mPolyCoinDetailCoinAdapter);
        mEtSearch.setOnEditorActionListener(this);
        // The watcher is tagged with the search field's id, so every keystroke refilters the list.
        mEtSearch.addTextChangedListener(new MyTextWatcher(R.id.et_search));
        // All clickable views share one listener, which works out the action by comparing the
        // clicked view with the fields.
        mTvHideZero.setOnClickListener(mOnClickFastListener);
        mIvUnSelected.setOnClickListener(mOnClickFastListener);
        mIvSelected.setOnClickListener(mOnClickFastListener);
        mBtClearAssets.setOnClickListener(mOnClickFastListener);
        mPolyCoinDetailCoinAdapter.setOnItemClickListener(this);

        // First load shows the blocking spinner; later reloads pass false and rely on the
        // pull-to-refresh indicator.
        getFusionAssetsInfo(true);
    }

    /**
     * 获取资金归集账户数据
     */
    private void getFusionAssetsInfo(boolean isShowLoading) {
        if (isShowLoading) {
            showLoading();
        }
        // The unit is reread on each load so a currency change made elsewhere shows on the next
        // refresh.
        getUnit();
        if (mPolyCoinDetailCoinAdapter != null) {
            mPolyCoinDetailCoinAdapter.setUnitSign(mUnitSign);
        }
        HttpParams params = new HttpParams();
        params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
        httpRequest(context, "superex/fusion/get-assets-info", "get", params, SUPEREX_FUSION_GET_ASSETS_INFO, false);
    }

    /**
     * 获取资金归集币种列表
     */
    private void getFusionAssetsList(boolean isShowLoading) {
        // Sent only after a successful info response or after a token renewal; the spinner from
        // the info step stays up until this response is handled.
        HttpParams params = new HttpParams();
        params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
        httpRequest(context, "superex/fusion/get-assets-list", "get", params, SUPEREX_FUSION_GET_ASSETS_LIST, false);
    }

    /**
     * Loading runs as a chain: the info request succeeds, then the list request is sent. The
     * spinner shown by getFusionAssetsInfo(true) is dismissed when the list response arrives, when
     * the info request fails, or in onError.
     */
    @Override
    public void onSuccess(BaseResponse<Object> response, int actionId) {
        super.onSuccess(response, actionId);
        try {
            switch (actionId) {
                case SUPEREX_FUSION_GET_ASSETS_INFO:
                    // Success is judged by status 200, while the error branches look at
                    // response.code.
                    if (200 == response.status) {
                        mOtcInfoBean = GsonConvertUtil.fromJson(GsonConvertUtil.toJson(response.data), new TypeToken<OtcInfoBean>() {
                        }.getType());
                        if (null != mOtcInfoBean) {
                            // A static flag in AssetsDetailFragment masks both totals with
                            // asterisks; HideAssetEvent reapplies the same choice later.
                            if (AssetsDetailFragment.mIsHideNum) {
                                mTvAllAssetsCoin.setText("****");
                                mTvAllAssetsMoney.setText("≈****");
                            } else {
                                mTvAllAssetsCoin.setText(mOtcInfoBean.getBalance());
                                mTvAllAssetsMoney.setText("≈" + mUnitSign + mOtcInfoBean.getBalance_view());
                            }
                        }
                        // The list is requested only after the info succeeds, so both parts of the
                        // page come from the same session.
                        getFusionAssetsList(false);
                    } else if (60002 == response.code) {
                        // For this code the token is fetched again and the listener then repeats
                        // only the info request, which in turn fetches the list.
                        getAccountUserLogin();
                        setOnUserTokenListener(new BaseAcyivity.OnUserTokenListener() {
                            @Override
                            public void UserTokenListener() {
                                getFusionAssetsInfo(false);
                            }
                        });
                    } else if (20106 == response.code) {
                        // For this code both indicators stop and the login screen opens.
                        dismissLoading();
                        refreshLayout.finishRefresh();
                        startActivity(new Intent(context, LoginRegistActivity.class));
                    } else {
                        dismissLoading();
                        refreshLayout.finishRefresh();
                        if (!TextUtils.isEmpty(response.message)) {
                            showToast(response.message);
                        }
                    }
                    break;
                case SUPEREX_FUSION_GET_ASSETS_LIST:
                    // The spinner goes away and the clear button appears once any list response
                    // arrives, whatever its outcome.
                    dismissLoading();
                    mBtClearAssets.setVisibility(View.VISIBLE);
                    if (response.status == 200) {
                        refreshLayout.finishRefresh();
                        List<AssetsDetailCionBean> assetsDetailCionBeans = GsonConvertUtil.fromJson(GsonConvertUtil.toJson(response.data), new TypeToken<List<AssetsDetailCionBean>>() {
                        }.getType());
                        // On a non-empty list both lists are replaced, and any active search or
                        // hide-zero filter is applied again so the new rows obey it.
                        if (assetsDetailCionBeans != null && assetsDetailCionBeans.size() > 0) {
                            mDefaultView.setVisibility(View.GONE);
                            mAssetsDetailList.clear();
                            mAssetsDetailCopyList.clear();
                            mAssetsDetailList.addAll(assetsDetailCionBeans);
                            mAssetsDetailCopyList.addAll(assetsDetailCionBeans);
                            if (mIsHideZero || !TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
                                getFilterList();
                            } else {
                                mPolyCoinDetailCoinAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // On an empty list both lists are emptied and the no-data state is
                            // shown.
                            mAssetsDetailList.clear();
                            mAssetsDetailCopyList.clear();
                            mPolyCoinDetailCoinAdapter.notifyDataSetChanged();
                            mDefaultView.setSearch(false);
                            mDefaultView.setViewStatus(DefaultView.NORMAL_NO_DATA);
                        }
                    } else if (60002 == response.code) {
                        // Unlike the info branch, renewal here repeats only the list request.
                        getAccountUserLogin();
                        setOnUserTokenListener(new BaseAcyivity.OnUserTokenListener() {
                            @Override
                            public void UserTokenListener() {
                                getFusionAssetsList(false);
                            }
                        });

                    } else if (20106 == response.code) {
                        refreshLayout.finishRefresh();
                        startActivity(new Intent(context, LoginRegistActivity.class));
                    } else if (!TextUtils.isEmpty(response.message)) {
                        showToast(response.message);
                    }
                    break;

                case GET_CAPTCHA_CODE:  //验证码获取结果
                    if (response.status == 200) {
                        try {
                            // A failure to read the data only loses the tip text, and the resend
                            // countdown still starts.
                            CaptchaResult captchaResult = GsonConvertUtil.fromJson(GsonConvertUtil.toJson(response.data), CaptchaResult.class);
                            // The tip joins a fixed prefix with a format string filled with the
                            // number returned by the server.
                            String tipContent = getString(R.string.clear_for_safe_input_msg) + getString(R.string.captcha_number_format, captchaResult.getSms_number());
                            tvCaptchaTip.setText(tipContent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Any 200 response starts the resend countdown on the get-code button.
                        new TextViewCountDownTimer(mBtGetMsg, getResources().getString(R.string.retry), context, true).start();
                    } else {
                        showToast(response.message);
                    }
                    break;

                case SUPEREX_LIQUIDATION_CHECK:
                    if (response.status == 200) {
                        ClearCheckMsgBean clearCheckMsgBean = GsonConvertUtil.fromJson(GsonConvertUtil.toJson(response.data), new TypeToken<ClearCheckMsgBean>() {
                        }.getType());
                        // A user_step of "100" opens the agreement page at the H5 base URL plus a
                        // fixed path; any other step value is passed on to ClearAssetsActivity.
                        if ("100".equals(clearCheckMsgBean.getUser_step())) {
                            Intent intent = new Intent(context, ClearAssetsAgreementActivity.class);
                            intent.putExtra("url",AppConstantUtils.getAvailableH5Url(context)+"fusions/agreement-return");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, ClearAssetsActivity.class);
                            intent.putExtra("user_step", clearCheckMsgBean.getUser_step());
                            startActivity(intent);
                        }
                    }else{
                        showToast(response.message);
                    }
                    break;

            }
        } catch (Exception e) {
            // Exceptions from parsing or view updates are logged, and the rest of that case is
            // skipped.
            L.e(e.toString());
        }
    }

    @Override
    public void onError(Exception exception, int actionId) {
        // Any failed request stops both the spinner and the pull-to-refresh animation.
        super.onError(exception, actionId);
        dismissLoading();
        refreshLayout.finishRefresh();
    }

    /**
     * One watcher class serves both the search field and the code field, choosing what to do by
     * the view id given when it is built.
     */
    class MyTextWatcher implements TextWatcher {

        private int id;

        public MyTextWatcher(int id) {
            this.id = id;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (id == R.id.et_search) {
                getFilterList();
            } else if (id == R.id.et_msg) {
                // The confirm button is enabled only while the code field holds non-blank text.
                if (!TextUtils.isEmpty(mEtMsg.getText().toString().trim())) {
                    mBtEnsure.setEnabled(true);
                } else {
                    mBtEnsure.setEnabled(false);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Rebuilds mAssetsDetailList from the full copy in one of four ways: search plus hide-zero,
     * search only, hide-zero only, or no filter. A name matches when it contains the trimmed query
     * in all lower or all upper case, so "btc" matches "BTC" and "btc" but not "Btc". Hide-zero
     * keeps beans whose total_amount parses above 0, so "0.5" stays and "0.00" goes. The search
     * icon is hidden while a query is present.
     */
    private void getFilterList() {
        try {
            if (!TextUtils.isEmpty(mEtSearch.getText().toString().trim()) && mIsHideZero) {
                mAssetsDetailList.clear();
                mIvSearch.setVisibility(View.GONE);
                for (int i = 0; i < mAssetsDetailCopyList.size(); i++) {
                    AssetsDetailCionBean bean = mAssetsDetailCopyList.get(i);
                    // Example: for query "eth" the name must contain "eth" or "ETH".
                    if (bean != null && !TextUtils.isEmpty(bean.getCoinbase_name()) && (bean.getCoinbase_name().contains(mEtSearch.getText().toString().trim().toLowerCase()) || bean.getCoinbase_name().contains(mEtSearch.getText().toString().trim().toUpperCase()))) {
                        // Double.parseDouble reads total_amount as text; an exception from it
                        // lands in the catch below and is logged.
                        if (Double.parseDouble(bean.getTotal_amount()) > 0) {
                            mAssetsDetailList.add(bean);
                        }
                    }
                }

            } else if (!TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
                mIvSearch.setVisibility(View.GONE);
                mAssetsDetailList.clear();
                for (int i = 0; i < mAssetsDetailCopyList.size(); i++) {
                    AssetsDetailCionBean bean = mAssetsDetailCopyList.get(i);
                    if (bean != null && !TextUtils.isEmpty(bean.getCoinbase_name()) && (bean.getCoinbase_name().contains(mEtSearch.getText().toString().trim().toLowerCase()) || bean.getCoinbase_name().contains(mEtSearch.getText().toString().trim().toUpperCase()))) {
                        mAssetsDetailList.add(bean);
                    }
                }

            } else if (mIsHideZero) {
                mAssetsDetailList.clear();
                for (int i = 0; i < mAssetsDetailCopyList.size(); i++) {
                    AssetsDetailCionBean bean = mAssetsDetailCopyList.get(i);
                    if (bean != null) {
                        if (Double.parseDouble(bean.getTotal_amount()) > 0) {
                            mAssetsDetailList.add(bean);
                        }
                    }
                }
            } else {
                // With neither filter the check mark is hidden, the search icon returns and the
                // full copy is shown again.
                mIvSelected.setVisibility(View.INVISIBLE);
                mIvSearch.setVisibility(View.VISIBLE);
                mAssetsDetailList.clear();
                mAssetsDetailList.addAll(mAssetsDetailCopyList);
            }
            // The adapter is notified in both cases; an empty result also switches the default
            // view to its no-data state.
            if (mAssetsDetailList.size() > 0) {
                mDefaultView.setVisibility(View.GONE);
                mPolyCoinDetailCoinAdapter.notifyDataSetChanged();
            } else {
                mPolyCoinDetailCoinAdapter.notifyDataSetChanged();
                mDefaultView.setViewStatus(DefaultView.NORMAL_NO_DATA);
            }
        } catch (Exception e) {
            L.e(e.toString());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (mAssetsDetailList != null) {
            int size = mAssetsDetailList.size();
        }
    }

    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            // The unchecked icon, the label and the check mark all flip the same toggle.
            if (v.equals(mIvUnSelected) || v.equals(mTvHideZero) || v.equals(mIvSelected)) {
                //隐藏余额为0的币种
                mIsHideZero = !mIsHideZero;
                if (mIsHideZero) {
                    // The check mark is visible exactly while zero balances are hidden.
                    mIvSelected.setVisibility(View.VISIBLE);
                } else {
                    mIvSelected.setVisibility(View.GONE);
                }
                getFilterList();
            } else if (v.equals(mBtClearAssets)) {
                //清退资产
                showMsgDialog();
            } else if (v.equals(mBtGetMsg)) {
                // The code request goes out only after the slider check succeeds, passing its
                // ticket and random string on to getCaptcha.
                slideVerifyUtils.verify(1, new SlideVerifyUtilsV2.OnVerifyListener() {
                    @Override
                    public void onResult(int requestCode, String ticket, String randStr) {
                        getCaptcha(ticket, randStr);
                    }
                });
            } else if (v.equals(mBtEnsure)) {
                // The dialog is closed before sending, and the code is still read from its field
                // afterwards.
                if (mGetMsgDialog != null) {
                    mGetMsgDialog.dismiss();
                }
                HttpParams httpParams = new HttpParams();
                // The trimmed code goes in as "code"; if neither phone nor email is set, no
                // username is sent.
                httpParams.put("code", getAccount());
                if (!TextUtils.isEmpty(mPhone)) {
                    httpParams.put("username", mPhone);
                } else if (!TextUtils.isEmpty(mEmail)) {
                    httpParams.put("username", mEmail);
                }
                httpRequest(context, "superex/liquidation/check", "post", httpParams, SUPEREX_LIQUIDATION_CHECK, true);
            }
        }
    };

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                // The cast needs the host context to be a BaseAcyivity.
                KeyboardUtils.hideSoftInput((BaseAcyivity) context);
                return true;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ReFreshAssetsAllEvent bean) {
        getFusionAssetsInfo(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Only the "submit_take_coin_success" message acts; it both tells other subscribers to
        // refresh and reloads this page.
        if (messageEvent != null && "submit_take_coin_success".equals(messageEvent.getMessage())) {
            EventBus.getDefault().post(new RefreshAssetsDetailEvent());
            getFusionAssetsInfo(false);
        }
    }

    /**
     * 隐藏和显示资产
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(HideAssetEvent bean) {
        // Reapplies masking from the static flag; nothing changes until account info has been
        // loaded once.
        if (bean != null) {
            if (AssetsDetailFragment.mIsHideNum) {
                if (null != mOtcInfoBean) {
                    mTvAllAssetsCoin.setText("****");
                    mTvAllAssetsMoney.setText("≈****");
                }
            } else {
                if (null != mOtcInfoBean) {
                    mTvAllAssetsCoin.setText(mOtcInfoBean.getBalance());
                    mTvAllAssetsMoney.setText("≈" + mUnitSign + mOtcInfoBean.getBalance_view());
                }
            }
        }
    }

    private void showMsgDialog() {
        // Each call inflates a new dialog and points the dialog fields at its views, so later
        // clicks and the confirm request use the newest dialog.
        View dialogView = View.inflate(context, R.layout.poly_get_msg_dialog, null);
        mGetMsgDialog = CustomDialog.showDialog(context, dialogView, true);
        mEtMsg = (EditText) dialogView.findViewById(R.id.et_msg);
        mBtGetMsg = (TextView) dialogView.findViewById(R.id.bt_get_msg);
        tvCaptchaTip = dialogView.findViewById(R.id.tvCaptchaTip);
        mBtEnsure = (Button) dialogView.findViewById(R.id.bt_clear_ensure);
        mEtMsg.addTextChangedListener(new MyTextWatcher(R.id.et_msg));
        mBtGetMsg.setOnClickListener(mOnClickFastListener);
        mBtEnsure.setOnClickListener(mOnClickFastListener);
    }

    /**
     * The stored unit defaults to "USD". Any other value leaves mUnitSign unchanged, which is empty
     * if no earlier call set it.
     */
    private void getUnit() {
        // The stored unit defaults to "USD".
        mUnit = SPUtils.get(context, "system_unit", "USD").toString();
        if (Constant.USD.equals(mUnit)) {  //美元
            mUnitSign = Constant.USD_SIGN;
        } else if (Constant.CNY.equals(mUnit)) { //人民币
            mUnitSign = Constant.CNY_SIGN;
        }
    }

    /**
     * Requests a code with type 10015 and the phone when a phone is set, otherwise type 10016 and
     * the email; with neither, only ticket and randstr are sent.
     */
    private void getCaptcha(String ticket, String randStr) {
        HttpParams httpParams = new HttpParams();
        if (!TextUtils.isEmpty(mPhone)) {
            httpParams.put("type", 10015);
            httpParams.put("username", mPhone);
        } else if (!TextUtils.isEmpty(mEmail)) {
            httpParams.put("type", 10016);
            httpParams.put("username", mEmail);
        }
        httpParams.put("ticket", ticket);
        httpParams.put("randstr", randStr);
        httpRequest(context, "user/send-captcha", "post", httpParams, GET_CAPTCHA_CODE, true);
    }

    private String getAccount() {
        // Returns an empty string if the dialog was never built.
        return mEtMsg != null ? mEtMsg.getText().toString().trim() : "";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
