/*
 * Shows a horizontal row of chart periods, a "more" drop-down grid of extra periods and a
 * drop-down panel of indicator toggles, and reports each choice to a PeriodOrSetListener. setData
 * fills baseList and fullList, and both adapters display those lists by reference. A selection in
 * one list clears the other list's selection and updates more_tv to match. The two popups are
 * built lazily on the first tap and are never shown together. The listener must be set before
 * setData or any click, since those paths call it without a null check.
 */
package com.qm.bitdata.pro.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.singlecurrency.modle.PeriodModle;
import com.qm.bitdata.pro.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class PriceSettingView extends LinearLayout implements View.OnClickListener {
    private LinearLayout full_screen_layout;
    private RecyclerView recyclerview;
    /**
     * Index of the selected row entry, or -1 when the selection is in the grid or absent. setData,
     * setCurrentPos and grid taps set it; the row handler uses it to ignore re-taps, and
     * baseAdapterBackRefresh uses it to restore the highlight.
     */
    private int baseLastPosition = -1;
    /**
     * Colour for unselected text; SELECT_COLOR marks the chosen label in both adapters, in the
     * indicator panel and on more_tv.
     */
    private int NORMAL_COLOR = Color.parseColor("#cccccc");
    private int SELECT_COLOR = Color.parseColor("#ffffff");
    private MyAdapter baseAapter;
    /**
     * baseList feeds baseAapter and fullList feeds moreAdapter. Both adapters wrap these exact
     * list objects, so setData refills them in place with clear and addAll rather than replacing
     * them.
     */
    private List<PeriodModle.ChildModle> baseList;
    private List<PeriodModle.ChildModle> fullList;
    PopupWindow pop;
    View contentView;
    private TextView more_tv;
    private TextView setting_tv;
    RecyclerView more_recyclerview;
    MoreAdapter moreAdapter;
    /**
     * Index of the selected grid entry, or -1. It lets the grid handler ignore re-taps, and it is
     * reset whenever the row or setData takes the selection.
     */
    int moreLastPosition = -1;
    /**
     * Period value from the last setData, compared with each row entry's value to choose the
     * initial highlight.
     */
    private String on;
    private Context context;

    public PriceSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.price_setting_view_layout, this);
        this.context = context;
        init();
    }

    private void init() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        more_tv = (TextView) findViewById(R.id.more_tv);
        setting_tv = (TextView) findViewById(R.id.setting_tv);
        full_screen_layout = (LinearLayout) findViewById(R.id.full_screen_layout);
        baseList = new ArrayList<>();
        fullList = new ArrayList<>();
        baseAapter = new MyAdapter(baseList);
        recyclerview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerview.setAdapter(baseAapter);
        baseAapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Row taps are ignored while either popup is open and when the tapped index equals
                // baseLastPosition. This handler does not update baseLastPosition itself, so that
                // guard relies on setData or setCurrentPos.
                if ((pop != null && pop.isShowing())
                        || (settingPop != null && settingPop.isShowing())
                        || baseLastPosition == position) return;
                moreLastPosition = -1;
                for (int i = 0; i < baseList.size(); i++) {
                    baseList.get(i).setSelected(i == position ? true : false);
                }
                // Clearing the grid selection and resetting more_tv to the plain "more" label
                // keeps the two lists from showing a selection at the same time.
                for (int i = 0; i < fullList.size(); i++) {
                    fullList.get(i).setSelected(false);
                }
                baseAapter.notifyDataSetChanged();
                // moreAdapter and pop are created together in creadMorePopWindow, so a non-null
                // adapter means pop exists and can be dismissed here.
                if (moreAdapter != null) {
                    moreAdapter.notifyDataSetChanged();
                    pop.dismiss();
                }
                more_tv.setTextColor(NORMAL_COLOR);
                more_tv.setText(context.getResources().getString(R.string.more));
                setDrawable(false, more_tv);
                periodOrSetListener.periodClick(baseList.get(position).getValue(), position);
            }
        });

        more_tv.setOnClickListener(this);
        setting_tv.setOnClickListener(this);
        full_screen_layout.setOnClickListener(this);
    }


    /**
     * Marks only the entry at baseLastPosition as selected and redraws the row; with
     * baseLastPosition at -1, every row entry is cleared. Null entries are skipped. Pair this with
     * setCurrentPos to restore a row selection from outside.
     */
    public void baseAdapterBackRefresh() {
        if (baseAapter == null || baseList == null) return;
        for (int i = 0; i < baseList.size(); i++) {
            if (baseList.get(i) != null) {
                baseList.get(i).setSelected(i == baseLastPosition ? true : false);
            }
        }
        baseAapter.notifyDataSetChanged();
    }

    /**
     * Only stores the index; nothing is redrawn until baseAdapterBackRefresh or another refresh
     * runs.
     */
    public void setCurrentPos(int position) {
        this.baseLastPosition = position;
    }


    /**
     * Replaces both lists from the model and selects the row entries whose value equals
     * data.getOn(), calling periodClick for each match before the row is redrawn. If no row entry
     * matches, baseLastPosition keeps its earlier value. getOn must not return null, because
     * equals is called on it.
     */
    public void setData(PeriodModle data) {
        on = data.getOn();
        baseList.clear();
        fullList.clear();
        baseList.addAll(data.getBase());
        fullList.addAll(data.getFull());
        for (int i = 0; i < baseList.size(); i++) {
            // With base values [a, b, c] and on equal to b, entry 1 is selected, baseLastPosition
            // becomes 1 and periodClick(b, 1) fires; entries 0 and 2 are cleared.
            if (on.equals(baseList.get(i).getValue())) {
                baseList.get(i).setSelected(true);
                baseLastPosition = i;
                periodOrSetListener.periodClick(baseList.get(i).getValue(), i);
            } else {
                baseList.get(i).setSelected(false);
            }
        }

        // New data always clears the grid selection, and more_tv returns to the plain label with a
        // down arrow.
        moreLastPosition = -1;
        for (int i = 0; i < fullList.size(); i++) {
            fullList.get(i).setSelected(false);
        }
        if (moreAdapter != null)
            moreAdapter.notifyDataSetChanged();
        setDrawable(false, more_tv);
        more_tv.setTextColor(context.getResources().getColor(R.color.color_cccccc));
        more_tv.setText(context.getResources().getString(R.string.more));
        baseAapter.notifyDataSetChanged();
    }


    /**
     * Row adapter: each label is coloured from its item's selected flag, so changing the selection
     * means setting the flags and then calling notifyDataSetChanged.
     */
    public class MyAdapter extends BaseQuickAdapter<PeriodModle.ChildModle, BaseViewHolder> {


        public MyAdapter(List<PeriodModle.ChildModle> datas) {
            super(R.layout.item_period_layout, datas);
        }

        @Override
        protected void convert(BaseViewHolder helper, PeriodModle.ChildModle item, int position) {
        }

        @Override
        protected void convert(BaseViewHolder helper, PeriodModle.ChildModle item) {
            TextView lable_tv = (TextView) helper.getView(R.id.lable_tv);
            lable_tv.setText(item.getLabel());
            lable_tv.setTextColor(item.isSelected() ? SELECT_COLOR : NORMAL_COLOR);
        }
    }

    /**
     * Grid adapter for fullList. It uses the same colouring rule with its own item layout, and
     * creadMorePopWindow lays it out four columns wide.
     */
    public class MoreAdapter extends BaseQuickAdapter<PeriodModle.ChildModle, BaseViewHolder> {


        public MoreAdapter(List<PeriodModle.ChildModle> datas) {
            super(R.layout.item_more_period_layout, datas);
        }

        @Override
        protected void convert(BaseViewHolder helper, PeriodModle.ChildModle item, int position) {
        }

        @Override
        protected void convert(BaseViewHolder helper, PeriodModle.ChildModle item) {
            TextView lable_tv = (TextView) helper.getView(R.id.lable_tv);
            lable_tv.setText(item.getLabel());
            lable_tv.setTextColor(item.isSelected() ? SELECT_COLOR : NORMAL_COLOR);
        }

    }

    /***
     * k线设置界面
     */
    List<Boolean> mainBoolens;//ma, ema, boll; values=[2,4,6]
    List<Boolean> subBoolens;//vol  values=[8]
    List<Boolean> subTwoBoolens;//1,macd,2,kdj,3,rsi,4,trix;values=[10,12,14,16]

    TextView ma_tv;
    TextView ema_tv;
    TextView boll_tv;

    TextView vol_tv;

    TextView macd_tv;
    TextView kdj_tv;
    TextView rsi_tv;
    TextView trix_tv;

    /**
     * Indicator panel and its popup, built once by creadSettingPopWindow. The TextViews and
     * boolean lists above stay null until then, and onClick only reaches their branches afterwards
     * because they are the panel's click targets.
     */
    View settingView;
    PopupWindow settingPop;

    @Override
    public void onClick(View v) {
        // more_tv and setting_tv each toggle their own popup and refuse while the other one is
        // open. The first tap builds and shows the popup; later taps switch between dismiss and
        // showAsDropDown below this view, and the arrow icon follows the state.
        if (v.equals(more_tv)) {
            if (settingPop != null && settingPop.isShowing()) return;
            if (pop == null) {
                creadMorePopWindow();
                setDrawable(true, more_tv);
            } else {
                if (pop.isShowing()) {
                    pop.dismiss();
                    setDrawable(false, more_tv);
                } else {
                    pop.showAsDropDown(this);
                    setDrawable(true, more_tv);
                }
            }
        } else if (v.equals(setting_tv)) {
            if (pop != null && pop.isShowing()) return;
            if (settingPop == null) {
                creadSettingPopWindow();
                setDrawable(true, setting_tv);
            } else {
                if (settingPop.isShowing()) {
                    settingPop.dismiss();
                    setDrawable(false, setting_tv);

                } else {
                    settingPop.showAsDropDown(this);
                    setDrawable(true, setting_tv);

                }
            }
        } else if (v.equals(full_screen_layout)) {
            // Full-screen requests reuse periodClick with the marker "full_screen" and position -1
            // rather than a separate callback.
            periodOrSetListener.periodClick("full_screen", -1);
        } else if (v.equals(ma_tv)) {
            // Main-chart options form a group where at most one is on: the tapped option flips and
            // the other two are cleared. Example: from [true,false,false], tapping ma gives
            // [false,false,false] and settingClick(2, false); tapping boll instead gives
            // [false,false,true] and settingClick(6, true).
            mainBoolens.set(0, !mainBoolens.get(0));
            mainBoolens.set(1, false);
            mainBoolens.set(2, false);
            ma_tv.setTextColor(mainBoolens.get(0) ? SELECT_COLOR : NORMAL_COLOR);
            ema_tv.setTextColor(NORMAL_COLOR);
            boll_tv.setTextColor(NORMAL_COLOR);
            settingPop.dismiss();
            setDrawable(false, setting_tv);
            periodOrSetListener.settingClick(2, mainBoolens.get(0));
        } else if (v.equals(ema_tv)) {
            mainBoolens.set(0, false);
            mainBoolens.set(1, !mainBoolens.get(1));
            mainBoolens.set(2, false);
            ma_tv.setTextColor(NORMAL_COLOR);
            ema_tv.setTextColor(mainBoolens.get(1) ? SELECT_COLOR : NORMAL_COLOR);
            boll_tv.setTextColor(NORMAL_COLOR);
            settingPop.dismiss();
            setDrawable(false, setting_tv);
            periodOrSetListener.settingClick(4, mainBoolens.get(1));

        } else if (v.equals(boll_tv)) {
            mainBoolens.set(0, false);
            mainBoolens.set(1, false);
            mainBoolens.set(2, !mainBoolens.get(2));
            ma_tv.setTextColor(NORMAL_COLOR);
            ema_tv.setTextColor(NORMAL_COLOR);
            boll_tv.setTextColor(mainBoolens.get(2) ? SELECT_COLOR : NORMAL_COLOR);
            settingPop.dismiss();
            setDrawable(false, setting_tv);
            periodOrSetListener.settingClick(6, mainBoolens.get(2));

        } else if (v.equals(vol_tv)) {
            // The volume option toggles on its own, independent of the other groups, and reports
            // its new state with id 8.
            subBoolens.set(0, !subBoolens.get(0));
            vol_tv.setTextColor(subBoolens.get(0) ? SELECT_COLOR : NORMAL_COLOR);
            settingPop.dismiss();
            setDrawable(false, setting_tv);
            periodOrSetListener.settingClick(8, subBoolens.get(0));
        } else if (v.equals(macd_tv) && subTwoBoolens.get(0) == false) {
            subTwoBoolens.set(0, true);
            subTwoBoolens.set(1, false);
            subTwoBoolens.set(2, false);
            subTwoBoolens.set(3, false);
            rsi_tv.setTextColor(NORMAL_COLOR);
            kdj_tv.setTextColor(NORMAL_COLOR);
            macd_tv.setTextColor(SELECT_COLOR);
            trix_tv.setTextColor(NORMAL_COLOR);
            settingPop.dismiss();
            setDrawable(false, setting_tv);
            periodOrSetListener.settingClick(10, true);
        } else if (v.equals(kdj_tv) && subTwoBoolens.get(1) == false) {
            subTwoBoolens.set(1, true);
            subTwoBoolens.set(0, false);
            subTwoBoolens.set(2, false);
            subTwoBoolens.set(3, false);
            rsi_tv.setTextColor(NORMAL_COLOR);
            kdj_tv.setTextColor(SELECT_COLOR);
            macd_tv.setTextColor(NORMAL_COLOR);
            trix_tv.setTextColor(NORMAL_COLOR);
            settingPop.dismiss();
            setDrawable(false, setting_tv);
            periodOrSetListener.settingClick(12, true);
        } else if (v.equals(rsi_tv) && subTwoBoolens.get(2) == false) {
            subTwoBoolens.set(2, true);
            subTwoBoolens.set(0, false);
            subTwoBoolens.set(1, false);
            subTwoBoolens.set(3, false);
            rsi_tv.setTextColor(SELECT_COLOR);
            kdj_tv.setTextColor(NORMAL_COLOR);
            macd_tv.setTextColor(NORMAL_COLOR);
            trix_tv.setTextColor(NORMAL_COLOR);
            settingPop.dismiss();
            setDrawable(false, setting_tv);
            periodOrSetListener.settingClick(14, true);
        } else if (v.equals(trix_tv) && subTwoBoolens.get(3) == false) {
            subTwoBoolens.set(3, true);
            subTwoBoolens.set(0, false);
            subTwoBoolens.set(1, false);
            subTwoBoolens.set(2, false);
            rsi_tv.setTextColor(NORMAL_COLOR);
            kdj_tv.setTextColor(NORMAL_COLOR);
            macd_tv.setTextColor(NORMAL_COLOR);
            trix_tv.setTextColor(SELECT_COLOR);
            settingPop.dismiss();
            setDrawable(false, setting_tv);
            periodOrSetListener.settingClick(16, true);
        }
    }

    /**
     * Builds the grid popup over fullList and shows it at once; afterwards onClick only shows or
     * dismisses this same pop. It is focusable and outside-touchable, and its dismiss listener
     * resets the more_tv arrow.
     */
    private void creadMorePopWindow() {
        contentView = LayoutInflater.from(context).inflate(R.layout.frag_more_period_layout, null);

        more_recyclerview = (RecyclerView) contentView.findViewById(R.id.more_recyclerview);
        more_recyclerview.setLayoutManager(new GridLayoutManager(context, 4));
        moreAdapter = new MoreAdapter(fullList);
        more_recyclerview.setAdapter(moreAdapter);
        pop = new PopupWindow(contentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new ColorDrawable(0x00000000));
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
//                更多弹框消失
                pop.dismiss();
                setDrawable(false, more_tv);
            }
        });
        pop.showAsDropDown(this);
        moreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Grid taps mirror the row handler. Re-taps are ignored, the row selection and
                // baseLastPosition are cleared, and more_tv takes the chosen label in the selected
                // colour. The position passed to periodClick indexes fullList, not baseList.
                if (moreLastPosition == position) return;
                moreLastPosition = position;
                baseLastPosition = -1;
                for (int i = 0; i < fullList.size(); i++) {
                    fullList.get(i).setSelected(i == position ? true : false);
                }
                for (int i = 0; i < baseList.size(); i++) {
                    baseList.get(i).setSelected(false);
                }
                baseAapter.notifyDataSetChanged();
                moreAdapter.notifyDataSetChanged();
                more_tv.setText(fullList.get(position).getLabel());
                more_tv.setTextColor(SELECT_COLOR);
                setDrawable(false, more_tv);
                pop.dismiss();
                periodOrSetListener.periodClick(fullList.get(position).getValue(), position);

            }
        });
    }

    /**
     * Reads the stored main, sub and second-sub types through SPUtils, passing 2, 8 and 10 with
     * the keys. It builds the panel and seeds each boolean list and text colour from whether the
     * stored value equals that option's id. A stored value that matches no id leaves that whole
     * group unselected. This runs only once, so later openings show the in-memory state rather
     * than re-reading storage.
     */
    private void creadSettingPopWindow() {
        int main_type = (int) SPUtils.get(context, "main_kline_type", 2);
        int sub_type = (int) SPUtils.get(context, "sub_kline_type", 8);
        int twoSub_type = (int) SPUtils.get(context, "twoSub_kline_type", 10);

        settingView = LayoutInflater.from(context).inflate(R.layout.frag_setting_k_view, null);
        ma_tv = (TextView) settingView.findViewById(R.id.ma_tv);
        ema_tv = (TextView) settingView.findViewById(R.id.ema_tv);
        boll_tv = (TextView) settingView.findViewById(R.id.boll_tv);
        vol_tv = (TextView) settingView.findViewById(R.id.vol_tv);
        macd_tv = (TextView) settingView.findViewById(R.id.macd_tv);
        kdj_tv = (TextView) settingView.findViewById(R.id.kdj_tv);
        rsi_tv = (TextView) settingView.findViewById(R.id.rsi_tv);
        trix_tv = (TextView) settingView.findViewById(R.id.trix_tv);

        mainBoolens = new ArrayList<>();
        subBoolens = new ArrayList<>();
        subTwoBoolens = new ArrayList<>();

        mainBoolens.add(main_type == 2 ? true : false);
        mainBoolens.add(main_type == 4 ? true : false);
        mainBoolens.add(main_type == 6 ? true : false);

        ma_tv.setTextColor(main_type == 2 ? SELECT_COLOR : NORMAL_COLOR);
        ema_tv.setTextColor(main_type == 4 ? SELECT_COLOR : NORMAL_COLOR);
        boll_tv.setTextColor(main_type == 6 ? SELECT_COLOR : NORMAL_COLOR);

        subBoolens.add(sub_type == 8 ? true : false);
        vol_tv.setTextColor(sub_type == 8 ? SELECT_COLOR : NORMAL_COLOR);

        subTwoBoolens.add(twoSub_type == 10 ? true : false);
        subTwoBoolens.add(twoSub_type == 12 ? true : false);
        subTwoBoolens.add(twoSub_type == 14 ? true : false);
        subTwoBoolens.add(twoSub_type == 16 ? true : false);

        macd_tv.setTextColor(twoSub_type == 10 ? SELECT_COLOR : NORMAL_COLOR);
        kdj_tv.setTextColor(twoSub_type == 12 ? SELECT_COLOR : NORMAL_COLOR);
        rsi_tv.setTextColor(twoSub_type == 14 ? SELECT_COLOR : NORMAL_COLOR);
        trix_tv.setTextColor(twoSub_type == 16 ? SELECT_COLOR : NORMAL_COLOR);

        // All eight options route back to onClick, which tells them apart by view identity.
        ma_tv.setOnClickListener(this);
        ema_tv.setOnClickListener(this);
        boll_tv.setOnClickListener(this);
        vol_tv.setOnClickListener(this);
        macd_tv.setOnClickListener(this);
        kdj_tv.setOnClickListener(this);
        rsi_tv.setOnClickListener(this);
        trix_tv.setOnClickListener(this);

        settingPop = new PopupWindow(settingView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        settingPop.setOutsideTouchable(true);
        settingPop.setFocusable(true);
        settingPop.setBackgroundDrawable(new ColorDrawable(0x00000000));
        settingPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                settingPop.dismiss();
                setDrawable(false, setting_tv);
            }
        });
        settingPop.showAsDropDown(this);
    }

    /**
     * Places an up arrow when isCheck is true and a down arrow otherwise at the right of the
     * TextView. setBounds is needed because setCompoundDrawables draws each drawable at its own
     * bounds.
     */
    private void setDrawable(boolean isCheck, TextView textView) {
        Drawable drawable = getResources().getDrawable(isCheck ? R.mipmap.ic_coin_up_ccc : R.mipmap.ic_coin_down_ccc);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }


    /**
     * Receives period choices through periodClick and indicator changes through settingClick, with
     * ids 2 to 16.
     */
    public PeriodOrSetListener periodOrSetListener;

    public void setPeriodOrSetListener(PeriodOrSetListener periodOrSetListener) {
        this.periodOrSetListener = periodOrSetListener;
    }

    public interface PeriodOrSetListener {
        void periodClick(String period, int position);

        void settingClick(int id, boolean isSelected);
    }
}
