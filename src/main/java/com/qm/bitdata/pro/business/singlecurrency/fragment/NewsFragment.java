/*
 * Shows a paged list of news items for the coin pair chosen in the hosting SingleCurrencyActivity,
 * reading the pair's ids and names and the pull-to-refresh layout from that activity. initView
 * registers the fragment with EventBus, and initData wires the views, adapter and listeners and
 * then requests page 1. getCoinNews asks for 15 items per page, and its callback appends them
 * through notifyData, moving index forward only when a page is not empty. A
 * "singleCoin_start_refresh" event sets index back to 1, so the next response replaces the list.
 * Tapping a non-"flash" item opens a detail screen and marks it read, and the share child view
 * opens a share screen.
 */
package com.qm.bitdata.pro.business.singlecurrency.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.information.activity.NewsDetailActivity;
import com.qm.bitdata.pro.business.information.activity.ShareActivity;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.business.singlecurrency.adapter.CoinNewsAdapter;
import com.qm.bitdata.pro.business.singlecurrency.modle.CoinNewsModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.SingleCurrencyRequest;
import com.qm.bitdata.pro.utils.CacheUtil;
import com.qm.bitdata.pro.utils.DateUtil;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.DefaultView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 单币交易主页-资讯
 */
public class NewsFragment extends BaseFragment {

    private ProgressBar progressbar;
    private RecyclerView recyclerview;
    private DefaultView default_view;
    private CoinNewsAdapter adapter;
    private List<CoinNewsModle> list;
    /**
     * Next page to request, starting at 1; while it is 1, a response replaces the list and closes
     * the parent refresh instead of the load-more footer.
     */
    private int index=1;
    /**
     * The parent layout belongs to the activity and drives pull-to-refresh; the child layout in
     * this fragment only drives load-more.
     */
    private SmartRefreshLayout parentRefreshLayout, child_refreshLayout;

    private SingleCurrencyActivity mActivity;

    /**
     * Copied from the activity in initData; only coinquote_id is copied again on a refresh event.
     */
    public String  exchange_id;
    public String  coinbase_id;
    public String  coinquote_id;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.frag_coin_news_layout, null);
        // The cast requires the host to be a SingleCurrencyActivity, because initData and the
        // request read its fields.
        mActivity = (SingleCurrencyActivity) context;

        // EventBus throws if the same subscriber is registered twice, so registration is skipped
        // when it already exists.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        return view;
    }

    @Override
    protected void initData() {
        exchange_id = mActivity.exchange_id;
        coinbase_id = mActivity.coinbase_id;
        coinquote_id = mActivity.coinquote_id;

        parentRefreshLayout = mActivity.refreshLayout;
        child_refreshLayout = view.findViewById(R.id.child_refreshLayout);
        recyclerview = view.findViewById(R.id.recyclerview);
        default_view = view.findViewById(R.id.default_view);
        progressbar = view.findViewById(R.id.progressbar);

        list = new ArrayList<>();
        adapter = new CoinNewsAdapter(context, list);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Items of type "flash" have no detail page, so a tap on them does nothing.
                String type = list.get(position).getType();

                if(list.get(position).getType().equals("flash")){
                    return;
                }

                Intent intent = new Intent(context, NewsDetailActivity.class);
                intent.putExtra("detail_url", list.get(position).getUrl());
                intent.putExtra("detail_title", list.get(position).getTitle());
                intent.putExtra("share_link", list.get(position).getShare_url());
                intent.putExtra("detail_desc", list.get(position).getSummary());
                intent.putExtra("id", list.get(position).getId() + "");
                intent.putExtra("img", list.get(position).getPic());
                // The detail screen title is the in-depth analysis string for "depth" items and
                // the information details string for all other items.
                intent.putExtra("title", context.getResources().getString(type.equals("depth") ? R.string.in_depth_analysis : R.string.information_Details));
                //更新深度缓存
                CacheUtil.putDepthIds(NewsFragment.this.context, list.get(position).getId() + "");
                list.get(position).setRead(true);
                adapter.notifyItemChanged(position);

                startActivity(intent);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                if(view.getId() == R.id.share_tv){
                    startShare(position);
                }
            }
        });

        child_refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Loads the page in index, which the last non-empty response has already moved
                // forward.
                getCoinNews();
            }
        });

        getCoinNews();
    }

    /**
     * 获取单币相关资讯
     */
    private void getCoinNews(){

        // The progress bar is shown only for the first page; load-more uses the footer of the
        // child layout instead.
        if(index == 1){
            showLoading();
        }

        DialogCallback<BaseResponse<List<CoinNewsModle>>> callback = new DialogCallback<BaseResponse<List<CoinNewsModle>>>(context, false) {

            @Override
            public void onSuccess(BaseResponse<List<CoinNewsModle>> response, Call call, Response response2) {

                try{
                    if(response.status == 200){
                        // A first page replaces the old list and clears the no-more-data flag, so
                        // load-more works again after an earlier list was used up.
                        if(index == 1){
                            list.clear();
                            adapter.notifyDataSetChanged();
                            parentRefreshLayout.finishRefresh();
                            child_refreshLayout.setNoMoreData(false);
                        }

                        notifyData(response.data);

                        // An empty page ends paging and leaves index unchanged. For example, if
                        // pages 1 and 2 hold 15 items each and page 3 is empty, index stays at 3.
                        if(response.data.size() == 0){
                            child_refreshLayout.finishLoadMoreWithNoMoreData();
                        }else{
                            child_refreshLayout.finishLoadMore();
                            index++;
                        }

                        // The default view gets the item count, and the list is hidden while it is
                        // empty.
                        default_view.setFastStatus(true, list.size());
                        recyclerview.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
                    }else{
                        // A status other than 200 closes whichever indicator matches the request
                        // as failed, then shows the server message.
                        if(index == 1){
                            parentRefreshLayout.finishRefresh(false);
                        }else{
                            child_refreshLayout.finishLoadMore(false);
                        }
                        showToast(response.message);
                    }

                    dissmissLoading();

                }catch (Exception e){
                    // Any exception while the response is applied closes the matching indicator as
                    // failed, so the spinner does not stay open.
                    L.e(e.toString());
                    if(index == 1){
                        parentRefreshLayout.finishRefresh(false);
                    }else{
                        child_refreshLayout.finishLoadMore(false);
                    }
                    dissmissLoading();
                }
            }

            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
                if(index == 1){
                    parentRefreshLayout.finishRefresh(false);
                }else{
                    child_refreshLayout.finishLoadMore(false);
                }
                dissmissLoading();
            }
        };

        HttpParams params = new HttpParams();
        // The query is the base and quote names joined by a slash, for example "BTC/USDT", read
        // from the activity on each call.
        params.put("q", mActivity.coinbase_name + "/" + mActivity.coinquote_name);
        params.put("per-page", 15);
        params.put("page", index);
        SingleCurrencyRequest.getInstance().getCoinNews((BaseAcyivity) context, params, callback);
    }

    /**
     * 分享资讯/研报
     */
    private void startShare(int position) {

        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("title", list.get(position).getTitle());
        intent.putExtra("content", list.get(position).getSummary());
        // The time text is the weekday worked out from the publish string, then a space, then the
        // raw publish string.
        intent.putExtra("time", DateUtil.getWeekByDateStr(list.get(position).getPublish_ts(), context) + " " + list.get(position).getPublish_ts());
        intent.putExtra("share_url", list.get(position).getShare().getUrl());
        intent.putExtra("css", GsonConvertUtil.toJson(list.get(position).getCss()));

        startActivity(intent);
    }

    private void notifyData(List<CoinNewsModle> news_list) {

        if(news_list == null || news_list.size() == 0)
            return;

        // The cached map is keyed by item id as a string; items found in it are marked read before
        // they are added to the list.
        HashMap depthIdMap = CacheUtil.getDepthIdMap(context);
        for(int i = 0; i< news_list.size(); i++){
            if(depthIdMap.containsKey(news_list.get(i).getId() + "")){
                news_list.get(i).setRead(true);
            }
        }

        list.addAll(news_list);
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event){

        // Ignored until the first load is done, because initData already sends its own first
        // request. Only the quote id is copied again, while the query names come from the activity
        // on every call.
        if(event.getMessage().equals("singleCoin_start_refresh") && !isFirstLoad){
            //刷新
            coinquote_id = mActivity.coinquote_id;
            index = 1;
            getCoinNews();
        }
    }

    @Override
    public void showLoading() {

        // The check avoids setting the visibility again when the bar is already shown.
        if(progressbar != null && !progressbar.isShown()){
            progressbar.setVisibility(View.VISIBLE);
        }
    }

    public void dissmissLoading(){
        if(progressbar != null && progressbar.getVisibility() != View.GONE){
            progressbar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onVisible() {
        // After the first load, the progress bar is hidden whenever the fragment becomes visible
        // again.
        if(!isFirstLoad){
            dissmissLoading();
        }
        super.onVisible();
    }
}
