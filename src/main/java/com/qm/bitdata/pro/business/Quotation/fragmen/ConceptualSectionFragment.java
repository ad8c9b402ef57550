/*
 * Shows the concept-sector list in a pull-to-refresh RecyclerView, fetched through
 * QuotationRequest with an optional sort key. Tapping the sort header cycles through unsorted,
 * ascending and descending change_pct, recolours the header, swaps the arrow and auto-refreshes. A
 * refresh resets index to 1 and requests again. The reply replaces the list when it answers page
 * 1, otherwise it appends, and then the DefaultView is updated. index is never sent with the
 * request; it only decides whether a reply replaces the list and which finish call runs.
 */
package com.qm.bitdata.pro.business.Quotation.fragmen;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.Quotation.activity.ConceptualSectionDetailActivity;
import com.qm.bitdata.pro.business.Quotation.adapter.ConceptualSectionAdapter;
import com.qm.bitdata.pro.business.Quotation.modle.ConceptualSectionModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.request.QuotationRequest;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.DefaultView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 概念板块
 */

public class ConceptualSectionFragment extends BaseFragment {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerview;
    private DefaultView defaultView;
    private ImageView sort_image;
    private ConceptualSectionAdapter adapter;
    private LinearLayout sort_layout;
    private TextView one_tv;
    /**
     * 0 means no sort, 1 ascending ("change_pct") and 2 descending ("-change_pct"), matching the
     * positions in drawble.
     */
    private int sortType;
    /**
     * Header icons indexed by sortType: 0 is the grey unsorted icon, 1 the up arrow, 2 the down
     * arrow.
     */
    private int[] drawble = {R.mipmap.ic_unselect_sort_gray,R.mipmap.ic_select_up_5f51f0,R.mipmap.ic_select_down_5f51f0};
    private List<ConceptualSectionModle> data;
    /**
     * Starts at 1, which marks a reply as a refresh; each non-empty successful reply increments
     * it.
     */
    private int index=1;
    /**
     * Sent as the "sort" parameter; an empty string requests no sorting.
     */
    private String sort="";

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_conceptual_cection_layout, null);
        return view;
    }

    @Override
    protected void initData() {
        recyclerview = view.findViewById(R.id.recyclerview);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        sort_layout = (LinearLayout) view.findViewById(R.id.sort_layout);
        sort_image = (ImageView) view.findViewById(R.id.sort_image);
        defaultView=view.findViewById(R.id.default_view);
        one_tv = view.findViewById(R.id.one_tv);
        data =new ArrayList<>();
        adapter=new ConceptualSectionAdapter(data,context);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setAdapter(adapter);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableScrollContentWhenLoaded(false);//是否在加载完成时滚动列表显示新的内容
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);//是否在列表不满一页时候开启上拉加载功能
        // Load more is turned off, which is why onLoadMore below is empty and pages after the
        // first are never requested by scrolling.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting before the fetch makes the reply clear the list instead of appending
                // to the old rows.
                index=1;
                getConceptualSection();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(context, ConceptualSectionDetailActivity.class);
                // Extras are keyed "id" (converted to a String by concatenation) and "name".
                intent.putExtra("id",""+data.get(position).getId());
                intent.putExtra("name",data.get(position).getName());
                startActivity(intent);
            }
        });
        // autoRefresh fires onRefresh, which performs the first fetch.
        refreshLayout.autoRefresh();
        sort_layout.setOnClickListener(mOnClickFastListener);
    }

    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View view) {
            if (view.equals(sort_layout)) {
                // Each tap advances the cycle 0 → 1 → 2 → 0, for example unsorted to "change_pct"
                // to "-change_pct" and back to "".
                if (sortType == 0) {
                    sortType = 1;
                    sort="change_pct";
                }else if (sortType == 1) {
                    sortType = 2;
                    sort="-change_pct";
                } else {
                    sortType = 0;
                    sort="";
                }
                if (sortType == 1||sortType == 2){
                    one_tv.setTextColor(ContextCompat.getColor(context, R.color.color_5f51f0));
                }else {
                    one_tv.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                }
                sort_image.setImageResource(sortType==1 ? drawble[1]: sortType==2 ? drawble[2]:drawble[0]);
                // Going through autoRefresh shows the refresh indicator and routes through
                // onRefresh, so index is reset before the new sort is fetched.
                refreshLayout.autoRefresh();//触发自动刷新
            }

        }
    };
    private void getConceptualSection() {
        // Captured so the reply is judged by the page it was requested for, even if index changes
        // before it arrives.
        final int requestIndex=index;
        DialogCallback<BaseResponse<List<ConceptualSectionModle>>> callback = new DialogCallback<BaseResponse<List<ConceptualSectionModle>>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<List<ConceptualSectionModle>> response, Call call, Response response2) {
                try {
                    if (response.status == 200) {
                        // A page-1 reply clears the old rows, ends the refresh animation and
                        // re-enables loading before the new rows are added.
                        if (requestIndex==1){
                            data.clear();
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        }
                        data.addAll(response.data);
                        adapter.notifyDataSetChanged();
                        // An empty reply marks that there is no more data; otherwise index
                        // advances, for example from 1 to 2.
                        if (response.data.size() == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }else {
                            refreshLayout.finishLoadMore();
                            index++;
                        }
                    } else {
                        // On a non-200 status the current index, not requestIndex, picks whether
                        // the load-more or the refresh animation is finished as failed.
                        if (index!=1){
                            refreshLayout.finishLoadMore(false);
                        }else {
                            refreshLayout.finishRefresh(false);//传入false表示刷新失败
                        }
                        showToast(response.message);
                    }
                  // Runs after both status branches, passing the current row count to the default
                  // view.
                  defaultView.setFastStatus(true,data.size());

                } catch (Exception e) {
                    // Any exception while handling the reply is only logged, so the refresh state
                    // may stay as it was.
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (index!=1){
                    refreshLayout.finishLoadMore(false);
                }else {
                    refreshLayout.finishRefresh(false);//传入false表示刷新失败
                }
                // The no-network view is shown only when the list is empty; rows already on screen
                // are kept.
                if (data.size()>0)return;
                defaultView.setViewStatus(DefaultView.NO_INTERNET);

            }
        };
        HttpParams params=new HttpParams();
        params.put("sort",sort);
        // The host context is cast to BaseAcyivity, so this fragment must be attached to one.
        QuotationRequest.getInstance().getConceptualSection((BaseAcyivity) context, params,callback);
    }
    @Override
    protected void onVisible() {
        // After the first load, each time the fragment becomes visible again it refetches from
        // page 1.
        if (!isFirstLoad&&isVisibleToUser()){

            index=1;
            getConceptualSection();
        }
        super.onVisible();
    }
}
