/*
 * Hosts a tab strip and a ViewPager that switch between watch-list child fragments. At present it
 * holds a single page, OptionTransactionPairFragment. initView inflates the layout. initData then
 * calls initId, which reads from that layout, builds the page list, attaches the adapter and fills
 * the tabs. Two listeners keep the pager and the tabs in step: a tab tap moves the pager, and a
 * page change moves the tab highlight.
 */
package com.qm.bitdata.pro.business.option;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.qm.bitdata.pro.business.option.fragment.OptionTransactionPairFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 自选
 */
public class OptionFragment extends BaseFragment {

    /**
     * Pages shown by the pager, in tab order; its size is the page count reported by MyAdapter.
     */
    private List<Fragment> fragmentList;
    private ViewPager viewpager;
    private CommonTabLayout common_tablayout;
    /**
     * Appended to by initCommonTablayout and never cleared, so it holds one entry per title for
     * each time that method runs.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Replaced in initId by a one-entry array from resources; getPageTitle and the tab count both
     * index this array, so its length must match fragmentList's size.
     */
    private String[] title = new String[]{ "单币","交易对"};

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_quotation_layout, null);
        return view;
    }

    /**
     * Looks up views through the view field, so it depends on initView having inflated the layout
     * first.
     */
    private void initId() {
        title = new String[]{context.getString(R.string.pairs)};
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        common_tablayout = (CommonTabLayout) view.findViewById(R.id.common_tablayout);
        fragmentList = new ArrayList<>();
        fragmentList.add(new OptionTransactionPairFragment());
        // The listener is attached before the adapter, so it is already in place for any page
        // selection that setAdapter reports.
        viewpager.addOnPageChangeListener(onPageChangeListener);
        // Uses the child fragment manager so the pages are nested under this fragment rather than
        // the activity.
        MyAdapter adapter = new MyAdapter(getChildFragmentManager());
        viewpager.setAdapter(adapter);
        initCommonTablayout();
    }

    @Override
    protected void initData() {
        initId();
    }

    class MyAdapter extends FragmentStatePagerAdapter {

        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }


        @Override
        public Fragment getItem(int i) {
            // Returns the instance built in initId; a position past fragmentList's size throws.
            return fragmentList.get(i);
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

    /**
     * Creates one TabEntity per title with zero icon resources, then wires tab taps to the pager.
     */
    private void initCommonTablayout() {
        for (int i = 0; i < title.length; i++) {
            mTabEntities.add(new TabEntity(title[i], 0, 0));
        }
        common_tablayout.setTabData(mTabEntities);
        common_tablayout.setIndicatorAnimEnable(false);
        common_tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Passing false jumps straight to the page without the smooth-scroll animation.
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
            // Guards against a page callback arriving before initId has found the tab layout.
            if (common_tablayout != null)
                common_tablayout.setCurrentTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

}
