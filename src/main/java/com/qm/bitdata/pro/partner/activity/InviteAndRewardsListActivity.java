/*
 * Shows records in a tabbed pager whose strip is a SlidingTabLayout. The fragment list and the
 * titles array are index-aligned, so page i shows fragmentList[i] under titles[i]. Currently there
 * is one page, a RecordsFragment created with argument 0, titled with the invite-records string. A
 * page-change listener keeps the selected tab in step with swipes.
 */
package com.qm.bitdata.pro.partner.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.partner.fragment.RecordsFragment;

import java.util.ArrayList;
import java.util.List;

public class InviteAndRewardsListActivity extends BaseAcyivity {

    private List<RecordsFragment> fragmentList;
    private SlidingTabLayout stlToolbar;
    private ViewPager viewPager;
    private String [] titles;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_and_rewards_list);
        initView();
        initCustomToolBar(true);
    }

    private void initView(){

        fragmentList = new ArrayList<>();
        // Adding a page means adding both a fragment and a title; getPageTitle falls back to the
        // superclass when titles is shorter than the list.
        titles = new String[]{getString(R.string.partner_invite_records)};

        mToolBar = findViewById(R.id.toolbar);
        stlToolbar = findViewById(R.id.stlToolbar);
        viewPager = findViewById(R.id.viewPager);

        fragmentList.add(RecordsFragment.getInstance(0));

        // The adapter is attached before setViewPager, so the tab strip binds to a pager that
        // already has its pages.
        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));

        stlToolbar.setViewPager(viewPager,titles);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping the pager selects the matching tab, keeping the strip's highlight in
                // step with the visible page.
                stlToolbar.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            // With this behavior only the visible fragment reaches RESUMED; off-screen pages stay
            // at most STARTED.
            super(fm,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // The adapter returns the instances built in initView, so each page is always the same
            // fragment object from the list.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
           // The bounds check keeps an out-of-range position from throwing; the superclass title,
           // null, is used instead.
           if (titles.length > position){
               return titles[position];
           }
            return super.getPageTitle(position);
        }
    }
}
