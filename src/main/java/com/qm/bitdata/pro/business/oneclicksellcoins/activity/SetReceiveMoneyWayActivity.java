/*
 * Shows the user's payment-receiving methods for one-click coin selling, and lets the user add or
 * edit a method or switch one off. onCreate builds the list views and then loads the list through
 * httpRequest. onSuccess tells the replies apart by tag; it refills the list the adapter draws
 * from, toggles the empty view and title icon, and records a per-type state on the payment bean.
 * Row edit clicks and the add dialog's choices open the Alipay/WeChat or bank setup screens. A
 * switch click posts a cancel and reloads the list on success, and a RefreshReceiveMonListEvent
 * also triggers a reload.
 */
package com.qm.bitdata.pro.business.oneclicksellcoins.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.OtcCategoryBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.view.AddReceiveMonWayDialog;
import com.qm.bitdata.pro.business.oneclicksellcoins.adapter.ReceiveMonListAdapter;
import com.qm.bitdata.pro.business.oneclicksellcoins.bean.ReceiveMonListBean;
import com.qm.bitdata.pro.business.oneclicksellcoins.event.RefreshReceiveMonListEvent;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 一键卖币——收款方式
 */
public class SetReceiveMoneyWayActivity extends BaseAcyivity implements AddReceiveMonWayDialog.onReceiveWayItemClickListener {
    /**
     * Request tags passed to httpRequest and switched on in onSuccess, so the list load can be
     * told apart from the cancel reply.
     */
    private static final int GET_USER_PAYMENT = 0x00;
    private static final int USER_PAYMENT_CANCEL = 0x01;
    private RecyclerView mRecyclerView;
    private ReceiveMonListAdapter mReceiveMonListAdapter;
    /**
     * The adapter was built on this same list, so each load clears and refills it in place and
     * then calls notifyDataSetChanged instead of replacing it.
     */
    private ArrayList<ReceiveMonListBean> mReceiveMonList;
    private LinearLayout mLlEmpty,mLlEmptyClick;
    private AddReceiveMonWayDialog mAddReceiveMonWayDialog;
    /**
     * Payment bean from ConstantInstance; onSuccess overwrites its alipay, wx and card values
     * after each list load, and skips that step when the bean is null.
     */
    private OtcCategoryBean.ChildrenBean.PaymentBean mPaymentBean;
    /**
     * Values sent as the payWay extra to AliWechatSetActivity to pick which of the two methods is
     * being added.
     */
    private String mAliPayWay = "ALI",mWechatPayWay = "WECHAT";
    /**
     * Per-type state strings: "0" means no entry, "1" at least one enabled entry, and "2" entries
     * exist but none is enabled. They are recomputed from scratch on each load.
     */
    private String mAliState = "0",mWechatState = "0",mBlankState = "0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_receive_money_way);
        // Views and the adapter must exist before initData starts the request, because onSuccess
        // writes into the list and the adapter.
        initView();
        //沉浸式全透明
        initSystemBarTint(true, R.color.white);
        initData();
    }

    @Override
    protected int setStatusBarColor() {
        return ContextCompat.getColor(this, R.color.white);
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recyclerview);
        mLlEmpty = findViewById(R.id.ll_empty);
        mLlEmptyClick = findViewById(R.id.ll_empty_click);
        // The empty-state area opens the same add dialog as rightButton.
        mLlEmptyClick.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                rightButton();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mReceiveMonList = new ArrayList<>();
        mReceiveMonListAdapter = new ReceiveMonListAdapter(mReceiveMonList,this);
        mRecyclerView.setAdapter(mReceiveMonListAdapter);
        mReceiveMonListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a stale position after a reload has cleared and refilled the
                // list.
                if (mReceiveMonList.size() > position) {
                    ReceiveMonListBean bean = mReceiveMonList.get(position);
                    if (view.getId() == R.id.iv_edit) {//修改
                        if (1 == bean.getType() || 2 == bean.getType()) {//1支付宝  2微信  3银行
                            Intent intent = new Intent(SetReceiveMoneyWayActivity.this, AliWechatSetActivity.class);
                            intent.putExtra("receiveMonListBean",bean);
                            startActivity(intent);
                        } else if (3 == bean.getType()) {
                            Intent intent = new Intent(SetReceiveMoneyWayActivity.this, BankSetActivity.class);
                            intent.putExtra("receiveMonListBean",bean);
                            startActivity(intent);
                        }
                    } else if (view.getId() == R.id.iv_switch) {//开关
                        switchReceiveWay(bean);
                    }
                }
            }
        });
    }

    @Override
    protected void rightButton() {
        super.rightButton();
        // Opens the dialog for choosing which kind of receiving method to add.
        showAddReceiveMonWayDialog();
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    private void initData() {
        // Read before the first request so that the load handler can update it.
        mPaymentBean = ConstantInstance.getInstance().getPayment();
        getPayMentList();
    }

    /**
     * 获取收款方式列表
     */
    private void getPayMentList() {
        httpRequest(this,"user/payment", "get", null,GET_USER_PAYMENT,true);
    }

    /**
     * 关闭该收款方式
     */
    private void switchReceiveWay(ReceiveMonListBean bean) {
        // Always sends status 0 for the row's id, whatever the row's current status; the list is
        // reloaded only when the reply has status 200.
        HttpParams httpParams = new HttpParams();
        httpParams.put("id",bean.getId());
        httpParams.put("status",0);
        httpRequest(this,"user/payment/cancel", "post", httpParams,USER_PAYMENT_CANCEL,false);
    }

    @Override
    public void onSuccess(BaseResponse<Object> result, int tag) {
        super.onSuccess(result, tag);
        try {
            switch (tag) {
                case GET_USER_PAYMENT:
                    if (result.status == 200) {
                        // Round-trips result.data through JSON to get typed beans. If that
                        // conversion throws, the catch below logs it and the old list stays as it
                        // was, since clear runs only afterwards.
                        List<ReceiveMonListBean> list = GsonConvertUtil.fromJson(GsonConvertUtil.toJson(result.data), new TypeToken<List<ReceiveMonListBean>>() {}.getType());
                        mReceiveMonList.clear();
                        mReceiveMonList.addAll(list);
                        if (mReceiveMonList.size() == 0) {
                            setCustomTitle(getResources().getString(R.string.one_click_sell_receive_way));
                            mLlEmpty.setVisibility(View.VISIBLE);
                            mReceiveMonListAdapter.notifyDataSetChanged();
                            // With no entries, the state update below resets every type to "0".
                        } else {
                            // Only this non-empty branch passes the add icon to the title; with no
                            // entries, the empty area handles adding instead.
                            setCustomTitle(getResources().getString(R.string.one_click_sell_receive_way),R.mipmap.receive_money_way_add);
                            mLlEmpty.setVisibility(View.GONE);
                            mReceiveMonListAdapter.notifyDataSetChanged();
                        }
                        /********************更新收款方式的状态********************/
                        if (mPaymentBean != null) {
                            mPaymentBean.setAlipay("0");
                            mPaymentBean.setWx("0");
                            mPaymentBean.setCard("0");
                            mAliState = "0";
                            mWechatState = "0";
                            mBlankState = "0";
                            // For each type, the first enabled entry fixes "1"; until then, each
                            // matching entry overwrites the state. Example: Alipay entries with
                            // statuses 0, 1, 0 give "2", then "1", which the third entry cannot
                            // change; WeChat entries 0, 0 give "2"; with no bank entry, that state
                            // stays "0".
                            for (int i = 0; i < mReceiveMonList.size(); i++) {
                                ReceiveMonListBean bean = mReceiveMonList.get(i);
                                if (bean != null) {
                                    if (1 == bean.getType() && !"1".equals(mAliState)) {//1支付宝
                                        mAliState = 1 == bean.getStatus() ? "1" : "2";
                                    } else if (2 == bean.getType() && !"1".equals(mWechatState)) {//2微信
                                        mWechatState = 1 == bean.getStatus() ? "1" : "2";
                                    } else if (3 == bean.getType() && !"1".equals(mBlankState)) {//3银行
                                        mBlankState = 1 == bean.getStatus() ? "1" : "2";
                                    }
                                }
                            }
                            mPaymentBean.setAlipay(mAliState);
                            mPaymentBean.setWx(mWechatState);
                            mPaymentBean.setCard(mBlankState);
                        }
                    }
                    break;
                case USER_PAYMENT_CANCEL:
                    if (200 == result.status) {
                        // Reloading refreshes both the rows and the per-type state after the
                        // change.
                        getPayMentList();
                    }
                    break;
            }
        } catch (Exception e) {
            L.e(e.toString());
        }
    }

    /**
     * 刷新收款方式列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshReceiveMonListEvent event) {
        // Delivered on the main thread, and simply reloads the list the same way the other paths
        // do.
        getPayMentList();
    }

    /**
     *  弹出添加收款方式弹框
     */
    private void showAddReceiveMonWayDialog() {
        // A single dialog instance is reused; show is skipped while it is already visible, and the
        // listener is set again on every call.
        if (mAddReceiveMonWayDialog == null) {
            mAddReceiveMonWayDialog = new AddReceiveMonWayDialog();
        }
        if (!mAddReceiveMonWayDialog.isVisible()) {
            mAddReceiveMonWayDialog.show(getSupportFragmentManager(), "AddReceiveMonWayDialog");
        }
        mAddReceiveMonWayDialog.setOnReceiveWayItemClickListener(this);
    }

    @Override
    public void aliChoose() {
        // Dialog callback that opens AliWechatSetActivity with payWay "ALI"; editing from a row
        // passes the whole bean as receiveMonListBean instead.
        Intent intent = new Intent(SetReceiveMoneyWayActivity.this, AliWechatSetActivity.class);
        intent.putExtra("payWay",mAliPayWay);
        startActivity(intent);
    }

    @Override
    public void blankChoose() {
        // Bank setup gets no extra here, unlike an edit from a row, which passes the bean.
        startActivity(new Intent(SetReceiveMoneyWayActivity.this, BankSetActivity.class));
    }

    @Override
    public void weChatChoose() {
        // Same screen as the Alipay choice, told apart only by payWay "WECHAT".
        Intent intent = new Intent(SetReceiveMoneyWayActivity.this, AliWechatSetActivity.class);
        intent.putExtra("payWay",mWechatPayWay);
        startActivity(intent);
    }
}
