/*
 * Lists the entries of one help-center section, chosen by the "id" argument, and opens a tapped
 * entry in CommonWebActivity. initData sets up the list with pull-to-refresh only. Each refresh
 * calls getSupportList, which sends a GET on "support-center/<id>/list" through the base class
 * httpRequest. The result comes back to the overridden onSuccess or onError, tagged with
 * GET_SUPPORT_LIST. onSuccess turns the untyped response data into a HelpCenterConMonle list,
 * replaces mList and then shows either the rows or the no-data state.
 */
package com.qm.bitdata.pro.business.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.bradebex.library.adapter.BaseQuickAdapter;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.home.activity.CommonWebActivity;
import com.qm.bitdata.pro.business.user.adapter.HelpCenterConAdapter;
import com.qm.bitdata.pro.business.user.modle.HelpCenterConMonle;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.DefaultView;
import com.qm.bitdata.pro.view.DefaultViewNew;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助中心下各个栏目列表
 */
public class HelpCenterFragment extends BaseFragment {
    private View mView;
    private HelpCenterConAdapter mHelpCenterConAdapter;
    private RefreshLayout mRefreshLayout;
    private ArrayList<HelpCenterConMonle> mList;
    private DefaultViewNew mDefaultView;
    /**
     * Section id from the "id" argument; it stays null when there are no arguments, and the
     * request path then contains the text "null".
     */
    private String mId;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_help_center,null);
        return mView;
    }

    @Override
    protected void initData() {
        if (this.getArguments() != null) {
            mId = this.getArguments().getString("id");
        }
        RecyclerView recyclerview = mView.findViewById(R.id.recyclerview);
        mRefreshLayout = mView.findViewById(R.id.refreshLayout);
        mDefaultView = mView.findViewById(R.id.default_view);

        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        mList = new ArrayList<>();
        mHelpCenterConAdapter = new HelpCenterConAdapter(mList,context);
        recyclerview.setAdapter(mHelpCenterConAdapter);

        mRefreshLayout.setEnableAutoLoadMore(false);
        // The whole section arrives in one unpaged request, so load-more is switched off and only
        // pull-to-refresh reloads.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableScrollContentWhenLoaded(true);
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getSupportList();
            }
        });
        mHelpCenterConAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a click position past the end of the current list, for example
                // after the list was cleared.
                if (mList.size() > position){
                    HelpCenterConMonle helpCenterConMonle = mList.get(position);
                    Intent intent = new Intent(context, CommonWebActivity.class);
                    intent.putExtra("type","help_center");
                    // Passes the tapped entry itself as an extra, so HelpCenterConMonle has to be
                    // Serializable or Parcelable for putExtra to accept it.
                    intent.putExtra("helpCenterConMonle",helpCenterConMonle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Action code that tags this request in the base-class callbacks; it is the only action this
     * fragment sends.
     */
    private final int GET_SUPPORT_LIST = 0;
    private void getSupportList() {
        // For mId "12" the path is support-center/12/list.
        String  methodAction="support-center/"+mId+"/list";
        // Sent as a GET with null parameters; the result arrives in onSuccess or onError below.
        httpRequest(context,methodAction,"get",null,GET_SUPPORT_LIST,false);
    }


    @Override
    public void onSuccess(BaseResponse<Object> response, int action) {
        super.onSuccess(response, action);
        try {
            // Ends the refresh first, so the spinner stops even when the status is not 200 or
            // parsing throws.
            mRefreshLayout.finishRefresh();
            if (response != null){
                if (200 == response.status){
                    Object data = response.data;
                    // The data arrives as a plain Object, so it is turned back into JSON and
                    // parsed again with a TypeToken to get a typed list.
                    String str = GsonConvertUtil.toJson(data);
                    List<HelpCenterConMonle> helpCenterConMonles = GsonConvertUtil.fromJson(str, new TypeToken<List<HelpCenterConMonle>>() {
                    }.getType());
                    // Each refresh replaces the list rather than appending, and a null parse
                    // result leaves it empty.
                    mList.clear();
                    if (helpCenterConMonles != null){
                        mList.addAll(helpCenterConMonles);
                    }
                    // An empty result shows the no-data state with refresh; otherwise the default
                    // view is hidden.
                    if (mList.size() == 0){
                        mDefaultView.setViewStatus(DefaultView.NORMAL_NO_DATA_REFRESH);
                    }else {
                        mDefaultView.setVisibility(View.GONE);
                    }

                    mHelpCenterConAdapter.notifyDataSetChanged();
                }else {
                    // Only a non-empty server message is shown as a toast; mList and the adapter
                    // are left unchanged.
                    if (!TextUtils.isEmpty(response.message)){
                        showToast(response.message);
                    }
                }
            }
        } catch (Exception e) {
            L.e(e.toString());
        }

    }

    @Override
    public void onError(Exception e, int action) {
        super.onError(e, action);
        // On error the list keeps its old contents, and only the refresh animation is stopped.
        mRefreshLayout.finishRefresh();

    }
}
