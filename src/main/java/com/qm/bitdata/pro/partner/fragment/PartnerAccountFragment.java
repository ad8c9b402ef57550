/*
 * Shows a partner account screen with a total balance, four coin rows, the latest order and team
 * details, all filled from three partner requests. initView registers the fragment on EventBus.
 * initData binds the views, wires one shared click listener and starts loadNetData(true). If no
 * login token is present, loadNetData first obtains one and then retries itself. Otherwise it
 * sends the asset, latest-order and team requests one after another, and each callback fills its
 * own fields and views. The click handler reads those fields and gates the asset rows on two
 * disable flags: the global AppConstantUtils.isPartnerAccountDisable and the server's
 * partner_account_disable. Either flag being nonzero leads to a blocking FunctionDisableDialog
 * when the fragment is visible.
 */
package com.qm.bitdata.pro.partner.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.ReFreshAssetsAllEvent;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.RefreshAssetsDetailEvent;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.fragment.AssetsDetailFragment;
import com.qm.bitdata.pro.business.polymerization.activity.InviteRebateActivity;
import com.qm.bitdata.pro.business.wallet.event.HideAssetEvent;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.partner.activity.FundOrderDetailActivity;
import com.qm.bitdata.pro.partner.activity.HashRateOrderDetailActivity;
import com.qm.bitdata.pro.partner.activity.OrderListActivity;
import com.qm.bitdata.pro.partner.activity.PartnerAssetDetailActivity;
import com.qm.bitdata.pro.partner.activity.PartnerTeamActivity;
import com.qm.bitdata.pro.partner.modle.OrderListItemBean;
import com.qm.bitdata.pro.partner.modle.PartnerAccountAssetInfoBean;
import com.qm.bitdata.pro.partner.modle.TeamPerformanceBean;
import com.qm.bitdata.pro.request.PartnerRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.pro.view.FunctionDisableDialog;
import com.qm.bitdata.pro.view.FundManager.PartnerAssetItemView;
import com.qm.bitdata.proNew.business.btcMining.activity.MiningOrderDetailActivity;
import com.qm.bitdata.proNew.business.btcMining.activity.PartnerAccountSysNewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PartnerAccountFragment extends BaseFragment {

    private static final String TAG = "PartnerAccountFragment";
    private View mView;
    private SmartRefreshLayout refreshLayout;
    /**
     * setAccountInfo fills itemUsdt from the list entry whose id equals Constant.USDT and stores
     * that entry in assetEthBean, even though the view is bound to R.id.itemEth.
     */
    private PartnerAssetItemView itemBdt, itemUsdt, itemBtc,itemBPC;  //合作商钱包对应的币种
    /**
     * Last successful asset payload; it stays null until the first response with data, and the
     * HideAssetEvent handler only re-renders when it is non-null.
     */
    private PartnerAccountAssetInfoBean accountAssetInfoBean;
    private LinearLayout llayMoreOrder, llayMoreTeam;
    private ConstraintLayout clMyLevel, clOrderEmpty, clOrderItem;
    private TextView tvMyLevel, tvBtcValue, tvMySuperior, tvMyPerformance, tvMyTeamNum, tvMyTeamPerformance, tvOrderTitle, tvOrderStatus, tvBuyAmount, tvBuyTime;
    private String mUnit;
    /**
     * Starts empty so a balance rendered before getUnit sets a sign shows no prefix instead of
     * "null".
     */
    private String mUnitSign = "";
    private TextView tvBtcTransValue;
    /**
     * Per-coin entries from the latest asset list; the click handler opens an asset detail only
     * for a row whose entry is non-null.
     */
    private PartnerAccountAssetInfoBean.ListBean assetBdtBean;
    private PartnerAccountAssetInfoBean.ListBean assetEthBean;
    private PartnerAccountAssetInfoBean.ListBean assetBtcBean;
    private PartnerAccountAssetInfoBean.ListBean assetBpcBean;
    private Button btnInvite;
    /**
     * First order of the latest-order response; it is not cleared when a later response is empty,
     * but clOrderItem is hidden in that case.
     */
    private OrderListItemBean orderData;
    /**
     * Replaced on every status-200 team response, even with null data; the team, level and invite
     * clicks do nothing while it is null.
     */
    private TeamPerformanceBean teamInfo;
    /**
     * Server disable state; 0 means enabled, 1 selects the "upgrading" image and any other value
     * selects the "no permission" image in checkFunctionDisabale.
     */
    private int partner_account_disable = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_partner_account, container, false);
        // initView can run again for a recreated view, and EventBus throws if the same subscriber
        // registers twice, so registration is conditional.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    @Override
    protected void initData() {
        refreshLayout = mView.findViewById(R.id.refreshLayout);
        itemBdt = mView.findViewById(R.id.itemBDT);
        itemUsdt = mView.findViewById(R.id.itemEth);
        itemBtc = mView.findViewById(R.id.itemBtc);
        itemBPC = mView.findViewById(R.id.itemBPC);
        llayMoreOrder = mView.findViewById(R.id.llayMoreOrder);
        llayMoreTeam = mView.findViewById(R.id.llayMoreTeam);
        clMyLevel = mView.findViewById(R.id.clMyLevel);
        clOrderEmpty = mView.findViewById(R.id.clOrderEmpty);
        clOrderItem = mView.findViewById(R.id.clOrderItem);
        tvMyLevel = mView.findViewById(R.id.tvMyLevel);
        tvBtcValue = mView.findViewById(R.id.tvBtcValue);
        tvBtcTransValue = mView.findViewById(R.id.tvBtcTransValue);
        tvMySuperior = mView.findViewById(R.id.tvMySuperior);
        tvMyTeamNum = mView.findViewById(R.id.tvMyTeamNum);
        tvMyPerformance = mView.findViewById(R.id.tvMyPerformance);
        tvMyTeamPerformance = mView.findViewById(R.id.tvMyTeamPerformance);
        btnInvite = mView.findViewById(R.id.btnInvite);
        tvOrderTitle = mView.findViewById(R.id.tvOrderTitle);
        tvOrderStatus = mView.findViewById(R.id.tvOrderStatus);
        tvBuyAmount = mView.findViewById(R.id.tvBuyAmount);
        tvBuyTime = mView.findViewById(R.id.tvBuyTime);

        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setEnableAutoLoadMore(true);//是否启用列表惯性滑动到底部时自动加载更多
        refreshLayout.setEnableScrollContentWhenLoaded(false);//是否在加载完成时滚动列表显示新数据

        // Sets mUnitSign early so it is ready even when loadNetData must first wait for a login
        // token and skips its own getUnit call.
        getUnit();
        itemBdt.setOnClickListener(onClickFastListener);
        itemUsdt.setOnClickListener(onClickFastListener);
        itemBtc.setOnClickListener(onClickFastListener);
        itemBPC.setOnClickListener(onClickFastListener);
        llayMoreOrder.setOnClickListener(onClickFastListener);
        llayMoreTeam.setOnClickListener(onClickFastListener);
        clMyLevel.setOnClickListener(onClickFastListener);
        clOrderItem.setOnClickListener(onClickFastListener);
        btnInvite.setOnClickListener(onClickFastListener);

        // Checked only once here: pull-to-refresh gets a listener only if the global flag is 0 at
        // this moment, so a later change to the flag does not add or remove it.
        if (AppConstantUtils.isPartnerAccountDisable == 0) {
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // Other subscribers are told to refresh their asset details, then this screen
                    // reloads without the loading dialog.
                    EventBus.getDefault().post(new RefreshAssetsDetailEvent());
                    loadNetData(false);
                }
            });
        }
        loadNetData(true);
    }

    private void loadNetData(boolean isShow) {
        // With no token, a one-shot retry is registered and the login is requested; the retry
        // always uses isShow true, even when a silent pull-to-refresh started it.
        if (TextUtils.isEmpty(ConstantInstance.getInstance().getAccountUserLogin())) {
            setOnUserTokenListener(() -> loadNetData(true));
            getAccountUserLogin();
        } else {
            // The unit is read again on every load so a changed system unit shows up in the next
            // converted balance.
            getUnit();
            getAccountAssetsInfo(isShow);
            getLatestOrderInfo();
            getMyTeamInfo();
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        Log.e(TAG, "onVisible: ");
        // A nonzero global flag takes precedence over the server value. For example, global 0 and
        // server 2 gives the "no permission" dialog, while global 1 gives the "upgrading" dialog
        // whatever the server said.
        if (AppConstantUtils.isPartnerAccountDisable == 0) {
            checkFunctionDisabale(partner_account_disable);
        }else{
            checkFunctionDisabale(AppConstantUtils.isPartnerAccountDisable);
        }

    }

    /**
     * Created lazily on the first nonzero state and reused afterwards, so its click listener is
     * attached once.
     */
    private FunctionDisableDialog functionDisableDialog;

    private void checkFunctionDisabale(int state) {
        //如果是显示中且功能不可用
        if (isVisibleToUser() && state != 0) {
            if (functionDisableDialog == null) {
                functionDisableDialog = new FunctionDisableDialog(requireContext());
                functionDisableDialog.setClick(new FunctionDisableDialog.ClickListener() {
                    @Override
                    public void onClick() {
                        // Tapping the dialog posts two messages for other subscribers; this
                        // fragment's own MessageEvent handler ignores both.
                        EventBus.getDefault().post(new MessageEvent("BACK_TO_FIRST_PAGE"));
                        EventBus.getDefault().post(new MessageEvent("assetsDetailFragment_coin_coin"));
                    }
                });

            }
            if (!functionDisableDialog.isShowing()) {
                L.e(TAG, "checkFunctionDisabale: 弹窗--------------------------------------------------------");
                // "zh" picks the _zh images, "TW" picks the _tw images and any other stored or
                // default language picks the _en images. For example, language "TW" with state 2
                // gives function_no_permission_tw.
                String language = SPUtils.get(context, "language", Locale.getDefault().getLanguage()).toString();
                int id;
                switch (language) {
                    case "zh":
                        id = (state == 1) ? R.mipmap.function_upgrading_zh : R.mipmap.function_no_permission_zh;
                        break;
                    case "TW":
                        id = (state == 1) ? R.mipmap.function_upgrading_tw : R.mipmap.function_no_permission_tw;
                        break;
                    default:
                        id = (state == 1) ? R.mipmap.function_upgrading_en : R.mipmap.function_no_permission_en;
                        break;
                }
                functionDisableDialog.setDisableImage(id);
                if (!functionDisableDialog.isShowing()) {

                    // The user cannot close the dialog by tapping outside it, so the dialog's own
                    // click is the way out.
                    functionDisableDialog.setCanceledOnTouchOutside(false);
                    functionDisableDialog.show();
                }
            }
        }
    }

    /**
     * 获取合作商中心账户资产
     *
     * @param isShow 是否显示加载动画
     */
    private void getAccountAssetsInfo(boolean isShow) {
        // isShow is passed on to DialogCallback, so a pull-to-refresh or event reload (false) runs
        // without the loading dialog.
        DialogCallback<BaseResponse<PartnerAccountAssetInfoBean>> dialogCallback = new DialogCallback<BaseResponse<PartnerAccountAssetInfoBean>>(getContext(), isShow) {
            @Override
            public void onSuccess(BaseResponse<PartnerAccountAssetInfoBean> success, Call call, Response response) {
                try {
                    // The response can arrive after the fragment is detached or before views are
                    // bound, so nothing is touched then.
                    if (isAdded() && refreshLayout != null) {
                        if (success.status == 200) {
                            refreshLayout.finishRefresh();
                            // A 200 response with null data leaves the previous bean and the text
                            // already on screen unchanged.
                            accountAssetInfoBean = success.data;
                            if (accountAssetInfoBean != null) {
                                // The flag is stored before the check so onVisible and the click
                                // handler see the same value later.
                                partner_account_disable = accountAssetInfoBean.getPartner_account_disable();
                                checkFunctionDisabale(partner_account_disable);
                                setAccountInfo();
                            }

                        } else {
                            // Both branches stop the refresh spinner; a non-200 response only
                            // shows its message when it has one.
                            refreshLayout.finishRefresh();
                            if (!TextUtils.isEmpty(success.message)) {
                                showToast(success.message);

                            }
                        }
                    }


                } catch (Exception ex) {
                    // Any exception while rendering is logged instead of propagating out of the
                    // network callback.
                    Log.e(TAG, "getAccountAssetsInfo_onSuccess_ex: " + ex.getMessage());
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                L.e(TAG, "getAccountAssetsInfo_ex:" + e.getMessage());
                // Without this, a failed pull-to-refresh would leave the spinner running.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }
        };
        PartnerRequest.getInstance().getAccountAssetsInfo(context, ConstantInstance.getInstance().getAccountUserLogin(), dialogCallback);

    }

    /**
     * Needs accountAssetInfoBean to be non-null; both callers check it first. When
     * AssetsDetailFragment.mIsHideNum is set, every amount shows "****", but the level text is
     * still shown.
     */
    private void setAccountInfo() {
        if (AssetsDetailFragment.mIsHideNum) {
            tvBtcValue.setText("****");
            tvBtcTransValue.setText("****");
        } else {
            tvBtcValue.setText(StringUtils.coinAmountFormat(accountAssetInfoBean.getBalance()));
            // The converted value is mUnitSign directly followed by the formatted balance_view,
            // with no space between them.
            tvBtcTransValue.setText(String.format(Locale.getDefault(), "%s%s", mUnitSign, StringUtils.coinAmountFormat(accountAssetInfoBean.getBalance_view())));
        }

        tvMyLevel.setText(accountAssetInfoBean.getRole_view());
        List<PartnerAccountAssetInfoBean.ListBean> listBeans = accountAssetInfoBean.getList();
        if (null != listBeans && listBeans.size() > 0) {

            // Each entry is matched by coinbase_id against four constants, and unmatched ids are
            // skipped. A repeated id overwrites the earlier bean and view text, and a coin missing
            // from the list keeps whatever its row showed before.
            for (int i = 0; i < listBeans.size(); i++) {
                PartnerAssetItemView partnerAssetItemView = null;
                if (Constant.BDT.equals(listBeans.get(i).getCoinbase_id())) {
                    assetBdtBean = listBeans.get(i);
                    partnerAssetItemView = itemBdt;
                } else if (Constant.USDT.equals(listBeans.get(i).getCoinbase_id())) {
                    assetEthBean = listBeans.get(i);
                    partnerAssetItemView = itemUsdt;
                } else if (Constant.BTC.equals(listBeans.get(i).getCoinbase_id())) {
                    assetBtcBean = listBeans.get(i);
                    partnerAssetItemView = itemBtc;
                }
                else if (Constant.BPC.equals(listBeans.get(i).getCoinbase_id())) {
                    assetBpcBean = listBeans.get(i);
                    partnerAssetItemView = itemBPC;
                }
                if (null != partnerAssetItemView) {
                    // The row's tag is set to the coin id of the entry it now shows.
                    partnerAssetItemView.setTag(listBeans.get(i).getCoinbase_id());
                    partnerAssetItemView.setCoinName(listBeans.get(i).getCoinbase_name());
                    if (AssetsDetailFragment.mIsHideNum) {
                        partnerAssetItemView.setMiddleValue("****");
                        partnerAssetItemView.setLeftValue("****");
                        partnerAssetItemView.setRightValue("****");
                    } else {
                        // Middle shows output, left shows balance and right shows freeze.
                        partnerAssetItemView.setMiddleValue(StringUtils.coinAmountFormat(listBeans.get(i).getOutput()));
                        partnerAssetItemView.setLeftValue(StringUtils.coinAmountFormat(listBeans.get(i).getBalance()));
                        partnerAssetItemView.setRightValue(StringUtils.coinAmountFormat(listBeans.get(i).getFreeze()));


                    }
                    // The icon is set whether or not the amounts are masked.
                    partnerAssetItemView.setImageUrl(listBeans.get(i).getPic());

                }


            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ReFreshAssetsAllEvent event) {
        // The silent reload only runs while attached and while the global flag is 0, which matches
        // the rule that gates pull-to-refresh.
        if (isAdded() && !isDetached() && AppConstantUtils.isPartnerAccountDisable == 0) {
            loadNetData(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(HideAssetEvent event) {
        // Re-renders only the asset section with the current mask setting; no request is made, and
        // the order and team sections are unchanged.
        if (isAdded() && !isDetached() && event != null) {
            if (accountAssetInfoBean != null) {
                setAccountInfo();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Messages other than "login_success" are ignored.
        String message = event.getMessage();
        // Clears per-account state so that, until new data arrives, tapping these four items
        // opens nothing from the previous account.
        if ("login_success".equals(message)) {
            // Setting the server flag back to 0 stops onVisible from reopening the dialog for the
            // new account until its asset response sets the flag again.
            partner_account_disable = 0;
            assetBdtBean = null;
            assetEthBean = null;
            assetBtcBean = null;
            assetBpcBean = null;
        }
    }

    /**
     * Dispatches by view identity. The four asset rows need their bean and both flags at 0. Team,
     * level and invite need teamInfo. "More orders" always opens the order list.
     */
    private OnClickFastListener onClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if (v.equals(itemBPC)) {
                if (null != assetBpcBean&&AppConstantUtils.isPartnerAccountDisable==0&&partner_account_disable==0) {
                    PartnerAssetDetailActivity.start(getContext(), assetBpcBean);
                }
            } else if (v.equals(itemBtc)) {
                if (null != assetBtcBean&&AppConstantUtils.isPartnerAccountDisable==0&&partner_account_disable==0) {
                    PartnerAssetDetailActivity.start(getContext(), assetBtcBean);
                }
            } else if (v.equals(itemBdt)) {
                if (null != assetBdtBean&&AppConstantUtils.isPartnerAccountDisable==0&&partner_account_disable==0) {
                    PartnerAssetDetailActivity.start(getContext(), assetBdtBean);
                }
            } else if (v.equals(itemUsdt)) {
                if (null != assetEthBean&&AppConstantUtils.isPartnerAccountDisable==0&&partner_account_disable==0) {
                    PartnerAssetDetailActivity.start(getContext(), assetEthBean);
                }
            } else if (v.equals(llayMoreTeam)) {
                if (teamInfo != null) {
                    PartnerTeamActivity.start(context, teamInfo);
                }


            } else if (v.equals(llayMoreOrder)) {
                startActivity(new Intent(context, OrderListActivity.class));
            } else if (v.equals(clMyLevel)) {
                if (teamInfo != null) {
                    // The level block and the invite button both pass teamInfo's invite_url, but
                    // each opens a different activity.
                    Intent intent = new Intent(context, PartnerAccountSysNewActivity.class);
                    intent.putExtra("invite_url", teamInfo.getInvite_url());
                    startActivity(intent);
                }

            } else if (v.equals(clOrderItem)) {
                if (orderData != null) {

                    // Item "1" opens the hash-rate detail, "2" the fund detail and "5" the mining
                    // detail; any other item value does nothing.
                    if ("1".equals(orderData.getItem())) {
                        HashRateOrderDetailActivity.startActivity(context, orderData.getOrder_id());
                    } else if ("2".equals(orderData.getItem())) {
                        FundOrderDetailActivity.startActivity(context, orderData.getOrder_id());
                    } else if ("5".equals(orderData.getItem())) {
                        MiningOrderDetailActivity.startActivity(context, orderData.getOrder_id());
                    }
                }
            } else if (v.equals(btnInvite)) {
                if (teamInfo != null) {
                    Intent intent = new Intent(getContext(), InviteRebateActivity.class);
                    intent.putExtra("invite_url", teamInfo.getInvite_url());
                    startActivity(intent);
                }

            }
        }
    };

    /**
     * 查询最新的一笔订单
     */
    private void getLatestOrderInfo() {
        // false means no loading dialog for this request.
        DialogCallback<BaseResponse<List<OrderListItemBean>>> dialogCallback = new DialogCallback<BaseResponse<List<OrderListItemBean>>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<List<OrderListItemBean>> success, Call call, Response response) {
                try {
                    if (isAdded()) {
                        if (success.status == 200) {
                            List<OrderListItemBean> orderListBeans = success.data;
                            // Only the first entry is shown. A null or empty list and a non-200
                            // status both show the empty state and make "more orders" INVISIBLE,
                            // which keeps its layout space.
                            if (null != orderListBeans && orderListBeans.size() > 0) {
                                orderData = orderListBeans.get(0);
                                // The check guards against a response arriving before initData has
                                // bound the order views.
                                if (clOrderEmpty != null) {
                                    clOrderEmpty.setVisibility(View.GONE);
                                    clOrderItem.setVisibility(View.VISIBLE);
                                    llayMoreOrder.setVisibility(View.VISIBLE);
                                    tvOrderTitle.setText(orderData.getName());
                                    tvOrderStatus.setText(orderData.getStatus_view());
                                    // The quantity is passed through stripTrailingZeros before it
                                    // is displayed.
                                    tvBuyAmount.setText(StringUtils.stripTrailingZeros(orderData.getPurchase_quantity_view()));
                                    tvBuyTime.setText(orderData.getCreated_at());

                                }
                            } else {
                                if (clOrderEmpty != null) {
                                    clOrderEmpty.setVisibility(View.VISIBLE);
                                    clOrderItem.setVisibility(View.GONE);
                                    llayMoreOrder.setVisibility(View.INVISIBLE);
                                }
                            }
                        } else {
                            if (clOrderEmpty != null) {
                                clOrderEmpty.setVisibility(View.VISIBLE);
                                clOrderItem.setVisibility(View.GONE);
                                llayMoreOrder.setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                } catch (Exception ex) {
                    // A rendering exception is logged, so the order section keeps whatever
                    // visibility it had before.
                    Log.e(TAG, "getLatestOrderInfo_ex:" + ex.getMessage());
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                L.e(TAG, "getLatestOrderInfo_ex:" + e.getMessage());

            }
        };
        // Whatever the request returns, only its first entry is used as the latest order.
        PartnerRequest.getInstance().getPartnerOrderList(context, ConstantInstance.getInstance().getAccountUserLogin(),
                "", "2", 1, 1, dialogCallback);
    }

    /**
     * 获取我的团队信息
     */
    private void getMyTeamInfo() {
        DialogCallback<BaseResponse<TeamPerformanceBean>> dialogCallback = new DialogCallback<BaseResponse<TeamPerformanceBean>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<TeamPerformanceBean> success, Call call, Response response) {
                try {
                    if (isAdded()) {
                        // A non-200 status logs and returns, keeping the previous teamInfo and the
                        // text already on screen.
                        if (success.status != 200) {
                            L.i(TAG, "getMyTeamInfo_message:" + success.message);
                            return;
                        }
                        teamInfo = success.data;
                        // Null data still replaces teamInfo, which disables the team-based clicks,
                        // but the old text and visibility stay.
                        if (teamInfo != null && llayMoreTeam != null) {
                            llayMoreTeam.setVisibility(View.VISIBLE);
                            tvMySuperior.setText(teamInfo.getMySuperior());
                            // The team size is followed by the partner_people string, and both
                            // performance values go through stringSplitByDot with a " BDT" suffix.
                            tvMyTeamNum.setText(String.format(Locale.getDefault(), "%s %s", teamInfo.getMyTeamNum(),
                                    getString(R.string.partner_people)));
                            tvMyPerformance.setText(String.format(Locale.getDefault(), "%s BDT", StringUtils.stringSplitByDot(teamInfo.getMyPerformance())));
                            tvMyTeamPerformance.setText(String.format(Locale.getDefault(), "%s BDT", StringUtils.stringSplitByDot(teamInfo.getMyTeamPerformance())));

                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    L.e(TAG, "getMyTeamInfo_success_ex:" + ex.getMessage());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                L.e(TAG, "getMyTeamInfo_error:" + e.getMessage());
            }
        };
        // Unlike the asset request, this callback leaves the refresh spinner alone and shows no
        // dialog.
        PartnerRequest.getInstance().getAccountTeamPerformance(context, ConstantInstance.getInstance().getAccountUserLogin(), dialogCallback);
    }

    /**
     * 获取当前系统货币单位
     */
    private void getUnit() {
        // The unit defaults to "USD". Only USD and CNY set a sign, so any other unit keeps the
        // sign from the previous call, or an empty sign on the first call.
        mUnit = SPUtils.get(context, "system_unit", "USD").toString();
        // The stored unit must equal Constant.USD or Constant.CNY exactly to change the sign.
        if (Constant.USD.equals(mUnit)) {
            mUnitSign = Constant.USD_SIGN;
        } else if (Constant.CNY.equals(mUnit)) {
            mUnitSign = Constant.CNY_SIGN;
        }
    }
}
