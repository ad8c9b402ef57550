/*
 * Shows the paged list of rating entries for the project whose id and name arrive in the launching
 * Intent. It pages the entries from the server through a pull-to-refresh layout, lets the user
 * flip a report filter and cycle a score or date sort, and opens detail screens from the rows.
 * onCreate reads the extras and calls init, which wires the views and listeners and then starts a
 * refresh. Every refresh resets index to 1 before getPRDetailList runs, and load-more reuses the
 * current index. The fields index, type and sort are the shared state that each request reads, and
 * every filter or sort change goes back through autoRefresh so the list restarts from page 1.
 */
package com.qm.bitdata.pro.business.information.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.qm.bitdata.pro.business.home.activity.BannerShareActivity;
import com.qm.bitdata.pro.business.home.activity.TradingEntryActivity;
import com.qm.bitdata.pro.business.information.adapter.ProjectRatingDetailAdapter;
import com.qm.bitdata.pro.business.information.modle.ProjectRatingDetailModle;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.request.InformationRequest;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.TextViewUtil;
import com.qm.bitdata.pro.view.DescriptionDialogFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

public class ProjectRatingDetailActivity extends BaseAcyivity {
    private RecyclerView recyclerview;
    private SmartRefreshLayout refreshLayout;
    private TextView read_tv;
    private ImageView report_image;
    private LinearLayout report_layout;
    private ProjectRatingDetailAdapter adapter;
    /**
     * Next page to request. It is reset to 1 on refresh and raised only after a successful
     * response, so page 1 replaces the list and later pages append to it.
     */
    private int index=1;
    /**
     * Toggled by report_layout, sent as the "type" request parameter, and used to pick the report
     * icon.
     */
    private int  type=0;//0:隐藏报名 1：显示
    private String name;
    private DescriptionDialogFragment dialogFragment;
    /**
     * content holds the description from the latest successful response, and rightButton shows
     * nothing while it is empty. id is passed to the adapter, the request and
     * TradingEntryActivity.
     */
    private String  content,id;
    /**
     * The same list instance is handed to the adapter, so it is only cleared and refilled in
     * place, followed by notifyDataSetChanged.
     */
    private List<ProjectRatingDetailModle.ListBean> data;

    private LinearLayout sort_one_layout,sort_two_layout;
    private ImageView one_sort_image,two_sort_image;
    private TextView one_tv,two_tv;
    //1打分升序排列2.打分降序排列3.日期升序排列4 日期降序排列
    private int sortType;
    /**
     * Server sort key matching sortType: "score" is 1, "-score" is 2, "datetime" is 3 and
     * "-datetime" is 4. A leading "-" means descending, and it is the empty string when sortType
     * is 0, meaning no sort. It must be non-null before setStatus runs, since setStatus calls
     * contains on it.
     */
    private String sort;
    /**
     * Index 0 is the neutral arrow, 1 ascending and 2 descending, chosen by setStatus.
     */
    private int[] drawble={R.mipmap.new_ic_unselect_sort,R.mipmap.new_ic_select_up,R.mipmap.new_ic_select_down};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ic_project_rating_detail_layout);
        name=getIntent().getStringExtra("name");
        id=getIntent().getStringExtra("id");
        setCustomTitle(name,getResources().getString(R.string.intro));
        init();
    }
    private void init(){
        TextView title_view = (TextView) findViewById(R.id.right_title_tv);
        title_view.setTextSize(14);
        recyclerview=findViewById(R.id.recyclerview);
        refreshLayout=findViewById(R.id.refreshLayout);
        read_tv=findViewById(R.id.read_tv);
        TextViewUtil.addLine(read_tv);
        report_image=findViewById(R.id.report_image);

        report_layout=findViewById(R.id.report_layout);
        sort_one_layout=findViewById(R.id.sort_one_layout);
        sort_two_layout=findViewById(R.id.sort_two_layout);
        one_sort_image=findViewById(R.id.one_sort_image);
        two_sort_image=findViewById(R.id.two_sort_image);
        two_tv=findViewById(R.id.two_tv);
        one_tv=findViewById(R.id.one_tv);

        data=new ArrayList<>();
        // data must exist before the adapter is built because the adapter keeps that reference.
        adapter=new ProjectRatingDetailAdapter(data,this,id);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setHasFixedSize(true);
        recyclerview.setAdapter(adapter);
        // The default is score descending, set before setStatus so the first paint matches the
        // first request.
        sortType=2;
        sort="-score";
       setStatus();
        // A child click opens the share page only when the entry has a url, passing its title, url
        // and share object serialized as JSON.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (! TextUtils.isEmpty(data.get(position).getUrl())){
                Intent  intent=new Intent(ProjectRatingDetailActivity.this, BannerShareActivity.class);
                intent.putExtra("title",data.get(position).getTitle());
                intent.putExtra("url",data.get(position).getUrl());
                intent.putExtra("shareModle", GsonConvertUtil.toJson(data.get(position).getShare()));
                startActivity(intent);
            }

        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the coin id is passed; the exchange and quote ids are sent empty.
                Intent  intent=new Intent(ProjectRatingDetailActivity.this, SingleCurrencyActivity.class);
                intent.putExtra("exchange_id","");
                intent.putExtra("coinbase_id",data.get(position).getCoin_id()+"");
                intent.putExtra("coinquote_id","");
                startActivity(intent);
            }
        });
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableScrollContentWhenLoaded(false);
        // Load-more does not fire when the rows do not fill the screen, so a short first page does
        // not request page 2 by itself.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getPRDetailList();
            }
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts from page 1, which makes the response handler clear
                // the list.
                index=1;
                getPRDetailList();
            }
        });
        read_tv.setOnClickListener(clickFastListener);
        report_layout.setOnClickListener(clickFastListener);
        sort_one_layout.setOnClickListener(clickFastListener);
        sort_two_layout.setOnClickListener(clickFastListener);
        // This triggers onRefresh, which performs the first load.
        refreshLayout.autoRefresh();
    }
    private OnClickFastListener clickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if (v.equals(report_layout)){
                // Flips type between 0 and 1. The list is then refetched from page 1 because
                // autoRefresh routes through onRefresh.
                if (type==0){
                    type=1;
                }else{
                    type=0;
                }
                report_image.setImageResource(type==0?R.mipmap.ic_report_show_image_new:R.mipmap.ic_report_hide_image_new);
                refreshLayout.autoRefresh();
            }else if (v.equals(read_tv)){
                Intent  intent=new Intent(ProjectRatingDetailActivity.this, TradingEntryActivity.class);
                intent.putExtra("type",4);
                intent.putExtra("id",""+id);
                startActivity(intent);
            }else if (v.equals(sort_one_layout)){
                // Score clicks cycle 2 → 0 → 1 → 2, so from the default descending one click
                // clears the sort and the next sorts ascending. When a date sort is active, a
                // click here starts at 1.
                if (sortType==1){
                    sortType=2;
                    sort="-score";
                }else if (sortType==2){
                    sortType=0;
                    sort="";
                }else {
                    sortType=1;
                    sort="score";
                }
                refreshLayout.autoRefresh();
                setStatus();
            }else if (v.equals(sort_two_layout)){
                // Date clicks cycle 3 → 4 → 0 → 3, and an active score sort is replaced by 3.
                if (sortType==3){
                    sortType=4;
                    sort="-datetime";
                }else if (sortType==4){
                    sortType=0;
                    sort="";
                }else {
                    sortType=3;
                    sort="datetime";
                }
                refreshLayout.autoRefresh();
                setStatus();
            }
        }
    };

    //获取项目评级详情分页列表
    private void getPRDetailList() {
        DialogCallback<BaseResponse<ProjectRatingDetailModle>> callback=new DialogCallback<BaseResponse<ProjectRatingDetailModle>>(this,false) {
            @Override
            public void onSuccess(BaseResponse<ProjectRatingDetailModle> response, Call call, Response response2) {
                try {
                    if (response.status==200){
                        content=response.data.getDesc();
                        // Page 1 means a refresh: old rows are dropped and the no-more-data flag
                        // is cleared so that load-more works again.
                        if (index==1){
                            data.clear();
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        }
                        data.addAll(response.data.getList());
                        adapter.notifyDataSetChanged();
                        // An empty page marks the end of the data, and index is still raised after
                        // it.
                        if (response.data.getList().size()==0){
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }else {
                            refreshLayout.finishLoadMore();
                        }
                        // index only rises here, so after a failure the next load-more asks for
                        // the same page again.
                        index++;
                    }else {
                        // A failure ends whichever action is running, judged by index: page 1
                        // means refresh, any later page means load-more.
                        if (index!=1){
                            refreshLayout.finishLoadMore(false);
                        }else {
                            refreshLayout.finishRefresh(false);
                        }
                        showToast(response.message);
                    }
                }catch (Exception e){
                    // Any exception thrown while handling the response, such as a null data or
                    // list, is caught here and its text passed to L.e.
                    L.e(e.toString());
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Same split as the status-failure branch, applied after the base callback's own
                // error handling.
                if (index!=1){
                    refreshLayout.finishLoadMore(false);
                }else {
                    refreshLayout.finishRefresh(false);
                }
            }
        };
        HttpParams params = new HttpParams();
        // The request sends 15 entries per page plus the current page, filter and sort, and the
        // project id goes as a separate argument.
        params.put("per-page",15);
        params.put("page",index);
        params.put("type",type);
        params.put("sort",sort);
        InformationRequest.getInstance().getPRDetailList(this,params,callback,id);
    }
    @Override
    protected void rightButton() {
        // The dialog is created lazily once and reused on later taps.
        if (dialogFragment==null){
            dialogFragment=new DescriptionDialogFragment();
        }
        // The dialog is skipped if it is already showing or if no description has loaded yet.
        if (!dialogFragment.isVisible()&&!TextUtils.isEmpty(content)){
            // The saved "language" preference falls back to the device language. Chinese joins the
            // "about" label and the name directly, and other languages put a space between them.
            String lauguage = SPUtils.get(context, "language", Locale.getDefault().getLanguage()).toString();
            if (lauguage.contains("zh")) {
                dialogFragment.setText(content, getResources().getString(R.string.about) + name);
            }else {
                dialogFragment.setText(content, getResources().getString(R.string.about)+" "+name);
            }
            dialogFragment.show(getSupportFragmentManager(),"DescriptionDialogFragment");
        }
    }
    private void setStatus(){
        // The label whose key appears in sort is highlighted. For example, sortType 2 ("-score")
        // colours one_tv with textColor1, gives one_sort_image the down arrow and leaves
        // two_sort_image neutral.
        one_tv.setTextColor(getResources().getColor(sort.contains("score")?R.color.textColor1:R.color.textColor2));
        two_tv.setTextColor(getResources().getColor(sort.contains("datetime")?R.color.textColor1:R.color.textColor2));
        one_sort_image.setImageResource(sortType==1?drawble[1]:sortType==2?drawble[2]:drawble[0]);
        two_sort_image.setImageResource(sortType==3?drawble[1]:sortType==4?drawble[2]:drawble[0]);
    }
}
