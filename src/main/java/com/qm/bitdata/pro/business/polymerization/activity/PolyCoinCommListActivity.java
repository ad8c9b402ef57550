/*
 * Hosts two tabs of one order-list fragment type: position 0 for current orders and position 1 for
 * history. Both are built from the same coin ids and names taken from the launching intent. The
 * tab strip and the ViewPager follow each other: a tab click moves the pager, and a page change
 * sets the tab and mFgSelectPos. The right button opens a record-type filter (all "0", buy "1",
 * sell "2") for the current tab. It remembers the choice per tab and posts a
 * PolyCoinCurHisFilterEvent when the choice changes. A PolyCoinCommListFinishPerEvent closes the
 * screen, and when it carries an amount it re-posts its data as a PolyCoinCommListFinishEvent
 * after 500 ms.
 */
package com.qm.bitdata.pro.business.polymerization.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.FilterRecordTypeBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.view.ChooseRecordTypeDialog;
import com.qm.bitdata.pro.business.polymerization.event.PolyCoinCommListFinishEvent;
import com.qm.bitdata.pro.business.polymerization.event.PolyCoinCommListFinishPerEvent;
import com.qm.bitdata.pro.business.polymerization.event.PolyCoinCurHisFilterEvent;
import com.qm.bitdata.pro.business.polymerization.fragment.PolyCoinCurCommFragmet;
import com.qm.bitdata.pro.listener.OnClickFastListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PolyCoinCommListActivity extends BaseAcyivity implements ChooseRecordTypeDialog.onRecordItemClickListener {
    private CommonTabLayout mCommonTabLayout;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<String>          mTitle;

    private ArrayList<Fragment> mFragmentList;
    private ViewPager           mViewpager;
    /**
     * Index of the page now shown, 0 or 1; it picks which filter the right button opens and is put
     * in the filter event.
     */
    private int                 mFgSelectPos;

    private String    mCoinbase_id;
    private String    mCoinquote_id;

    /**
     * Filter value chosen for the current-orders tab; starts at "0", the "all" entry.
     */
    private String mRecordType1="0";
    /**
     * Filter value chosen for the history tab, kept apart from mRecordType1 so each tab keeps its
     * own filter.
     */
    private String mRecordType2="0";
    /**
     * 单位
     */
    private String    mCoinbase_name;
    private String    mCoinquote_name;
    private RelativeLayout mRlRight;
    private LinearLayout mLlBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poly_comm_list);
        initView();
        initData();
    }
    private void initView() {
        mLlBack = findViewById(R.id.back_layout);
        mCommonTabLayout = findViewById(R.id.common_tablayout);
        mRlRight = findViewById(R.id.rl_right);
        mViewpager = findViewById(R.id.viewpager);
        mLlBack.setOnClickListener(mOnClickFastListener);
        mRlRight.setOnClickListener(mOnClickFastListener);
    }

    /**
     * The coin ids arrive as int extras and are turned into strings, so a missing extra becomes
     * "0". Each fragment gets the same ids and names plus its position as a string, "0" or "1".
     * The tab data is set before the adapter is attached.
     */
    private void initData() {
        Intent intent=getIntent();
        if (intent!=null){
            mCoinbase_id =getIntent().getIntExtra("coinbase_id",0)+"";
            mCoinquote_id=getIntent().getIntExtra("coinquote_id",0)+"";
            mCoinbase_name=getIntent().getStringExtra("coinbase_name");
            mCoinquote_name=getIntent().getStringExtra("coinquote_name");
        }
        mTitle = new ArrayList<>();
        mFragmentList = new ArrayList<>();
        mViewpager.addOnPageChangeListener(onPageChangeListener);
        mTitle.add(getResources().getString(R.string.current_order));
        mTitle.add(getResources().getString(R.string.poly_coin_history_comm));
        for (int i = 0; i < 2; i++) {
            Bundle bundle = new Bundle();
            bundle.putString("coinbase_id", mCoinbase_id);
            bundle.putString("coinquote_id", mCoinquote_id);
            bundle.putString("coinbase_name", mCoinbase_name);
            bundle.putString("coinquote_name", mCoinquote_name);
            bundle.putString("pos", i + "");
            PolyCoinCurCommFragmet polyCoinCurCommFragmet = new PolyCoinCurCommFragmet();
            polyCoinCurCommFragmet.setArguments(bundle);
            mFragmentList.add(polyCoinCurCommFragmet);
        }
        initCommonTablayout();
        mViewpager.setAdapter(new MyAdapter(getSupportFragmentManager()));
    }
    /**
     * Returns the two prebuilt fragments in list order, titled from mTitle at the same index.
     */
    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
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
    /**
     * Builds a fresh three-entry list and a dialog preset to the tab's current value. Its listener
     * updates the matching field and posts an event only when the picked value differs from the
     * stored one. Picking the current value again, or a null item, does nothing. Any position
     * other than 0 or 1 shows no dialog.
     */
    private void showFilterDialog(int fgSelectPos) {
        List<FilterRecordTypeBean> list = new ArrayList<>();
        list.add(new FilterRecordTypeBean(getResources().getString(R.string.all),"0",false));
        list.add(new FilterRecordTypeBean(getResources().getString(R.string.assets_detail_buy),"1",false));
        list.add(new FilterRecordTypeBean(getResources().getString(R.string.poly_coin_sell_out),"2",false));
        if (fgSelectPos == 0) {
            ChooseRecordTypeDialog dialog = new ChooseRecordTypeDialog();
            Bundle info = new Bundle();
            info.putString("recordType", mRecordType1);
            info.putSerializable("list", (Serializable) list);
            dialog.setArguments(info);
            dialog.show(getFragmentManager(), "ChooseRecordTypeDialog");
            dialog.setOnRecordItemClickListener(new ChooseRecordTypeDialog.onRecordItemClickListener() {
                @Override
                public void recordItemClickListener(FilterRecordTypeBean filterRecordTypeBean, int pos) {
                    if (filterRecordTypeBean != null && !mRecordType1.equals(filterRecordTypeBean.getValue())) {
                        mRecordType1 = filterRecordTypeBean.getValue();
                        // The event carries the page index with the new value; for example,
                        // choosing "buy" on tab 0 posts (0, "1").
                        EventBus.getDefault().post(new PolyCoinCurHisFilterEvent(mFgSelectPos, mRecordType1));
                    }
                }
            });

        } else if(fgSelectPos == 1){
            ChooseRecordTypeDialog dialog = new ChooseRecordTypeDialog();
            Bundle info = new Bundle();
            info.putString("recordType", mRecordType2);
            info.putSerializable("list", (Serializable) list);
            dialog.setArguments(info);
            dialog.show(getFragmentManager(), "ChooseRecordTypeDialog");
            dialog.setOnRecordItemClickListener(new ChooseRecordTypeDialog.onRecordItemClickListener() {
                @Override
                public void recordItemClickListener(FilterRecordTypeBean filterRecordTypeBean, int pos) {
                    if (filterRecordTypeBean != null && !mRecordType2.equals(filterRecordTypeBean.getValue())) {
                        mRecordType2 = filterRecordTypeBean.getValue();
                        EventBus.getDefault().post(new PolyCoinCurHisFilterEvent(mFgSelectPos, mRecordType2));
                    }
                }
            });
        }
    }

    private void initCommonTablayout() {
        mCommonTabLayout.setTextsize(18f);
        mCommonTabLayout.setIndicatorColor(context.getResources().getColor(R.color.textColor1));
        mCommonTabLayout.setTextSelectColor(context.getResources().getColor(R.color.textColor1));
        mCommonTabLayout.setTextUnselectColor(context.getResources().getColor(R.color.textColor2));
        // Indicator width 72 is passed as it stands to the tab library; the tab entities are built
        // from mTitle, so tabs and pages match by index.
        mCommonTabLayout.setIndicatorWidth(72);
        for (int i = 0; i < mTitle.size(); i++) {
            mTabEntities.add(new TabEntity(mTitle.get(i), 0, 0));
        }
        mCommonTabLayout.setTabData(mTabEntities);
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The tab click only moves the pager; mFgSelectPos is updated by onPageSelected
                // when the page changes.
                mViewpager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }



    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the tab strip in step when the user swipes, and records the page for the
            // filter button.
            mCommonTabLayout.setCurrentTab(position);
            mFgSelectPos = position;
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PolyCoinCommListFinishPerEvent eventbean) {
        if (eventbean != null) {
            if (!TextUtils.isEmpty(eventbean.getAmount())) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new PolyCoinCommListFinishEvent(
                                eventbean.getPrice(),eventbean.getAmount(),eventbean.getOrder_id()));
                    }
                }, 500);
            }
        }
        finish();

    }

    @Override
    public void recordItemClickListener(FilterRecordTypeBean filterRecordTypeBean, int pos) {

    }

    private OnClickFastListener mOnClickFastListener=new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            // Clicks are told apart by view identity: back finishes the screen, and the right area
            // opens the filter for the page now shown.
            if (v.equals(mLlBack)) {
                finish();
            }else if (v.equals(mRlRight)){
               showFilterDialog(mFgSelectPos);
            }
        }
    };
}
