/*
 * Shows the partner's grade: a level label, a row of titles, a row of sub-titles under the chosen
 * title, and the condition and reward lists for the chosen pair. getAccountSystemInfo fetches an
 * AccountSystemBean using the stored login token and a device id. It fills the titles, gives every
 * title a remembered sub-title index of 0, and calls loadSubTitleData, which in turn calls
 * loadDataDetail. selectIndex and subSelectIndexMap together remember the last sub-title under
 * each title, so returning to a title restores it. Condition buttons come back through onClick,
 * which acts on the condition's type.
 */
package com.qm.bitdata.pro.partner.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.FundsTransferActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.AccountOtcRecordBean;
import com.qm.bitdata.pro.business.polymerization.activity.InviteRebateActivity;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.partner.adapter.AccountSystemConditionAdapter;
import com.qm.bitdata.pro.partner.adapter.AccountSystemRewardAdapter;
import com.qm.bitdata.pro.partner.adapter.AccountSystemSubTitleAdapter;
import com.qm.bitdata.pro.partner.adapter.AccountSystemTitleAdapter;
import com.qm.bitdata.pro.partner.modle.AccountSystemBean;
import com.qm.bitdata.pro.request.PartnerRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.FundManager.CenterLayoutManager;
import com.qm.bitdata.pro.view.FundManager.NoLastDividerItemDecoration;
import com.qm.bitdata.pro.view.MaxRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles title taps through onItemClick and condition-row buttons through onClick.
 */
public class PartnerAccountSystemActivity extends BaseAcyivity implements BaseQuickAdapter.OnItemClickListener, AccountSystemConditionAdapter.ButtonClickListener {

    private static final String TAG = "PartnerAccountSystemAct";

    private TextView tvLevel;
    private RecyclerView rvTitle;
    private RecyclerView rvSubTitle;
    private MaxRecyclerView rvCondition, rvReward;
    /**
     * These four lists belong to this activity and are passed to the adapters. Each is cleared and
     * refilled in place so the adapters keep their reference.
     */
    private List<AccountSystemBean.ListBeanXX> titleDataList;
    private List<AccountSystemBean.ListBeanXX.ListBeanX> subTitleList;
    private List<AccountSystemBean.ListBeanXX.ListBeanX.ListBean.ConditionBean> conditionDataList;
    private List<AccountSystemBean.ListBeanXX.ListBeanX.ListBean.RewardBean> rewardDataList;

    private AccountSystemTitleAdapter mTitleAdapter;
    private AccountSystemSubTitleAdapter mSubTitleAdapter;
    private AccountSystemConditionAdapter mConditionAdapter;
    private AccountSystemRewardAdapter mRewardAdapter;

    private CenterLayoutManager centerLayoutManager;

    private AccountSystemBean dataDetail;
    /**
     * Maps a title index to its chosen sub-title index. It is filled with 0 for every title once
     * data arrives. Reads unbox the value, so every title index must have an entry before any
     * lookup.
     */
    private HashMap<Integer, Integer> subSelectIndexMap = new HashMap<Integer, Integer>();
    /**
     * Index into dataDetail.getList() for the title now shown.
     */
    private int selectIndex = 0; //默认选中第一个
    private String invite_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_account_system);
        initView();
        initCustomToolBar(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        // May be absent; onClick checks it before opening the invite page.
        invite_url = getIntent().getStringExtra("invite_url");
        titleDataList = new ArrayList<>();
        subTitleList = new ArrayList<>();
        conditionDataList = new ArrayList<>();
        rewardDataList = new ArrayList<>();
        mToolBar = findViewById(R.id.toolbar);
        tvLevel = findViewById(R.id.tvLevel);
        rvTitle = findViewById(R.id.rvTitle);
        rvSubTitle = findViewById(R.id.rvSubTitle);
        rvCondition = findViewById(R.id.rvCondition);
        rvReward = findViewById(R.id.rvRewardOld);
        mTitleAdapter = new AccountSystemTitleAdapter(titleDataList);
        mSubTitleAdapter = new AccountSystemSubTitleAdapter(subTitleList);
        rvTitle.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvTitle.setAdapter(mTitleAdapter);
        rvTitle.setHasFixedSize(true);

        // Kept in a field because sub-title taps scroll through it with smoothScrollToPosition.
        centerLayoutManager = new CenterLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rvSubTitle.setLayoutManager(centerLayoutManager);
        rvSubTitle.setAdapter(mSubTitleAdapter);
        rvSubTitle.setHasFixedSize(true);

        mConditionAdapter = new AccountSystemConditionAdapter(conditionDataList);
        mConditionAdapter.setButtonClick(this);
        mRewardAdapter = new AccountSystemRewardAdapter(rewardDataList);
        rvCondition.setLayoutManager(new LinearLayoutManager(context));
        rvReward.setLayoutManager(new LinearLayoutManager(context));
        rvCondition.setAdapter(mConditionAdapter);
        rvReward.setAdapter(mRewardAdapter);

        NoLastDividerItemDecoration divider1 = new NoLastDividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        divider1.setDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.color_grey_eaeaea)));
        rvTitle.addItemDecoration(divider1);
        // One decoration instance is shared by the condition and reward lists.
        NoLastDividerItemDecoration divider2 = new NoLastDividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider2.setDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.color_grey_eaeaea)));
        rvCondition.addItemDecoration(divider2);
        rvReward.addItemDecoration(divider2);


        mTitleAdapter.setOnItemClickListener(this);
        // Ignores a tap on the sub-title already remembered for the current title. Otherwise it
        // resets the flags, records and marks the new choice, scrolls to it and reloads the
        // details. For example, with title 1 remembered at sub-title 0, tapping sub-title 2 stores
        // {1 to 2} and calls loadDataDetail(1, 2).
        mSubTitleAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (subSelectIndexMap.get(selectIndex) == position) {
                return;
            }
            for (int i = 0; i < subTitleList.size(); i++) { //先将所有选择状态重置
                subTitleList.get(i).setSelect(false);
            }
            subSelectIndexMap.put(selectIndex, position);

            subTitleList.get(position).setSelect(true);
            centerLayoutManager.smoothScrollToPosition(rvSubTitle, new RecyclerView.State(), position);
            mSubTitleAdapter.notifyDataSetChanged();
            loadDataDetail(selectIndex, subSelectIndexMap.get(selectIndex));
        });
        getAccountSystemInfo();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (selectIndex == position) {
            return;
        }
        for (int i = 0; i < dataDetail.getList().size(); i++) { //先将所有选择状态重置
            dataDetail.getList().get(i).setSelect(false);
        }
        selectIndex = position;
        dataDetail.getList().get(position).setSelect(true);
        mTitleAdapter.notifyDataSetChanged();
        // Rebuilds the sub-title row and restores the sub-title remembered for the newly chosen
        // title.
        loadSubTitleData();
    }

    /**
     * The selection flags live on the bean objects, so a title's sub-titles keep their flags while
     * another title is shown. The remembered one is marked again here.
     */
    private void loadSubTitleData() {
        subTitleList.clear();
        subTitleList.addAll(dataDetail.getList().get(selectIndex).getList());

        subTitleList.get(subSelectIndexMap.get(selectIndex)).setSelect(true); //设置初始默认值
        mSubTitleAdapter.notifyDataSetChanged();

        // Jumps without animation to the remembered sub-title.
        rvSubTitle.scrollToPosition(subSelectIndexMap.get(selectIndex));
        loadDataDetail(selectIndex, subSelectIndexMap.get(selectIndex));
    }

    /**
     * The parameters hide the fields of the same name. The condition and reward rows are read from
     * the bean at [title][sub-title] and replace the old rows.
     */
    private void loadDataDetail(int selectIndex, int subSelectIndex) {
        conditionDataList.clear();
        rewardDataList.clear();
        conditionDataList.addAll(dataDetail.getList().get(selectIndex).getList().get(subSelectIndex).getList().getCondition());
        rewardDataList.addAll(dataDetail.getList().get(selectIndex).getList().get(subSelectIndex).getList().getReward());

        mConditionAdapter.notifyDataSetChanged();
        mRewardAdapter.notifyDataSetChanged();
    }

    private void getAccountSystemInfo() {
        DialogCallback stringCallback = new DialogCallback<BaseResponse<AccountSystemBean>>(context, true) {
            @Override
            public void onSuccess(BaseResponse<AccountSystemBean> responseBean, Call call, Response response) {
                try {
                    if (responseBean.status == 200) {
                        if (responseBean.data != null) {
                            dataDetail = responseBean.data;

                            tvLevel.setText(dataDetail.getRole());

                            // Marks the first title to match selectIndex's default of 0. An empty
                            // list throws here, and the catch below logs it.
                            dataDetail.getList().get(0).setSelect(true);
                            titleDataList.addAll(dataDetail.getList());
                            mTitleAdapter.notifyDataSetChanged();

                            // Every title starts with its first sub-title remembered, so later
                            // lookups in the map always find an entry.
                            for (int i = 0; i < titleDataList.size(); i++) {
                                subSelectIndexMap.put(i, 0);
                            }

                            loadSubTitleData();
                        }
                    } else if (responseBean.code == 20106) {
                        PartnerAccountSystemActivity.this.startActivity(new Intent(PartnerAccountSystemActivity.this.context, LoginRegistActivity.class));
                        PartnerAccountSystemActivity.this.finish();
                        EventBus.getDefault().post(new MessageEvent("BACK_TO_FIRST_PAGE"));
                    } else if (!TextUtils.isEmpty(responseBean.message)) {
                        PartnerAccountSystemActivity.this.showToast(responseBean.message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    L.e(TAG, "getAccountSystemInfo_ex:" + e.getMessage());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The base callback handles the failure first; this only adds a log line.
                super.onError(call, response, e);
                L.e(TAG, "getAccountSystemInfo_error:" + e.getMessage());
            }
        };
        // Sent along with the device id so the server can return this user's grade data.
        String accessToken = ConstantInstance.getInstance().getAccountUserLogin();
        String uuid = AppConstantUtils.getIdView(this);
        PartnerRequest.getInstance().getAccountMyGrade(this, accessToken, uuid, stringCallback);
    }

    @Override
    public void onClick(AccountSystemBean.ListBeanXX.ListBeanX.ListBean.ConditionBean item) {
        L.i(TAG, "达成条件点击：" + item.getType());
        // Type "0" opens the invite page only when an invite_url was passed. Type "1" posts
        // msg_to_fund_Manager and closes this screen. Type "2" opens the funds transfer screen
        // with a coin info bean and type 7. Any other type does nothing.
        switch (item.getType()) {
            case "0":
                if (!TextUtils.isEmpty(invite_url)) {
                    Intent intent = new Intent(PartnerAccountSystemActivity.this, InviteRebateActivity.class);
                    intent.putExtra("invite_url", invite_url);
                    startActivity(intent);
                }
                break;
            case "1":
                EventBus.getDefault().post(new MessageEvent("msg_to_fund_Manager"));
                finish();
                break;
            case "2":
                Intent intent = new Intent(PartnerAccountSystemActivity.this, FundsTransferActivity.class);
                AccountOtcRecordBean.InfoBean infoBean = new AccountOtcRecordBean.InfoBean();
                infoBean.setCoinbase_id(Constant.BPC);
                infoBean.setCoinbase_name(Constant.BDT_SHORT_NAME);
                intent.putExtra("infoBean", infoBean);
                intent.putExtra("type", 7);
                startActivity(intent);
                break;
        }
    }
}
