/*
 * Shows the recharge records for one coin. On creation it reads an info object and a coin id from
 * the launching intent and binds an adapter over a shared list. It then requests the records using
 * the stored login token. The callback appends the results to that list and switches between the
 * list and an empty-state view. An expired-token code triggers a re-login whose listener repeats
 * the request without a loading dialog. Tapping a row opens a detail screen that carries the info
 * object and the tapped record.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.adapter.FillCoinRecordAdapter;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.AccountOtcRecordBean;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.request.HomeRequest;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.DefaultView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FillCoinRecordActivity extends BaseAcyivity implements BaseQuickAdapter.OnItemClickListener {

    private RecyclerView mRecyclerView;
    private String mCoinbase_id;
    private FillCoinRecordAdapter mFillCoinRecordAdapter;
    private DefaultView mDefaultView;
    /**
     * The adapter is built over this same list instance, so the callback fills it in place and
     * only needs notifyDataSetChanged rather than a new adapter.
     */
    private ArrayList<AccountOtcRecordBean.ListBean> mRecordList;
    private AccountOtcRecordBean.InfoBean mInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_coin_record);

        // initView runs first because it assigns the inherited mToolBar and the views that
        // initData reads.
        initView();
        initCustomToolBar(true);
        initData();
    }

    private void initView() {

        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        mDefaultView = (DefaultView) findViewById(R.id.default_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initData() {
        if (getIntent() != null) {
            // Without extras, mInfoBean and mCoinbase_id stay null; the null coin id is still put
            // into the request parameters.
            mInfoBean = (AccountOtcRecordBean.InfoBean) getIntent().getSerializableExtra("info");

            mCoinbase_id = getIntent().getStringExtra("coinbase_id");
        }
        mRecordList = new ArrayList<>();
        mFillCoinRecordAdapter = new FillCoinRecordAdapter(mRecordList,this);
        mRecyclerView.setAdapter(mFillCoinRecordAdapter);
        LinearLayoutManager linearManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearManager);

        mFillCoinRecordAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mFillCoinRecordAdapter);

        getHistoryRecord(true);
    }
    /**
     * 获取充值记录
     *
     */
    private void getHistoryRecord(boolean isShowLoading) {
        DialogCallback<BaseResponse<List<AccountOtcRecordBean.ListBean>>> dialogCallback = new DialogCallback<BaseResponse<List<AccountOtcRecordBean.ListBean>>>(context,isShowLoading) {

            @Override
            public void onSuccess(BaseResponse<List<AccountOtcRecordBean.ListBean>> listBaseResponse, Call call, Response response) {
                try {
                    if(listBaseResponse.status == 200){
                        // The cast assumes the parsed data is an ArrayList; a different list type
                        // or null data throws, and the catch below only logs it, leaving the
                        // screen unchanged.
                        ArrayList<AccountOtcRecordBean.ListBean> list  =(ArrayList<AccountOtcRecordBean.ListBean>)listBaseResponse.data;
                        // Records are appended, not replaced, so any repeated call adds rows on
                        // top of what is already shown.
                        mRecordList.addAll(list);
                        // An empty result shows the default view in its no-data state instead of
                        // an empty list.
                        if(mRecordList.size()>0){
                            mFillCoinRecordAdapter.notifyDataSetChanged();
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mDefaultView.setVisibility(View.GONE);
                        }else {
                            mRecyclerView.setVisibility(View.GONE);
                            mDefaultView.setVisibility(View.VISIBLE);
                            mDefaultView.setViewStatus(DefaultView.NORMAL_NO_DATA);
                        }

                    }else if (60002 == listBaseResponse.code){
                        getAccountUserLogin();
                        setOnUserTokenListener(new OnUserTokenListener() {
                            @Override
                            public void UserTokenListener() {
                                // The retry passes false so the repeated request shows no loading
                                // dialog.
                                getHistoryRecord(false);
                            }
                        });
                    } else if(20106 == listBaseResponse.code){
                        Intent intent = new Intent(context,LoginRegistActivity.class);
                        startActivity(intent);
                    }else if (!TextUtils.isEmpty(listBaseResponse.message)) {
                        showToast(listBaseResponse.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };

        HttpParams params = new HttpParams();
        params.put("coin_id",mCoinbase_id);
        params.put("token", ConstantInstance.getInstance().getAccountUserLogin());

        HomeRequest.getInstance().getAssetsRechargeRecords(this, params, dialogCallback);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // The bounds check skips clicks whose position is past the end of the list.
        if (mRecordList != null && mRecordList.size() > position) {
            Intent intent = new Intent(this, AssetsRecordDetailStateActivity.class);
            intent.putExtra("from", "FillCoinRecordActivity");
            intent.putExtra("info", mInfoBean);
            intent.putExtra("recordDetail", mRecordList.get(position));
            startActivity(intent);
        }

    }
}
