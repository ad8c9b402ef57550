/*
 * Shows a paged, sortable list of exchanges in a pull-to-refresh RecyclerView, and a tapped row
 * opens ExchangeDetailActivity. index holds the next page to request: a refresh resets it to 1 and
 * clears the list on success, while load-more asks for the current index. Two header columns cycle
 * the sort between ascending, descending and none, restart loading through autoRefresh, and
 * recolour the headers and arrows via setStatus. A failed request ends the refresh or load-more as
 * failed, and the no-network view appears only when the list is empty.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.Quotation.activity.ExchangeDetailActivity;
import com.qm.bitdata.pro.business.Quotation.modle.ExchangeModle;
import com.qm.bitdata.pro.callback.DialogCallback;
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

public class ExchangeListFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout sort_one_layout,sort_two_layout;
    private ImageView one_sort_image,two_sort_image;
    private TextView one_tv,two_tv;
    private DefaultView defaultView;
    private RecyclerView recyclerview;
    private SmartRefreshLayout refreshLayout;

    private ExchangeListAdapter adapter;
    private List<ExchangeModle> data;
    /**
     * Next page number, counted from 1; only the success callback advances it.
     */
    private int index;
    /**
     * 0 means no sort, 1 and 2 are amount_total ascending and descending, and 3 and 4 are grade
     * ascending and descending; setStatus maps these to arrow icons.
     */
    private int sortType;
    /**
     * Sort parameter sent to the server, where a leading minus marks descending; it stays null
     * until the first header tap.
     */
    private String sort;
    //图片 无类型 上升 下降
    private int[]drawble=new int[]{R.mipmap.ic_unselect_sort,R.mipmap.ic_select_up,R.mipmap.ic_select_down};


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_exchange_list_fragment, null);

        return view;
    }

    @Override
    protected void initData() {
        init();
        // autoRefresh runs through onRefresh, which sets index to 1 before the first request.
        refreshLayout.autoRefresh();
    }

    private void init(){

        recyclerview=view.findViewById(R.id.recyclerview);
        refreshLayout=view.findViewById(R.id.refreshLayout);
        sort_one_layout=view.findViewById(R.id.sort_one_layout);
        sort_two_layout=view.findViewById(R.id.sort_two_layout);

        one_sort_image=view.findViewById(R.id.one_sort_image);
        two_sort_image=view.findViewById(R.id.two_sort_image);

        defaultView=view.findViewById(R.id.default_view);
        two_tv=view.findViewById(R.id.two_tv);
        one_tv=view.findViewById(R.id.one_tv);

        data=new ArrayList<>();
        adapter=new ExchangeListAdapter(data,context);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setHasFixedSize(true);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intentEntity = new Intent(context, ExchangeDetailActivity.class);
                // position indexes data, the same list the adapter shows, so the tapped row's id,
                // name and logo are passed on.
                intentEntity.putExtra("id",data.get(position).getId()+"");
                intentEntity.putExtra("name",data.get(position).getName_view());
                intentEntity.putExtra("pic",data.get(position).getPic());
                startActivity(intentEntity);
            }
        });

        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableScrollContentWhenLoaded(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Loads the page held in index without resetting it.
                getExchangeList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                index=1;

                getExchangeList();
            }
        });

        sort_one_layout.setOnClickListener(this);
        sort_two_layout.setOnClickListener(this);

    }


    private void getExchangeList(){

        DialogCallback callback = new DialogCallback<BaseResponse<List<ExchangeModle>>>(context,false) {
            @Override
            public void onSuccess(BaseResponse<List<ExchangeModle>> response, Call call, Response response2) {
                try {
                    if (response.status == 200) {
                        // On page 1 the old rows are dropped only once new ones arrive, so a
                        // failed refresh keeps the list on screen.
                        if(index==1){
                            data.clear();
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        }
                            data.addAll(response.data);
                            adapter.notifyDataSetChanged();

                            // A page shorter than the 15 requested marks the end. After a first
                            // page of 15 rows, index becomes 2 and loading continues; a following
                            // page of 7 rows stops load-more.
                            if(response.data.size()<15){
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }else {
                                refreshLayout.finishLoadMore();
                            }
                            index++;

                    } else {
                        // Whichever of refresh or load-more is running is ended as failed, chosen
                        // by whether index is still 1.
                        if(index!=1){
                            refreshLayout.finishLoadMore(false);
                        }else {
                            refreshLayout.finishRefresh(false);
                        }
                        showToast(response.message);
                    }

                    // The row count is passed to DefaultView after every response, including
                    // non-200 ones.
                    defaultView.setFastStatus(true,data.size());

                } catch (Exception e) {
                    L.e(e.toString());
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

                if(index!=1){
                    refreshLayout.finishLoadMore(false);
                }else {
                    refreshLayout.finishRefresh(false);
                }

                // When rows are already shown, a network failure leaves them visible instead of
                // switching to the no-network view.
                if(data.size()>0){
                    return;
                }

                defaultView.setViewStatus(DefaultView.NO_INTERNET);

            }
        };

        HttpParams params = new HttpParams();
        params.put("per-page",15);
        params.put("page",index);
        // sort is sent as stored; before any header tap it is still null.
        params.put("sort",sort);

        QuotationRequest.getInstance().getExchangeList((BaseAcyivity) context, params,callback);
    }

    @Override
    public void onClick(View view) {
        if(view.equals(sort_one_layout)){
            // Cycle for column one: any other state goes to 1 (ascending), 1 goes to 2
            // (descending) and 2 goes to 0 (no sort). So switching over from a grade sort starts
            // at ascending amount_total.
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
            // Reloads from page 1 through onRefresh with the new sort.
            refreshLayout.autoRefresh();

            setStatus();

        }else if(view.equals(sort_two_layout)){
            // The same three-step cycle for grade, through states 3, 4 and 0.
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
        }
    }

    private void setStatus(){

        // A header is highlighted while sort names its field in either direction; sort is non-null
        // here because onClick sets it before calling setStatus.
        one_tv.setTextColor(context.getResources().getColor(sort.contains("amount_total")?R.color.textColor1:R.color.textColor2));
        two_tv.setTextColor(context.getResources().getColor(sort.contains("grade")?R.color.textColor1:R.color.textColor2));


        // drawble index 1 shows ascending and index 2 descending, and index 0 is used otherwise,
        // so only the active column shows a direction.
        one_sort_image.setImageResource(sortType==1?drawble[1]:sortType==2?drawble[2]:drawble[0]);
        two_sort_image.setImageResource(sortType==3?drawble[1]:sortType==4?drawble[2]:drawble[0]);

    }
}
