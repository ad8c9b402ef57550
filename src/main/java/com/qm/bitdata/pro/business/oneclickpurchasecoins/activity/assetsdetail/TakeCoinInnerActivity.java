/*
 * Hosts a two-tab withdrawal screen: common withdrawal on the first page and inner transfer on the
 * second, both in a pager. initData reads coinbase_name and ChooseCoinId from the intent and gives
 * both fragments the same Bundle. It then joins the tab strip and the pager in both directions
 * before setting the adapter. The activity closes itself when a TakeCoinInnerFinishEvent arrives.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.business.Quotation.modle.TabEntity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.TakeCoinInnerFinishEvent;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.fragment.CommonTakCoinFragment;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.fragment.InnerTakCoinFragment;
import com.qm.bitdata.pro.view.NoScrollViewPager;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TakeCoinInnerActivity extends BaseAcyivity {

    private String mCoinbase_name;
    private NoScrollViewPager mViewpager;
    private CommonTabLayout mCommonTabLayout;
    /**
     * Filled only by initCommonTablayout, which appends one entry per title, so calling it a
     * second time would double the tabs.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<String> mTitle;
    private ArrayList<Fragment> mFragmentList;
    private String mChooseCoinId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal_take_coin_inner);
        initSystemBarTint(true, R.color.white);
        initView();
        initData();
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected int setStatusBarColor() {
        return ContextCompat.getColor(this,R.color.white);
    }

    private void initView() {
        mCommonTabLayout = findViewById(R.id.common_tablayout);
        mViewpager =  findViewById(R.id.viewpager);
        // Called on the pager right after lookup; NoScrollViewPager's own code decides what this
        // flag does.
        mViewpager.setScanScroll(true);
        setCustomTitle(getResources().getString(R.string.assets_detail_take_coin));
    }

    /**
     * Titles and fragments are added in the same order, so index 0 is the common withdrawal page
     * and index 1 the inner transfer page, and the tabs, pager pages and titles all line up by
     * index.
     */
    private void initData() {
        mTitle = new ArrayList<>();
        mFragmentList = new ArrayList<>();
        mTitle.add(getResources().getString(R.string.online_common_take_coin));
        mTitle.add(getResources().getString(R.string.online_inner_transfer));

        // If there is no intent, both values stay null and the fragments get a Bundle holding null
        // strings.
        if (getIntent() != null){
            mCoinbase_name = getIntent().getStringExtra("coinbase_name");
            mChooseCoinId = getIntent().getStringExtra("ChooseCoinId");
        }

        CommonTakCoinFragment commonTakCoinFragment = new CommonTakCoinFragment();
        InnerTakCoinFragment innerTakCoinFragment = new InnerTakCoinFragment();
        // One Bundle object is given to both fragments, so they read the same coinbase_name and
        // ChooseCoinId.
        Bundle bundle = new Bundle();
        bundle.putString("coinbase_name",mCoinbase_name);
        bundle.putString("ChooseCoinId",mChooseCoinId);
        commonTakCoinFragment.setArguments(bundle);
        innerTakCoinFragment.setArguments(bundle);
        mFragmentList.add(commonTakCoinFragment);
        mFragmentList.add(innerTakCoinFragment);
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // rebuild either one.
        mViewpager.setOffscreenPageLimit(2);
        mViewpager.addOnPageChangeListener(onPageChangeListener);
        // The tab data and the page listener are in place before the adapter is set, so the first
        // page selection is already mirrored on the tab strip.
        initCommonTablayout();
        mViewpager.setAdapter(new MyAdapter(getSupportFragmentManager()));
    }

    /**
     *  设置TabLayout
     */
    private void initCommonTablayout() {
        mCommonTabLayout.setIndicatorColor(context.getResources().getColor(R.color.textColor1));
        mCommonTabLayout.setTextSelectColor(context.getResources().getColor(R.color.textColor1));
        mCommonTabLayout.setTextUnselectColor(context.getResources().getColor(R.color.textColor2));
        // Sets the selected and unselected text colours and the indicator colour and width, then
        // builds one tab per title.
        mCommonTabLayout.setIndicatorWidth(60);
         for (int i = 0; i < mTitle.size(); i++) {
            // Each tab takes its text from mTitle; the two zero arguments are passed to TabEntity
            // as given.
            mTabEntities.add(new TabEntity(mTitle.get(i), 0, 0));
        }
        mCommonTabLayout.setTabData(mTabEntities);
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Jumps straight to the page without a scroll animation when a tab is picked.
                // onPageSelected then sets the same tab again, so the two sides stay in step.
                mViewpager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Keeps the tab strip in step when the page changes from the pager side rather than
            // from a tab tap.
            mCommonTabLayout.setCurrentTab(arg0);
        }
    };
    /**
     * Serves the fragments and titles straight from the activity's lists, so the page count is
     * always the size of mFragmentList.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return mFragmentList.get(i);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle.get(position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(TakeCoinInnerFinishEvent takeCoinInnerFinishEvent) {
            finish();
    }

}
