/*
 * Bottom navigation bar with five tabs, each a layout holding an icon and a label. Clicks on the
 * tab layouts go through one shared listener. That listener records the tab index in currentTab,
 * reports it to the registered BottomClickListener and then restyles every tab through switchTab.
 * The icon arrays and the five groups of views all use the same order, indexed 0 to 4. Code that
 * picks a tab from outside must call setCurrentTab and then switchTab, because the setter alone
 * changes no view.
 */
package com.qm.bitdata.pro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.constant.AppConstant;
import com.qm.bitdata.pro.listener.OnClickFastListener;

public class MainBottomView extends LinearLayout {


    /**
     * Icons for tabs 0 to 4 when they are not selected. switchTab takes entry i for tab i, so this
     * array and selectImage must both keep five entries in the same order.
     */
    private int[] unSelectImage = {R.mipmap.one_unselect_tab, R.mipmap.two_unselect_tab, R.mipmap.assets_detail_coin_coin_trade_unselected, R.mipmap.five_unselect_tab, R.mipmap.assets_detail_assets_unselected};
    private int[] selectImage = {R.mipmap.one_select_tab, R.mipmap.two_select_tab, R.mipmap.assets_detail_coin_coin_trade_selected, R.mipmap.five_select_tab, R.mipmap.assets_detail_assets_selected};

    public LinearLayout one_layout, two_layout, three_layout, four_layout, five_layout;
    private ImageView one_image, two_image, three_image, four_image, five_image;
    private TextView one_tv, two_tv, three_tv, four_tv, five_tv;
    public TextView mTvFiveNew;
    private BottomClickListener clickListener;
    /**
     * -1 means no tab is selected yet, so the first click on any tab passes the change check
     * below.
     */
    private int currentTab = -1;

    /**
     * Only calls the parent constructor. Unlike the attribute constructor, it inflates no layout
     * and sets no view fields.
     */
    public MainBottomView(Context mContext) {
        super(mContext);
    }

    public MainBottomView(Context mContext, AttributeSet attr) {
        super(mContext, attr);
        inflate(mContext, R.layout.custom_bottom_view_layout, this);
        one_layout = (LinearLayout) findViewById(R.id.one_layout);
        two_layout = (LinearLayout) findViewById(R.id.two_layout);
        three_layout = (LinearLayout) findViewById(R.id.three_layout);
        four_layout = (LinearLayout) findViewById(R.id.four_layout);
        five_layout = (LinearLayout) findViewById(R.id.five_layout);

        one_image = (ImageView) findViewById(R.id.one_image);
        two_image = (ImageView) findViewById(R.id.two_image);
        three_image = (ImageView) findViewById(R.id.three_image);
        four_image = (ImageView) findViewById(R.id.four_image);
        five_image = (ImageView) findViewById(R.id.five_image);

        one_tv = (TextView) findViewById(R.id.one_tv);
        two_tv = (TextView) findViewById(R.id.two_tv);
        three_tv = (TextView) findViewById(R.id.three_tv);
        four_tv = (TextView) findViewById(R.id.four_tv);
        five_tv = (TextView) findViewById(R.id.five_tv);

        mTvFiveNew = findViewById(R.id.five_new);

        one_layout.setOnClickListener(listener);
        two_layout.setOnClickListener(listener);
        three_layout.setOnClickListener(listener);
        four_layout.setOnClickListener(listener);
        five_layout.setOnClickListener(listener);
        // The middle tab stays in the layout but is hidden unless AppConstant.isTradingVersion
        // returns true. Tab indices do not shift while it is hidden.
        three_layout.setVisibility(AppConstant.isTradingVersion(mContext) ? VISIBLE : GONE);
    }

    public void setClickListener(BottomClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Recomputes all five tabs from currentTab. The matching tab gets textColor1 and its selected
     * icon, and every other tab gets textColor2 and its unselected icon. With currentTab at -1, or
     * any value outside 0 to 4, every tab is drawn unselected.
     */
    public void switchTab() {
        one_tv.setTextColor(currentTab == 0 ? getResources().getColor(R.color.textColor1) : getResources().getColor(R.color.textColor2));
        two_tv.setTextColor(currentTab == 1 ? getResources().getColor(R.color.textColor1) : getResources().getColor(R.color.textColor2));
        three_tv.setTextColor(currentTab == 2 ? getResources().getColor(R.color.textColor1) : getResources().getColor(R.color.textColor2));
        four_tv.setTextColor(currentTab == 3 ? getResources().getColor(R.color.textColor1) : getResources().getColor(R.color.textColor2));
        five_tv.setTextColor(currentTab == 4 ? getResources().getColor(R.color.textColor1) : getResources().getColor(R.color.textColor2));

        one_image.setImageResource(currentTab == 0 ? selectImage[0] : unSelectImage[0]);
        two_image.setImageResource(currentTab == 1 ? selectImage[1] : unSelectImage[1]);
        three_image.setImageResource(currentTab == 2 ? selectImage[2] : unSelectImage[2]);
        four_image.setImageResource(currentTab == 3 ? selectImage[3] : unSelectImage[3]);
        five_image.setImageResource(currentTab == 4 ? selectImage[4] : unSelectImage[4]);
    }

    private OnClickFastListener listener = new OnClickFastListener() {
        @Override
        public void onFastClick(View view) {
            // With no BottomClickListener registered, clicks are ignored and currentTab does not
            // change.
            if (clickListener != null) {
                if (view.equals(one_layout)) {
                    // Tapping the tab that is already current does nothing, so the listener is not
                    // told twice about the same position.
                    if ( currentTab != 0) {
                        currentTab = 0;
                        clickListener.changeBottomStatus(currentTab);
                        switchTab();
                    }
                } else if (view.equals(two_layout)) {
                    if ( currentTab != 1) {
                        currentTab = 1;
                        clickListener.changeBottomStatus(currentTab);
                        switchTab();
                    }
                } else if (view.equals(three_layout)) {
                    if ( currentTab != 2) {
                        currentTab = 2;
                        clickListener.changeBottomStatus(currentTab);
                        switchTab();
                    }
                } else if (view.equals(four_layout)){
                    if ( currentTab != 3) {
                        currentTab = 3;
                        clickListener.changeBottomStatus(currentTab);
                        switchTab();
                    }
                }else if (view.equals(five_layout)){
                    // Unlike tabs 0 to 3, the fifth tab has no change check and no switchTab call.
                    // Each click sets currentTab to 4 and reports it, while the icons and label
                    // colors keep their previous state.
                    currentTab = 4;
                    clickListener.changeBottomStatus(currentTab);

                }

            }
        }
    };

    /**
     * Receives the index, 0 to 4, of the tab just chosen.
     */
    public interface BottomClickListener {
        void changeBottomStatus(int position);
    }

    /**
     * Stores the index without touching any view and without notifying the listener. Call
     * switchTab afterwards to show it.
     */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }
}
