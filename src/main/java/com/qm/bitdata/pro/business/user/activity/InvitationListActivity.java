/*
 * Shows the current user's invite records in a list that reloads on pull-down. onCreate wires the
 * adapter to the shared mList and triggers the first load, and each refresh calls the same
 * getInviteList. The callback replaces mList on success, then chooses between the list and the
 * empty view from whatever mList holds. onAfter ends the refresh animation.
 */
package com.qm.bitdata.pro.business.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.partner.adapter.InviteRecordAdapter;
import com.qm.bitdata.pro.partner.modle.InviteItemBean;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.DefaultView;
import com.qm.bitdata.pro.view.DefaultViewNew;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 邀请记录：the users this user invited (user/invite/list), one row each with the invitee, the
 * date, the reward and its state.
 */
public class InvitationListActivity extends BaseAcyivity {
    /**
     * Owned by this activity and shared with the adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private final List<InviteItemBean> mList = new ArrayList<>();
    private InviteRecordAdapter mAdapter;
    private RefreshLayout mRefreshLayout;
    private DefaultViewNew mDefaultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_list);
        mToolBar = findViewById(R.id.toolbar);
        initCustomToolBar(true);
        RecyclerView recyclerview = findViewById(R.id.recyclerview);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mDefaultView = findViewById(R.id.default_view);
        mAdapter = new InviteRecordAdapter(mList);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(mAdapter);
        // The request sends no page parameter, so only pull-to-refresh is enabled.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getInviteList();
            }
        });
        getInviteList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void getInviteList() {
        DialogCallback<BaseResponse<List<InviteItemBean>>> callback = new DialogCallback<BaseResponse<List<InviteItemBean>>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<List<InviteItemBean>> response, Call call, Response response1) {
                try {
                    // On a non-200 status the old rows stay, and only the message is shown.
                    if (response.status == 200) {
                        mList.clear();
                        // A null data field on success still clears the list, which then shows the
                        // empty view.
                        if (response.data != null) {
                            mList.addAll(response.data);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else if (!TextUtils.isEmpty(response.message)) {
                        showToast(response.message);
                    }
                    // Checked after either branch, so an error on the first load also ends on the
                    // empty view.
                    if (mList.isEmpty()) {
                        mDefaultView.setVisibility(View.VISIBLE);
                        mDefaultView.setViewStatus(DefaultView.NORMAL_NO_DATA);
                    } else {
                        mDefaultView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            @Override
            public void onAfter(BaseResponse<List<InviteItemBean>> response, Exception e) {
                super.onAfter(response, e);
                mRefreshLayout.finishRefresh();
            }
        };
        // Sends empty HttpParams, so the list is neither paged nor filtered.
        UserRequest.getInstance().getInviteList(this, new HttpParams(), callback);
    }
}
