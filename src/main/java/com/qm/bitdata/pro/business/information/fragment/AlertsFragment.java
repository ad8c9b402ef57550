/*
 * Shows a paged, pull-to-refresh list of flash news items, fetched 15 at a time through
 * InformationRequest with type "flash". A refresh resets index to 1 and replaces the list. A
 * load-more asks for the next page and passes the id of the last item held as last_id. A handler
 * loop runs every 5 seconds and, while the fragment is visible, asks how many items are newer than
 * the first one held; a positive count shows a banner that refreshes when tapped. A header label
 * follows the publish date of the first visible row, and login or logout events also trigger a
 * refresh.
 */
package com.qm.bitdata.pro.business.information.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.information.activity.PicPhotoActivity;
import com.qm.bitdata.pro.business.information.activity.ShareActivity;
import com.qm.bitdata.pro.business.information.adapter.AlertsAdapter;
import com.qm.bitdata.pro.business.information.modle.AlertsModle;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.InformationRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.DateUtil;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.view.DefaultView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe:快讯
 *
 */
public class AlertsFragment extends BaseFragment {
    private View view;
    private RecyclerView recyclerview;
    private SmartRefreshLayout refreshLayout;
    /**
     * Backing list handed to the adapter when it is built; the fetch callbacks clear it and append
     * to it, then call notifyDataSetChanged.
     */
    private List<AlertsModle.ModleData> list;
    private LinearLayoutManager linearLayoutManager;
    private AlertsAdapter adapter;
    private TextView new_tv, date_tv;
    private DefaultView defaultView;
    /**
     * Page number the next request asks for; 1 means the next successful response replaces the
     * list rather than appending to it.
     */
    private int index = 1;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.item_rc_layout, null);
        // The guard stops a second registration if initView runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();

        return view;
    }

    private void init() {
        recyclerview = view.findViewById(R.id.recyclerview);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        new_tv = view.findViewById(R.id.new_tv);
        date_tv = view.findViewById(R.id.date_tv);
        defaultView = view.findViewById(R.id.default_view);
        linearLayoutManager = new LinearLayoutManager(context);
        recyclerview.setLayoutManager(linearLayoutManager);
        list = new ArrayList<>();
        adapter = new AlertsAdapter(list, context);
        recyclerview.setAdapter(adapter);
        refreshLayout.setEnableAutoLoadMore(true); //启用列表惯性滑动到底部时自动加载更多
        refreshLayout.setEnableScrollContentWhenLoaded(true);   //开启内容自动滚动到刚加载的内容处
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getInformationData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Tells other EventBus subscribers that this list is refreshing, then restarts
                // paging from the first page.
                EventBus.getDefault().post(new MessageEvent("AlertsFragment_refresh"));
                index = 1;
                getInformationData();
            }
        });
        // Only clicks on the share_tv child are handled; startShare decides between the login
        // screen and sharing.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.share_tv) {
                startShare(position);
            }
        });
        adapter.setOnItemPicClicklistener(new AlertsAdapter.onItemPicClicklistener() {
            @Override
            public void itemPicClicklistener(AlertsModle.ModleData md) {
                Intent intent1 = new Intent(context, PicPhotoActivity.class);
                intent1.putExtra("pic", md.getPic());
                startActivity(intent1);
            }
        });
        new_tv.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View view) {
                // Starting a refresh also reloads page 1, so the new items the banner counted come
                // into the list.
                refreshLayout.autoRefresh();
                // The banner stays hidden until a later poll reports a positive count again.
                new_tv.setVisibility(View.GONE);
            }
        });
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastPosition = linearLayoutManager.findFirstVisibleItemPosition();//获取当前可视区第一个数据的position
                // The language comes from preferences and falls back to the device language; only
                // "en" selects the English date format.
                String language = SPUtils.get(context, "language", Locale.getDefault().getLanguage()).toString();
                // Today's date is the default title, used when the first visible position is -1
                // (nothing laid out) or falls outside the list.
                String mTitle = DateUtil.getShowdate(DateUtil.getToday(), context, language.equals("en"));
                if (lastPosition >= 0 && lastPosition < list.size()) {
                    mTitle = DateUtil.getShowdate(list.get(linearLayoutManager.findFirstVisibleItemPosition()).getPublish_ts(), context, language.equals("en"));
                }
                date_tv.setText(mTitle);
            }
        });
    }

    /**
     * Sends users who are not logged in to the login screen; otherwise copies the tapped item's
     * fields into ShareActivity extras, with "time" built as the weekday text, a space, then the
     * raw publish_ts, and "css" sent as a Gson JSON string.
     */
    private void startShare(int position) {
        if (!AppConstantUtils.isLogin(requireContext())) {
            startActivity(new Intent(requireContext(), LoginRegistActivity.class));
            return;
        }
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("title", list.get(position).getTitle());
        intent.putExtra("content", list.get(position).getSummary());
        intent.putExtra("time", DateUtil.getWeekByDateStr(list.get(position).getPublish_ts(), context) + " " + list.get(position).getPublish_ts());
        intent.putExtra("style", list.get(position).getStyle());
        intent.putExtra("share_url", list.get(position).getShare().getUrl());
        intent.putExtra("css", GsonConvertUtil.toJson(list.get(position).getCss()));
        intent.putExtra("pic", list.get(position).getPic());
        startActivity(intent);
    }

    @Override
    protected void initData() {
        // autoRefresh triggers onRefresh, which loads page 1; removing the callback before posting
        // keeps a single pending poll even if initData runs more than once.
        refreshLayout.autoRefresh();
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 5000);
    }

    /**
     * Requests page index and, on success, either replaces the list (index 1) or appends to it,
     * then ends the matching refresh or load-more animation.
     */
    private void getInformationData() {
        DialogCallback<BaseResponse<List<AlertsModle.ModleData>>> callBack = new DialogCallback<BaseResponse<List<AlertsModle.ModleData>>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<List<AlertsModle.ModleData>> body, Call call, Response response) {
                try {
                    if (body.status == 200) {
                        // A page-1 response clears the old rows, ends the refresh animation and
                        // clears the no-more-data flag so load-more works again.
                        if (index == 1) {
                            list.clear();
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        }
                        list.addAll(body.data);
                        adapter.notifyDataSetChanged();
                        // A page shorter than the page size of 15 marks the end; for example 9
                        // items calls finishLoadMoreWithNoMoreData, which stops further load-more
                        // until the next refresh.
                        if (body.data.size() < 15) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        // The date label is set from the newest item only on the first page, and
                        // only when the formatted date is not empty.
                        if (index == 1 && list.size() > 0) {
                            String language = SPUtils.get(context, "language", Locale.getDefault().getLanguage()).toString();
                            if (!TextUtils.isEmpty(DateUtil.getShowdate(list.get(0).getPublish_ts(), context, language.equals("en")))) {
                                date_tv.setText(DateUtil.getShowdate(list.get(0).getPublish_ts(), context, language.equals("en")));
                                date_tv.setVisibility(View.VISIBLE);
                            }
                        }
                        // index advances only after a successful page, so a failed load-more asks
                        // for the same page again.
                        index++;
                    } else {
                        // With a non-200 status, index tells whether a load-more or a refresh is
                        // waiting to be ended.
                        if (index != 1) {
                            refreshLayout.finishLoadMore(false);
                        } else {
                            refreshLayout.finishRefresh(false);
                        }
                        showToast(body.message);
                    }
                    // The current row count is passed to the default view after every 200 or
                    // non-200 response.
                    defaultView.setFastStatus(true, list.size());
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (index != 1) {
                    refreshLayout.finishLoadMore(false);
                } else {
                    refreshLayout.finishRefresh(false);
                }
                // On a network error, rows already shown stay in place; the no-internet state
                // appears only when the list is empty.
                if (list.size() > 0) {
                    return;
                }
                defaultView.setViewStatus(DefaultView.NO_INTERNET);
            }
        };
        HttpParams params = new HttpParams();
        params.put("type", "flash");
        params.put("per-page", 15);
        params.put("page", index);
        if (index > 1) {
            // The cursor for later pages is the id of the last item currently held.
            params.put("last_id", list.get(list.size() - 1).getId());
        }
        // The host context is cast to BaseAcyivity, so this fragment needs a BaseAcyivity host or
        // the cast throws.
        InformationRequest.getInstance().getNewsList((BaseAcyivity) context, params, callBack);
    }

    /**
     * Format string for the new-items banner, loaded again on each poll.
     */
    private String formart;

    /**
     * Returns early on an empty list because the query needs the id of the newest item,
     * list.get(0).
     */
    private void getNewNumber() {
        if (list.size() == 0) {
            return;
        }
        formart = context.getResources().getString(R.string.has_news);
        DialogCallback<BaseResponse<Integer>> callBack = new DialogCallback<BaseResponse<Integer>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<Integer> body, Call call, Response response) {
                try {
                    if (body.status == 200) {
                        // The banner shows only for a positive count; with 3, the text is the
                        // has_news format filled with 3.
                        new_tv.setVisibility(body.data > 0 ? View.VISIBLE : View.GONE);
                        new_tv.setText(String.format(formart, body.data));
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams params = new HttpParams();
        params.put("type", "flash");
        params.put("id", list.get(0).getId());
        InformationRequest.getInstance().getNewNumber((BaseAcyivity) context, params, callBack);
    }


    /**
     * A Handler built with no arguments posts to the Looper of the thread that constructs the
     * fragment.
     */
    Handler handler = new Handler();
    /**
     * The runnable re-posts itself every 5000 ms whether or not it queried, so polling keeps
     * running while hidden but sends a request only when visible and the host's isStateEnable
     * returns true.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //每隔5s循环执行run方法
            if (isVisibleToUser() && ((BaseAcyivity) context).isStateEnable()) {
                getNewNumber();
            }
            handler.postDelayed(this, 5000);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending poll so the runnable does not fire after the fragment is destroyed.
        handler.removeCallbacks(runnable);
    }

    /**
     * Delivered on the main thread; a login and a logout both reload the list from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if ("login_success".equals(event.getMessage())) {
            refreshLayout.autoRefresh();
        } else if ("login_out".equals(event.getMessage())) {
            refreshLayout.autoRefresh();
        }
    }
}
