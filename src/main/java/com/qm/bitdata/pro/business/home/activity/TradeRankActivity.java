/*
 * Shows a paged, searchable and sortable list of exchanges fetched through QuotationRequest, and
 * opens ExchangeDetailActivity for tapped rows whose go value is "1". Every full reload goes
 * through the refresh layout: the first load, pull-to-refresh, the search key and the sort headers
 * all call autoRefresh, whose onRefresh resets index to 1 before calling getGlobalExchangeList,
 * while load-more calls it with the current index. The response callback clears or appends to the
 * shared data list, advances index and sets the show flag on leading rows. Sort state lives in
 * sort and sortType, which the request sends and setStatus draws in the header.
 */
package com.qm.bitdata.pro.business.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.Quotation.activity.ExchangeDetailActivity;
import com.qm.bitdata.pro.business.home.adapter.GlobalExchangeListAdapter;
import com.qm.bitdata.pro.business.home.modle.GlobalExchangeModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.request.QuotationRequest;
import com.qm.bitdata.pro.utils.KeyboardUtils;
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
 * 交易排行
 */

public class TradeRankActivity extends BaseAcyivity implements TextView.OnEditorActionListener, GlobalExchangeListAdapter.onHideShowClickListener, TextWatcher {
    private RecyclerView recyclerview;
    private SmartRefreshLayout refreshLayout;
    private DefaultView defaultView;

    /**
     * Page number for the next request; onRefresh sets it to 1 and each successful response adds
     * one, so after page 1 loads a load-more asks for page 2.
     */
    private int index;
    /**
     * Backing list handed to the adapter; it is only cleared or appended in place before
     * notifyDataSetChanged, so the adapter and this field keep sharing one instance.
     */
    private List<GlobalExchangeModle> data;
    private GlobalExchangeListAdapter adapter;

    private EditText mEtSearch;
    private ImageView mIvSearch;
    private TextView mTvSortOne, mTvSortTwo;
    private ImageView mIvSortOne, mIvSortTwo;
    /**
     * Value sent as the "sort" parameter: "amount_total" or "-amount_total" for trade amount,
     * "grade" or "-grade" for rating, or empty for no sort.
     */
    private String sort; //排序
    /**
     * 0 is unsorted, 1 and 2 are amount ascending and descending, 3 and 4 are grade ascending and
     * descending.
     */
    private int sortType; //排序类型
    /**
     * Icons indexed by direction: 0 unsorted, 1 ascending, 2 descending.
     */
    private int[] drawble = new int[]{R.mipmap.ic_unselect_sort_gray, R.mipmap.ic_select_up_5f51f0, R.mipmap.ic_select_down_5f51f0};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_rank);
        initSystemBarTint(true, R.color.white);

        initView();
        // Must run after initView, since autoRefresh needs refreshLayout and the refresh listener
        // set there.
        initData();
    }

    private void initData() {
        // Fires onRefresh, so the first page loads with the refresh indicator showing.
        refreshLayout.autoRefresh();
    }

    private void initView() {
        setCustomTitle(R.string.trade_ranks);

        LinearLayout llTips = findViewById(R.id.ll_tips);
        TextView tvAddLine = findViewById(R.id.tv_add_line);
        mEtSearch = findViewById(R.id.et_search);
        mIvSearch = findViewById(R.id.iv_search);

        LinearLayout llSortOne = findViewById(R.id.ll_sort_one);
        mTvSortOne = findViewById(R.id.tv_one);
        mIvSortOne = findViewById(R.id.iv_one);

        LinearLayout llSortTwo = findViewById(R.id.ll_sort_two);
        mTvSortTwo = findViewById(R.id.tv_two);
        mIvSortTwo = findViewById(R.id.iv_two);

        //添加点击事件
        llTips.setOnClickListener(mOnClickFastListener);
        mEtSearch.setOnEditorActionListener(this);
        mEtSearch.addTextChangedListener(this);
        llSortOne.setOnClickListener(mOnClickFastListener);
        llSortTwo.setOnClickListener(mOnClickFastListener);

        recyclerview = findViewById(R.id.recyclerview);
        refreshLayout = findViewById(R.id.refreshLayout);
        defaultView = findViewById(R.id.default_view);

        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setHasFixedSize(true);

        data = new ArrayList<>();
        adapter = new GlobalExchangeListAdapter(data, context);

        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableScrollContentWhenLoaded(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getGlobalExchangeList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarting at page 1 makes the success branch clear the list instead of
                // appending to it.
                index = 1;
                getGlobalExchangeList();
            }
        });

        recyclerview.setAdapter(adapter);

        adapter.setOnHideShowClickListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //进入交易所详情
                if (data != null && data.size() > position && data.get(position) != null && "1".equals(data.get(position).getGo())) {
                    Intent intent = new Intent(context, ExchangeDetailActivity.class);
                    intent.putExtra("id", "" + data.get(position).getId());
                    intent.putExtra("name", data.get(position).getName_view());
                    intent.putExtra("pic", data.get(position).getPic());
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * 全球交易所列表接口
     */
    private void getGlobalExchangeList() {
        DialogCallback<BaseResponse<List<GlobalExchangeModle>>> callback = new DialogCallback<BaseResponse<List<GlobalExchangeModle>>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<List<GlobalExchangeModle>> response, Call call, Response response2) {
                try {
                    //设置数据
                    if (response.status == 200) {
                        // index still holds the requested page, so 1 means this response replaces
                        // the list and re-enables load-more.
                        if (index == 1) {
                            data.clear();
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        }

                        data.addAll(response.data);
                        adapter.notifyDataSetChanged();

                        // A page shorter than the 15 rows requested is taken as the last: 15 rows
                        // keeps auto load-more on, 9 rows ends it.
                        if (response.data.size() < 15) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        // Advanced only on a successful status, so a failed load-more asks for the
                        // same page again.
                        index++;

                        // Runs after every successful page: with more than 3 rows, rows 0 to 2 get
                        // show set to true; with 3 or fewer, every non-null row does, e.g. 2 rows
                        // both open.
                        if (data.size() > 3) {
                            if (data.get(0) != null && data.get(1) != null && data.get(2) != null) {
                                data.get(0).setShow(true);
                                data.get(1).setShow(true);
                                data.get(2).setShow(true);
                            }
                        } else {
                            for (int i = 0; i < data.size(); i++) {
                                if (data.get(i) != null) {
                                    data.get(i).setShow(true);
                                }
                            }
                        }


                    } else {
                        // index was not advanced, so a value other than 1 means a load-more failed
                        // rather than a refresh.
                        if (index != 1) {
                            refreshLayout.finishLoadMore(false);
                        } else {
                            refreshLayout.finishRefresh(false);
                        }
                        showToast(response.message);
                    }
                    // Passes the current row count to defaultView after both success and a non-200
                    // status.
                    defaultView.setFastStatus(true, data.size());
                } catch (Exception e) {
                    // Any exception while handling the response, such as addAll on a null data
                    // list, lands here and closes whichever indicator is running.
                    L.e(e.toString());
                    adapter.notifyDataSetChanged();
                    if (index != 1) {
                        refreshLayout.finishLoadMore(false);
                    } else {
                        refreshLayout.finishRefresh(false);
                    }
                    defaultView.setFastStatus(true, data.size());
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
                // When rows are already shown a network error leaves them in place; only an empty
                // list switches defaultView to NO_INTERNET.
                if (data.size() > 0) {
                    return;
                }
                defaultView.setViewStatus(DefaultView.NO_INTERNET);
            }
        };
        HttpParams params = new HttpParams();
        params.put("page", index);
        // Must match the 15-row threshold in onSuccess that decides whether more pages exist.
        params.put("per-page", 15);

        // Search text is trimmed; blank text sends no q parameter.
        if (!TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
            params.put("q", mEtSearch.getText().toString().trim());
        }

        params.put("sort", sort);
        QuotationRequest.getInstance().getGlobalExchangeList(this, params, callback);
    }


    @Override
    public void hideShowClickListener(GlobalExchangeModle modle, int position) {
        //点击显示/收起 仪表盘
        if (modle != null) {
            if (modle.isShow()) {
                modle.setShow(!modle.isShow());
            } else {
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setShow(false);
                }
                modle.setShow(true);
            }
            //刷新列表
            adapter.notifyDataSetChanged();
        }
    }

    private void setStatus() {
        // Each title turns dark when sort contains its key; e.g. sortType 2 with sort
        // "-amount_total" darkens the amount title, shows the down icon on it and the gray icon on
        // the grade header.
        mTvSortOne.setTextColor(context.getResources().getColor(sort.contains("amount_total") ? R.color.color_black_333333 : R.color.color_cccccc));
        mTvSortTwo.setTextColor(context.getResources().getColor(sort.contains("grade") ? R.color.color_black_333333 : R.color.color_cccccc));

        mIvSortOne.setImageResource(sortType == 1 ? drawble[1] : (sortType == 2 ? drawble[2] : drawble[0]));
        mIvSortTwo.setImageResource(sortType == 3 ? drawble[1] : (sortType == 4 ? drawble[2] : drawble[0]));
    }

    /**
     * Only called after a header tap has set sort, so sort is non-null when contains runs.
     */
    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            switch (v.getId()) {
                case R.id.ll_tips: //查看评级标准
                    Intent intent = new Intent(TradeRankActivity.this, RatingStandardActivity.class);
                    startActivity(intent);
                    break;

                case R.id.ll_sort_one: //按交易额排序
                    // Each tap cycles ascending, descending, none (sortType 1, 2, 0, 1); coming
                    // from a grade sort (3 or 4) starts at ascending, and setStatus resets the
                    // grade icon.
                    if (sortType == 1) {
                        sortType = 2;
                        sort = "-amount_total";
                    } else if (sortType == 2) {
                        sortType = 0;
                        sort = "";
                    } else {
                        sortType = 1;
                        sort = "amount_total";
                    }
                    // sort is already assigned, so the request built by the refresh reads the new
                    // value.
                    refreshLayout.autoRefresh();
                    setStatus();
                    break;

                case R.id.ll_sort_two: //按评级排序
                    if (sortType == 3) {
                        sortType = 4;
                        sort = "-grade";
                    } else if (sortType == 4) {
                        sortType = 0;
                        sort = "";
                    } else {
                        sortType = 3;
                        sort = "grade";
                    }
                    refreshLayout.autoRefresh();
                    setStatus();
                    break;
            }
        }
    };

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search key hides the keyboard and reloads; returning false for other actions
        // leaves them to the editor.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideSoftInput(this);
            refreshLayout.autoRefresh();
            return true;
        }

        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The search icon is hidden while the box holds non-blank text and shown again when it is
        // empty or only whitespace.
        if (!TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
            mIvSearch.setVisibility(View.GONE);
        } else {
            mIvSearch.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
