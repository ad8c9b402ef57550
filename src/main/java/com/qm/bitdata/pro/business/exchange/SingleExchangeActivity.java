/*
 * Shows one exchange in four swipeable tabs: quotation, introduction, notice and Twitter
 * fragments, each given the exchange id that the launching intent carries under "exchange_id". Tab
 * taps and swipes both go through the ViewPager. A tap sets currentPage and jumps to that page,
 * and the pager's listener writes the selected position back into currentPage and recolours the
 * tab labels. While a page scrolls, the same listener slides one indicator view, a single tab
 * wide, along the tab row. init must run before initBottomLine and changeTitle, because both use
 * the views it looks up.
 */
package com.qm.bitdata.pro.business.exchange;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.business.Quotation.fragmen.ExchangeIntroduceFragment;
import com.qm.bitdata.pro.business.Quotation.fragmen.ExchangeNoticeFragment;
import com.qm.bitdata.pro.business.Quotation.fragmen.ExchangeQuotationFragment;
import com.qm.bitdata.pro.business.Quotation.fragmen.ExchangeTwitterFragment;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class SingleExchangeActivity extends BaseAcyivity{

     private TextView increase_list_tv,drop_list_tv,spread_list_tv,turnover_list_tv;
    private LinearLayout bottom_move_layout;
    private ViewPager viewpager;


    /**
     * Index 0 to 3 of the shown tab. The tap handler and onPageSelected both write it, and
     * changeBottomImage reads it as the base slot for the indicator offset.
     */
    public int currentPage = 0;
    /**
     * Width in pixels of one tab slot and of the indicator. initBottomLine sets it once, and the
     * indicator's left margin moves by this much per page.
     */
    private int tabLineLength;
    private int id;
    private ExchangeQuotationFragment exchangeQuotationFragment;
    private ExchangeIntroduceFragment exchangeIntroduceFragment;
    private ExchangeNoticeFragment exchangeNoticeFragment;
    private ExchangeTwitterFragment exchangeTwitterFragment;

    private List<Fragment> fragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_single_exchange_layout);
        setCustomTitle(getIntent().getStringExtra("exchange_name"));
        init();
        initBottomLine();
        changeTitle(0);
    }

    private void init() {
        // Becomes -1 when the intent carries no id, and that value is still passed on to every
        // fragment.
        id=getIntent().getIntExtra("exchange_id",-1);
        increase_list_tv=findViewById(R.id.increase_list_tv);
        drop_list_tv=findViewById(R.id.drop_list_tv);
        spread_list_tv=findViewById(R.id.spread_list_tv);
        turnover_list_tv=findViewById(R.id.turnover_list_tv);
        bottom_move_layout=findViewById(R.id.bottom_move_layout);
        viewpager=findViewById(R.id.viewpager);

        increase_list_tv.setText("行情");
        drop_list_tv.setText("介绍");
        spread_list_tv.setText("公告");
        turnover_list_tv.setText("推特");



        fragmentList = new ArrayList<>();

        // One Bundle object is set as the arguments of all four fragments, so each reads the same
        // exchange_id.
        Bundle bundle = new Bundle();
        bundle.putInt("exchange_id",id);

        exchangeQuotationFragment = new ExchangeQuotationFragment();
        exchangeIntroduceFragment = new ExchangeIntroduceFragment();
        exchangeNoticeFragment = new ExchangeNoticeFragment();
        exchangeTwitterFragment = new ExchangeTwitterFragment();

        exchangeQuotationFragment.setArguments(bundle);
        exchangeIntroduceFragment.setArguments(bundle);
        exchangeNoticeFragment.setArguments(bundle);
        exchangeTwitterFragment.setArguments(bundle);

        // The order here fixes the page index (0 quotation, 1 introduction, 2 notice, 3 Twitter),
        // which must match the tab labels above and the positions used by the click handler and
        // changeTitle.
        fragmentList.add(exchangeQuotationFragment);
        fragmentList.add(exchangeIntroduceFragment);
        fragmentList.add(exchangeNoticeFragment);
        fragmentList.add(exchangeTwitterFragment);

        viewpager.addOnPageChangeListener(onPageChangeListener);
        // With four pages, a limit of 3 keeps every fragment attached whichever page is shown, so
        // swiping does not destroy and rebuild them.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(new MyAdapter(getSupportFragmentManager()));

        increase_list_tv.setOnClickListener(mOnClickFastListener);
        drop_list_tv.setOnClickListener(mOnClickFastListener);
        spread_list_tv.setOnClickListener(mOnClickFastListener);
        turnover_list_tv.setOnClickListener(mOnClickFastListener);
    }




    private void initBottomLine() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        // Takes the screen width minus a 30dp margin and splits it into four equal slots. For
        // example, 1080 px with a 90 px margin gives (1080 - 90) / 4 = 247 px, and integer
        // division drops any remainder.
        tabLineLength = (screenWidth - ScreenUtils.dp2px(this, 30f)) / 4;
        ViewGroup.LayoutParams lp = bottom_move_layout.getLayoutParams();
        lp.width = tabLineLength;
        bottom_move_layout.setLayoutParams(lp);

    }

    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if (v.equals(increase_list_tv)) {
                if (currentPage != 0){
                    currentPage = 0;
                }
            }
            else if (v.equals(drop_list_tv)) {
                if (currentPage != 1){
                    currentPage = 1;
                }
            }
            else if (v.equals(spread_list_tv)) {
                if (currentPage != 2){
                    currentPage = 2;
                }
            }
            else if (v.equals(turnover_list_tv)) {
                if (currentPage != 3){
                    currentPage = 3;
                }
            }
            // Jumps without animation, and the pager reports a page change through onPageSelected,
            // which recolours the labels. Tapping the tab already shown leaves currentPage as it
            // was.
            viewpager.setCurrentItem(currentPage,false);
        }
};

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Forwards every scroll step so the indicator follows the finger.
            changeBottomImage(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps currentPage in step with swipes, which the tap handler never sees.
            currentPage = position;
            changeTitle(currentPage);
        }

        @Override
        public void onPageScrollStateChanged(int state) { }
    };




    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instances from init, so the page count stays at the four
            // fragments added there.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }






    private void changeTitle(int position) {
        // The selected tab is drawn in bgWhite and every other tab in textColor4.
        increase_list_tv.setTextColor(getResources().getColor(position == 0 ? R.color.bgWhite : R.color.textColor4));
        drop_list_tv.setTextColor(getResources().getColor(position == 1 ? R.color.bgWhite : R.color.textColor4));
        spread_list_tv.setTextColor(getResources().getColor(position == 2 ? R.color.bgWhite : R.color.textColor4));
        turnover_list_tv.setTextColor(getResources().getColor(position == 3 ? R.color.bgWhite : R.color.textColor4));
    }

    private void changeBottomImage(int position, float positionOffset) {
        // The cast needs bottom_move_layout to sit inside a LinearLayout, because any other
        // parent's layout params throw ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bottom_move_layout.getLayoutParams();
        // position equals currentPage while dragging toward the next page, so the margin grows
        // from the current slot. With currentPage 1, offset 0.5 and slot 247, the margin is 247 +
        // 123.5 = 370.5, truncated to 370.
        if (currentPage == position) {
            lp.leftMargin = (int) (currentPage * tabLineLength + positionOffset * tabLineLength);
        } else {
            // Otherwise the visible page lies left of currentPage and the margin shrinks back from
            // the current slot. With currentPage 1, position 0 and offset 0.25, the margin is 247
            // - 0.75 * 247 = 61.75, stored as 61.
            lp.leftMargin = (int) (currentPage * tabLineLength - (1 - positionOffset) * tabLineLength);
        }
        bottom_move_layout.setLayoutParams(lp);
    }
}
