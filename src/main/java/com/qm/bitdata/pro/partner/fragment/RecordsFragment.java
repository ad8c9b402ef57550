/*
 * Shows one of two record lists in a pull-to-refresh list: invitation records or reward records,
 * picked by the integer type given to getInstance and kept in the fragment arguments. onCreate
 * builds the adapter for that type over a list field, initView sets up the header and, for
 * rewards, a sort toggle, and initData starts a refresh that sends the request with the type as
 * its flag. onSuccess reads the flag to decode the response into the matching list, clears and
 * refills it, and switches between the data area and the empty view, while onError shows the empty
 * view. The sort mode is shared by the toggle and onSuccess, so a reload keeps the chosen amount
 * order.
 */
package com.qm.bitdata.pro.partner.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.partner.adapter.InviteRecordAdapter;
import com.qm.bitdata.pro.partner.adapter.RewardRecordsAdapter;
import com.qm.bitdata.pro.partner.modle.InviteItemBean;
import com.qm.bitdata.pro.partner.modle.RewardItemBean;
import com.qm.bitdata.pro.utils.DateUtil;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * 邀请记录
 */
public class RecordsFragment extends BaseFragment {


    private static final String PARAMS_TYPE = "params_type";
    private static final String TAG = "RecordsFragment";

    private View mView;
    private RecyclerView recyclerView;
    private LinearLayout defaultViewNew;
    private LinearLayout clData;
    private TextView tvLeftTitle;
    private TextView tvRightTitle;
    private TextView tvCenterTitle;

    private final int  TYPE_INVITE = 0;
    private final int  TYPE_REWARD = 1;
    private int mType = TYPE_INVITE;

    private SmartRefreshLayout refreshLayout;
    private InviteRecordAdapter inviteRecordAdapter;
    private RewardRecordsAdapter rewardRecordsAdapter;
    private LinearLayout llaySort;
    private ImageView ivSort;

    /**
     * Each tap on the sort row moves this 0 → 1 → 2 → 0; onSuccess reapplies modes 1 and 2 after a
     * reload but leaves mode 0 in the order the server sent.
     */
    private int mSortStatus = 0; // 0: by time, 1: amount ascending, 2: amount descending

    private List<RewardItemBean> rewardDataList = new ArrayList<>();
    private List<InviteItemBean> inviteDataList = new ArrayList<>();

    public RecordsFragment() {
    }

    /**
     * Expects TYPE_INVITE (0) or TYPE_REWARD (1); the type goes into the arguments so a fragment
     * the system makes anew reads the same value in onCreate.
     */
    public static RecordsFragment getInstance(int type) {
        RecordsFragment fragment = new RecordsFragment();
        Bundle args = new Bundle();
        args.putInt(PARAMS_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getInt(PARAMS_TYPE, TYPE_INVITE);
        }
        // Only the adapter and list for the current type are made here; the other adapter stays
        // null, so code for the other type must not run on this instance.
        if (mType == TYPE_INVITE){
            inviteDataList = new ArrayList<>();
            inviteRecordAdapter = new InviteRecordAdapter(inviteDataList);
        }else if (TYPE_REWARD == mType){
            rewardDataList = new ArrayList<>();
            rewardRecordsAdapter = new RewardRecordsAdapter(rewardDataList);
        }
    }



    @Override
    protected View initView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_partner_invite, parent, false);
        recyclerView = mView.findViewById(R.id.rv_PartnerInvite);
        defaultViewNew = mView.findViewById(R.id.defaultViewNew);
        clData = mView.findViewById(R.id.clData);
        ivSort = mView.findViewById(R.id.ivSort);
        tvCenterTitle = mView.findViewById(R.id.tvCenterTitle);
        tvLeftTitle = mView.findViewById(R.id.tvLeftTitle);
        tvRightTitle = mView.findViewById(R.id.tvRightTitle);
        refreshLayout = mView.findViewById(R.id.refreshLayout);
        llaySort = mView.findViewById(R.id.llaySort);

        defaultViewNew.setVisibility(View.GONE);
        // The left header joins two labels as "invitees/register time" in one text.
        tvLeftTitle.setText(String.format(Locale.getDefault(),"%s/%s",getString(R.string.invitees), getString(R.string.register_time)));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        DividerItemDecoration verticalItemDecorator = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        verticalItemDecorator.setDrawable(new ColorDrawable(ContextCompat.getColor(context,R.color.color_grey_eaeaea)));
        recyclerView.addItemDecoration(verticalItemDecorator);
        if (mType == TYPE_INVITE) {
            tvRightTitle.setText(getString(R.string.partner_reward_status));
            ivSort.setVisibility(View.GONE);
            recyclerView.setAdapter(inviteRecordAdapter);
            tvCenterTitle.setVisibility(View.VISIBLE);
        } else if (TYPE_REWARD == mType) {
            recyclerView.setAdapter(rewardRecordsAdapter);
            tvRightTitle.setText(getString(R.string.partner_reward_num));
            tvCenterTitle.setVisibility(View.GONE);
            ivSort.setVisibility(View.VISIBLE);
            llaySort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // From 2 the mode wraps to 0, so three taps return to the default order.
                    if (mSortStatus < 2){
                        mSortStatus++;
                    }else {
                        mSortStatus = 0;
                    }

                    if (mSortStatus == 0){
                        ivSort.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_unselect_sort_gray));
                        // Mode 0 re-sorts by the parsed datetime with the newest first rather than
                        // restoring the server order.
                        Collections.sort(rewardDataList,timeCompartor);
                    }else if (1 == mSortStatus){
                        ivSort.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_select_up_5f51f0));
                        Collections.sort(rewardDataList,amountAscComparator);
                    }else if (2 == mSortStatus){
                        ivSort.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_select_down_5f51f0));
                        Collections.sort(rewardDataList,amountDesComparator);
                    }
                    // The sorts reorder the same list object the adapter holds, so a data-set
                    // notify is enough to redraw.
                    rewardRecordsAdapter.notifyDataSetChanged();
                }
            });

        }

        return mView;
    }


    @Override
    protected void initData() {

        // Load-more is off, because one request returns the whole list.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getRecordsData();
            }
        });

    }

    private void showEmptyOrData(boolean showEmpty){
        if (showEmpty){
            clData.setVisibility(View.GONE);
            defaultViewNew.setVisibility(View.VISIBLE);
        }else {
            clData.setVisibility(View.VISIBLE);
            defaultViewNew.setVisibility(View.GONE);
        }
    }

    /**
     * The token comes from the stored login state; passing mType as the flag is what lets
     * onSuccess pick the matching parser and list.
     */
    private void getRecordsData(){
        HttpParams params = new HttpParams();
        params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
        httpRequest(context, mType == TYPE_INVITE ? "partner/team/my-team-list" : "partner/team/my-team-share-list", "get", params, mType, false);
    }




    @Override
    public void onSuccess(BaseResponse<Object> response, int flag) {
        super.onSuccess(response, flag);
        //结束刷新
        refreshLayout.finishRefresh();
       try {
           if (response.status != 200) {
               // Response code 20106 opens the login screen, finishes the host activity and posts
               // an event; it returns before the empty view is set because this screen is closing.
               if (20106 == response.code) {
                   Intent intent = new Intent(context, LoginRegistActivity.class);
                   startActivity(intent);
                   requireActivity().finish();
                   EventBus.getDefault().post(new MessageEvent("BACK_TO_FIRST_PAGE"));
                   return;
               } else {
                   if (!TextUtils.isEmpty(response.message))
                       showToast(response.message);
               }
               showEmptyOrData(true);
               return;
           }
           if (response.data == null) {
               showEmptyOrData(true);
               return;
           }

           if (flag == TYPE_INVITE){
               // The data arrives as a generic Object, so it is turned back into JSON and parsed
               // again with a TypeToken to get a typed list.
               List<InviteItemBean> list = GsonConvertUtil.fromJson(GsonConvertUtil.toJson(response.data), new TypeToken<List<InviteItemBean>>() {
               }.getType());
               // Clearing before refilling makes a refresh replace rather than append; on an empty
               // result the notify below still runs so the old rows disappear.
               inviteDataList.clear();
               if (list == null || list.size() == 0) {
                   showEmptyOrData(true);
               } else {
                   inviteDataList.addAll(list);
                   showEmptyOrData(false);
               }
               inviteRecordAdapter.notifyDataSetChanged();
           }else if (TYPE_REWARD == flag){
               List<RewardItemBean> list = GsonConvertUtil.fromJson(GsonConvertUtil.toJson(response.data), new TypeToken<List<RewardItemBean>>() {
               }.getType());
               rewardDataList.clear();
               if (list == null || list.size() == 0) {
                   showEmptyOrData(true);
               } else {
                   rewardDataList.addAll(list);
                   // Amount order is reapplied to fresh data so the icon state still matches the
                   // rows; mode 0 skips sorting.
                   if (1 == mSortStatus) {
                       Collections.sort(rewardDataList, amountAscComparator);
                   } else if (2 == mSortStatus) {
                       Collections.sort(rewardDataList, amountDesComparator);
                   }
                   showEmptyOrData(false);
               }
               rewardRecordsAdapter.notifyDataSetChanged();
           }

       }catch (Exception e){
           // Any failure while decoding or sorting (for example a non-numeric amount) lands here;
           // the refresh has already finished and the lists keep whatever state they reached.
           e.printStackTrace();
            L.e(TAG,"异常:"+e.getMessage());
       }

    }

    @Override
    public void onError(Exception e, int flag) {
        super.onError(e, flag);
        // A network failure always shows the empty view, whatever was on screen before.
        showEmptyOrData(true);
        refreshLayout.finishRefresh();
    }


    /**
     * 默认按时间倒序
     */
    private Comparator<RewardItemBean> timeCompartor = (o1, o2) -> {
        // Comparing o2 against o1 puts a later time before an earlier one; if either string does
        // not match the pattern the pair counts as equal and keeps its relative order.
        try {
            Date startDate = DateUtil.parse(o1.getDatetime_view(),DateUtil.defaultDatePattern1);
            Date endDate = DateUtil.parse(o2.getDatetime_view(),DateUtil.defaultDatePattern1);
            return  endDate.compareTo(startDate);

        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    };

    /**
     * amount asc
     */
    private Comparator<RewardItemBean> amountAscComparator = (o1, o2) -> {
        // Amount strings are parsed on every comparison, so "9.5" sorts before "10" numerically,
        // not by text order; a non-numeric amount makes parseFloat throw out of the sort.
        return Float.compare(Float.parseFloat(o1.getAmount()),Float.parseFloat(o2.getAmount()));
    };

    /**
     * amount desc
     */
    private Comparator<RewardItemBean> amountDesComparator = (o1, o2) -> {
        // The arguments are swapped relative to the ascending comparator, giving the largest
        // amount first.
        return Float.compare(Float.parseFloat(o2.getAmount()),Float.parseFloat(o1.getAmount()));
    };
}
