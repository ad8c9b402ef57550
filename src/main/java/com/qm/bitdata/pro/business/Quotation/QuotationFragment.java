/*
 * Hosts the quote screen as a two-page pager, switched by a segment tab bar. The pages are a
 * watch-list page and a coin list page. The fragment listens on EventBus for messages from other
 * screens: certain messages jump to the coin page and then, after a short delay, post a follow-up
 * event for that page. Tapping the user image opens the user info screen, and tapping the search
 * bar opens search; both taps go through a fast-click listener.
 */
package com.qm.bitdata.pro.business.Quotation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.business.Quotation.fragmen.QuotationCurrencyfragment;
import com.qm.bitdata.pro.business.option.OptionFragment;
import com.qm.bitdata.pro.business.search.SearchActivity;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.view.NoScrollViewPager;
import com.qm.bitdata.proNew.business.user.UserInfoActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 行情
 */
public class QuotationFragment extends BaseFragment {
    private SegmentTabLayout tabLayout;
    /**
     * The fragment keeps these three placeholders only until initId runs. initId replaces them
     * with two localized titles, so the tab bar always gets two entries matching the two pages.
     */
    private String[] titles = {"自选", "加密币", "交易所"};
    private NoScrollViewPager viewpager;
    private List<Fragment> fragmentList;
    private LinearLayout user_image_layout;
    private LinearLayout search_layout;
    /**
     * Starts at -1 and is set to the selected position on each tab selection.
     */
    private int index=-1;
    public static QuotationFragment getInstance() {
        return new QuotationFragment();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_option_layout, null);
        // The check prevents a second register call when the view is rebuilt for the same fragment
        // instance.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        initId();
        return view;
    }

    private void initId() {
        titles = new String[]{context.getString(R.string.option),  context.getString(R.string.coin_others)};
        view.findViewById(R.id.home_top_layout).setVisibility(View.GONE);
        view.findViewById(R.id.iv_online_service).setVisibility(View.GONE);
        tabLayout = view.findViewById(R.id.tab_layout);
        viewpager = view.findViewById(R.id.viewpager);
        user_image_layout = view.findViewById(R.id.user_image_layout);
        search_layout = view.findViewById(R.id.search_layout);
        tabLayout.setVisibility(View.VISIBLE);
        fragmentList = new ArrayList<>();
        fragmentList.add(new OptionFragment());
        fragmentList.add(new QuotationCurrencyfragment());
        viewpager.setAdapter(new MyAdapter(getChildFragmentManager()));
        // With two pages, a limit of 2 keeps both page fragments alive while the other is shown.
        viewpager.setOffscreenPageLimit(2);
        user_image_layout.setOnClickListener(mOnClickFastListener);
        search_layout.setOnClickListener(mOnClickFastListener);
    }

    @Override
    protected void initData() {
        // initId runs again here, so views are looked up again and a new fragment list and adapter
        // replace those made in initView, before the tab titles are set.
        initId();
         tabLayout.setTabData(titles);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewpager.setCurrentItem(position,false);
                index=position;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * 消息接收
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent message) {
        if ("main_to_quotationCurrency".equals(message.getMessage())){
            tabLayout.setCurrentTab(1);
            viewpager.setCurrentItem(1,false);
            // The handler is created on the main thread, because the subscriber runs in MAIN mode.
            // The follow-up event is therefore posted on the main thread 200 ms after the switch
            // to page 1.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new MessageEvent("quotationCurrency_to_onceptualSection"));
                }
            },200);
        }
        if ("mining_to_quote_coin".equals(message.getMessage())){
            tabLayout.setCurrentTab(1);
            viewpager.setCurrentItem(1,false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new MessageEvent("mining_to_quote_coin_single"));
                }
            },200);
        }
        // This case waits only 100 ms before posting its follow-up event, compared with 200 ms in
        // the two cases above.
        if ("mining_excellent_currency_coin".equals(message.getMessage())){
            tabLayout.setCurrentTab(1);
            viewpager.setCurrentItem(1,false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new MessageEvent("mining_excellent_currency_coin_select"));
                }
            },100);
        }
    }


    class MyAdapter extends FragmentStatePagerAdapter {
        @Override
        public Fragment getItem(int i) {
            // Returns the prebuilt fragments. Positions 0 and 1 are the only valid ones, since the
            // list always holds two entries.
            return fragmentList.get(i);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }


    }
    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View view) {
            // Dispatch is by view identity, so clicks on any other view are ignored.
            if (view.equals(user_image_layout)){
                //跳转用户
                startActivity(new Intent(context, UserInfoActivity.class));
            }else if (view.equals(search_layout)){
                startActivity(new Intent(context, SearchActivity.class));
            }
        }
    };
    @Override
    public void onSaveInstanceState(Bundle outState) {
        //不保存Fragment状态
    }

}
