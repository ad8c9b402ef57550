/*
 * Shows finished one-click buy orders as three tabs over a swipeable pager. initData builds the
 * title array, then one MyOrderTypeFragment per title, each given the type "finished" and its
 * index as "pos", and hands them to the pager adapter. The tab strip and the pager mirror each
 * other: picking a tab jumps the pager without animation, and swiping to a page highlights the
 * matching tab. The title array alone fixes how many tabs, pages and page titles there are.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.business.Quotation.modle.TabEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一键买币，订单完成
 */

public class MyOrderFinishedFragment extends BaseFragment {
    /**
     * Tab labels in display order; its length sets the number of child pages and tabs, so every
     * position used elsewhere must fall within it.
     */
    private String[] title;
    private List<Fragment> fragmentList;
    private View mView;
    private ViewPager viewpager;
    private CommonTabLayout common_tablayout;
    /**
     * Appended to in initCommonTablayout, one entry per title, and never cleared there.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Shares its layout with the processing-orders screen; initData looks up viewpager and
        // common_tablayout by id.
        mView = inflater.inflate(R.layout.fragment_my_order_processing, null);

        return mView;
    }

    @Override
    protected void initData() {
        title = new String[]{context.getString(R.string.all), context.getString(R.string.one_have_canceled), context.getString(R.string.processing_open)};
        viewpager = view.findViewById(R.id.viewpager);
        common_tablayout = view.findViewById(R.id.common_tablayout);
        fragmentList = new ArrayList<>();
        for (int i = 0; i < title.length; i++) {
            Bundle b = new Bundle();
            // The child reads "type" and "pos" to choose its server query; for "finished", pos 0,
            // 1 and 2 request "success-all", "cancel" and "success".
            b.putString("type", "finished");
            b.putInt("pos", i);
            MyOrderTypeFragment orderTypeFragment = new MyOrderTypeFragment();
            orderTypeFragment.setArguments(b);
            fragmentList.add(orderTypeFragment);
        }
        // Swipes report the new page here, which moves the tab highlight to match.
        viewpager.addOnPageChangeListener(onPageChangeListener);
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than the activity's.
        viewpager.setAdapter(new MyAdapter(getChildFragmentManager()));
        // Keeps one page on each side of the current one alive; with three pages, standing on the
        // middle page keeps all three loaded.
        viewpager.setOffscreenPageLimit(1);
        // Runs after the pager has its adapter, because the tab listener it installs drives
        // viewpager.
        initCommonTablayout();
    }

    private void initCommonTablayout() {
        common_tablayout.setIndicatorColor(context.getResources().getColor(R.color.bgWhite));
        common_tablayout.setTextSelectColor(context.getResources().getColor(R.color.bgWhite));
        common_tablayout.setTextUnselectColor(context.getResources().getColor(R.color.textColor4));
        common_tablayout.setIndicatorWidth(15);

        for (int i = 0; i < title.length; i++) {
            mTabEntities.add(new TabEntity(title[i], 0, 0));
        }
        common_tablayout.setTabData(mTabEntities);
        common_tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Passing false skips the scroll animation; the page change still reaches
                // onPageSelected, which sets the same tab again.
                viewpager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            common_tablayout.setCurrentTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Serves the prebuilt fragments from fragmentList instead of creating new ones, so position n
     * maps to fragmentList entry n and title entry n.
     */
    class MyAdapter extends FragmentStatePagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }
}
