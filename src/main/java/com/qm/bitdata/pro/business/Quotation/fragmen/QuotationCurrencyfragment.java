/*
 * Shows four child pages in a ViewPager behind four custom tab headers, with an underline that
 * slides as the user swipes. initView inflates the layout and subscribes to EventBus. initData
 * then wires the tabs, pager and adapter and sizes the underline, so it depends on the view
 * already being inflated. Tab clicks, swipes and EventBus messages all end in
 * viewpager.setCurrentItem, and onPageSelected keeps currentPage and the title colours in step.
 * The third tab has a badge driven by AppConstantUtils.hasNewCoinpair and by the
 * 'has_new_coinpair' preference that this class writes.
 */
package com.qm.bitdata.pro.business.Quotation.fragmen;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuotationCurrencyfragment extends BaseFragment {
    /**
     * Index (0 to 3) of the selected page. Tab clicks and onPageSelected write it;
     * changeBottomImage and getUmengType read it.
     */
    public int currentPage;
    private RelativeLayout tab_one_layout,tab_two_layout,tab_three_layout,tab_four_layout;
    private LinearLayout bottom_move_layout;
    private View vIndicator;
    private TextView single_currency,transaction_pair,currency_selection,conceptual_section;
    private ViewPager viewpager;
    private List<Fragment> fragmentList;
    /**
     * Width in pixels of one tab slot: a quarter of the screen width after 40dp is removed. It is
     * both the width of the underline container and the step for its left margin.
     */
    private int tabLineLength;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_currency_layout,null);
        // EventBus throws if the same subscriber registers twice, so this check stops a repeated
        // initView call on this instance from failing.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        return view;
    }

    /**
     * Looks up views inside the inflated view, so it must run after initView. All four tabs use
     * the same child ids (title, is_new_tv), so every lookup goes through its own tab layout
     * first.
     */
    private void init() {
        tab_one_layout = (RelativeLayout) view.findViewById(R.id.tab_one_layout);
        tab_two_layout= (RelativeLayout) view.findViewById(R.id.tab_two_layout);
        tab_three_layout= (RelativeLayout) view.findViewById(R.id.tab_three_layout);
        tab_four_layout= (RelativeLayout) view.findViewById(R.id.tab_four_layout);
        vIndicator = view.findViewById(R.id.vIndicator);
        tab_one_layout.findViewById(R.id.is_new_tv).setVisibility(View.GONE);
        tab_two_layout.findViewById(R.id.is_new_tv).setVisibility(View.GONE);
        // Only the third tab can show the new badge at start-up; the other three are hidden
        // unconditionally.
        tab_three_layout.findViewById(R.id.is_new_tv).setVisibility(AppConstantUtils.hasNewCoinpair(context) ? View.VISIBLE : View.GONE);
        tab_four_layout.findViewById(R.id.is_new_tv).setVisibility(View.GONE);

        single_currency= (TextView) tab_one_layout.findViewById(R.id.title);
        transaction_pair= (TextView) tab_two_layout.findViewById(R.id.title);
        currency_selection= (TextView) tab_three_layout.findViewById(R.id.title);
        conceptual_section= (TextView) tab_four_layout.findViewById(R.id.title);

        single_currency.setText(R.string.coin_single);
        transaction_pair.setText(R.string.pairs);
        currency_selection.setText(R.string.hot);
        conceptual_section.setText(R.string.categories);

        viewpager= (ViewPager) view.findViewById(R.id.viewpager);
        bottom_move_layout= (LinearLayout) view.findViewById(R.id.bottom_move_layout);
        // The page order here must match the indexes 0 to 3 used by the click listener,
        // changeTitle, changeBottomImage and the event handler.
        fragmentList=new ArrayList<>();
        fragmentList.add(new SingleCurrencyFragment());
        fragmentList.add(new TransactionPairFragment());
        fragmentList.add(new CurrencySelectionFragment());
        fragmentList.add(new ConceptualSectionFragment());

        viewpager.addOnPageChangeListener(onPageChangeListener);
        // With four pages, a limit of 3 keeps every page attached, so switching tabs does not
        // recreate a child.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(new MyAdapter(getChildFragmentManager()));
        view.findViewById(R.id.tab_one_layout).setOnClickListener(mOnClickFastListener);
        view.findViewById(R.id.tab_two_layout).setOnClickListener(mOnClickFastListener);
        view.findViewById(R.id.tab_three_layout).setOnClickListener(mOnClickFastListener);
        view.findViewById(R.id.tab_four_layout).setOnClickListener(mOnClickFastListener);
        // Highlights the first title directly, because the first page appears without a selection
        // callback.
        changeTitle(0);

    }

    @Override
    protected void initData() {
        init();
        // Must follow init, which assigns bottom_move_layout.
        initBottomLine();
    }


    private void initBottomLine() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int windowwidth = wm.getDefaultDisplay().getWidth();
        // Example: a 1080px-wide screen at density 3 gives (1080 - 120) / 4 = 240px per slot.
        tabLineLength = (windowwidth - ScreenUtils.dp2px(context, 40.0F)) / 4;
        ViewGroup.LayoutParams lp = bottom_move_layout.getLayoutParams();
        lp.width = tabLineLength;
        bottom_move_layout.setLayoutParams(lp);
    }

    private OnClickFastListener mOnClickFastListener=new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
           // Each branch only stores the tapped page index. The page switch happens once at the
           // end, and onPageSelected then recolours the titles.
           if(v.equals(tab_one_layout)){
               if(currentPage!=0){
                   currentPage=0;
               }
           }else if(v.equals(tab_two_layout)){
               if(currentPage!=1){
                   currentPage=1;
               }
           }else if(v.equals(tab_three_layout)){
               if(currentPage!=2){
                   // The first visit to the third tab clears the stored flag and hides the badge.
                   if(AppConstantUtils.hasNewCoinpair(context)){
                       SPUtils.put(context,"has_new_coinpair","");
                       view.findViewById(R.id.tab_three_layout).findViewById(R.id.is_new_tv).setVisibility(View.GONE);
                   }
                   currentPage=2;
               }
           }else  if(v.equals(tab_four_layout)){
               if(currentPage!=3){
                   currentPage=3;
               }
           }
            viewpager.setCurrentItem(currentPage,false);
        }
    };


    /**
     * Gives the title at position the highlight colour and the other three the plain colour. A
     * position outside 0 to 3 leaves all four plain.
     */
    private void changeTitle(int position) {
        single_currency.setTextColor(position==0?context.getResources().getColor(R.color.color_5f51f0):context.getResources().getColor(R.color.color_999999));
        transaction_pair.setTextColor(position==1?context.getResources().getColor(R.color.color_5f51f0):context.getResources().getColor(R.color.color_999999));
        currency_selection.setTextColor(position==2?context.getResources().getColor(R.color.color_5f51f0):context.getResources().getColor(R.color.color_999999));
        conceptual_section.setTextColor(position==3?context.getResources().getColor(R.color.color_5f51f0):context.getResources().getColor(R.color.color_999999));
    }

    /**
     * Maps currentPage to a fixed event key and returns an empty string for any other index.
     */
    private String getUmengType(){
        if(currentPage==0){
            return "Quotation_Encryption_SingleClick";
        }else if(currentPage==1){
            return "Quotation_Encryption_TransactionClick";
        }else if(currentPage==2){
            return "Quotation_Encryption_ExcellentClick";
        }else if(currentPage==3){
            return "Quotation_Encryption_BlockClick";
        }
        return "";
    }


    ViewPager.OnPageChangeListener onPageChangeListener=new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
            // Passes every scroll step to the underline so it follows the finger instead of
            // jumping on selection.
            changeBottomImage(i, v);
        }

        @Override
        public void onPageSelected(int i) {
            currentPage = i;
            changeTitle(currentPage);
        }
        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };


    /**
     * Offsets the underline container by currentPage slots plus the swipe fraction. When position
     * equals currentPage, the drag heads to the next page: with a 240px slot, page 1 and percent
     * 0.5 give 240 + 120 = 360. Otherwise the drag heads to the previous page and the margin is
     * taken back from the current slot: position 0 with percent 0.75 gives 240 - 0.25 * 240 = 180.
     */
    private void changeBottomImage(int positon, float percent){
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bottom_move_layout.getLayoutParams();
        int currentItem = currentPage;
        if (currentItem== positon) {
            // Starts at 15dp and is replaced by the measured width of the matching title, so the
            // indicator spans the tab text. Before layout, the measured width can be 0.
            int lineWidth =ScreenUtils.dp2px(context, 15.0F) ;
            if (positon == 0) {
                lineWidth = single_currency.getMeasuredWidth();
            } else if (positon == 1) {
                lineWidth = transaction_pair.getMeasuredWidth();
            }else if (positon == 2) {
                lineWidth = currency_selection.getMeasuredWidth();
            } else if (positon == 3) {
                lineWidth = conceptual_section.getMeasuredWidth();
            }
            ViewGroup.LayoutParams params_ll = vIndicator.getLayoutParams();
            params_ll.width = lineWidth;
            vIndicator.setLayoutParams(params_ll);

            lp.leftMargin = (int) (currentPage * tabLineLength + percent * tabLineLength);
        } else {
            lp.leftMargin = (int) (currentPage * tabLineLength - (1 - percent) * tabLineLength);

        }
        bottom_move_layout.setLayoutParams(lp);
    }

    /**
     * Runs on the main thread. Two messages switch the badge and its stored flag together; the
     * others jump straight to a page without animation, and the last one also requires the
     * matching id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent){
        if (messageEvent.getMessage().equals("coinpair_cmd_new")){ //有最新上线的交易对时
            SPUtils.put(context,"has_new_coinpair", "has_new_coinpair");
            view.findViewById(R.id.tab_three_layout).findViewById(R.id.is_new_tv).setVisibility(View.VISIBLE);
        }else if (messageEvent.getMessage().equals("remove_new_coinpair")){
            SPUtils.put(context,"has_new_coinpair", "");
            view.findViewById(R.id.tab_three_layout).findViewById(R.id.is_new_tv).setVisibility(View.GONE);
        } else if (messageEvent.getMessage().equals("quotationCurrency_to_onceptualSection")) {
            viewpager.setCurrentItem(3,false);
        }else if (messageEvent.getMessage().equals("mining_to_quote_coin_single")) {
            viewpager.setCurrentItem(0,false);//跳转到单币
        } else if (messageEvent.getMessage().equals("mining_excellent_currency_coin_select")) {
            viewpager.setCurrentItem(2,false);//跳转到币种精选
        } else if ("msg_goto_good_coin_page".equals(messageEvent.getMessage())
                && "goto_coin_page_step_three".equals(messageEvent.getId())){//进入币种选择页面
            viewpager.setCurrentItem(2,false);//跳转到币种精选
        }
    }

    /**
     * Hands out the prebuilt instances from fragmentList by position, so the pager always shows
     * those same four objects.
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

    }
}
