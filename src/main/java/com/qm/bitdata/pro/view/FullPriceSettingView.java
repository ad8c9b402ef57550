/*
 * A toolbar for a full-screen chart that lets the user pick a time period and toggle chart
 * indicators. It shows an inline list of base periods, a "more" popup with a 4-column grid of
 * extra periods, a settings popup of indicator labels, and a full-screen button. Only one period
 * can be selected across both lists: picking in one list clears the other, and baseLastPosition
 * and moreLastPosition record the current pick. Each popup is built on the first tap of its button
 * and toggled after that, and while one popup is showing, taps on the other button are ignored.
 * Every choice goes out through periodOrSetListener, which must be set before setData or any tap,
 * since it is called with no null check.
 */
package com.qm.bitdata.pro.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.singlecurrency.modle.PeriodModle;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class FullPriceSettingView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private RecyclerView recyclerview;
    private TextView more_tv;
    private TextView setting_tv;
    private LinearLayout more_layout, setting_layout;
    private ImageView full_screen_image;

    /**
     * Text colors for unselected (NORMAL_COLOR) and selected (SELECT_COLOR) items, used by both
     * adapters and by every indicator label.
     */
    private int NORMAL_COLOR = Color.parseColor("#cccccc");
    private int SELECT_COLOR = Color.parseColor("#ffffff");
    /**
     * The adapters hold these same list instances, so setData appends into them instead of
     * replacing them, and the adapters see the new items.
     */
    private List<PeriodModle.ChildModle> baseList;
    private List<PeriodModle.ChildModle> fullList;


    /**
     * The period value from the model that setData preselects.
     */
    private String on;

    private MyAdapter baseAapter;
    /**
     * -1 means no base item is selected, which is also the state after a period is picked in the
     * more grid.
     */
    private int baseLastPosition = -1;
    int moreLastPosition = -1;


    public FullPriceSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated before init, because init looks up its children with
        // findViewById.
        inflate(context, R.layout.full_price_setting_layout, this);
        this.context = context;
        init();
    }

    private void init() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        more_tv = (TextView) findViewById(R.id.more_tv);
        setting_tv = (TextView) findViewById(R.id.setting_tv);
        more_layout = (LinearLayout) findViewById(R.id.more_layout);
        setting_layout = (LinearLayout) findViewById(R.id.setting_layout);
        full_screen_image = (ImageView) findViewById(R.id.full_screen_image);

        baseList = new ArrayList<>();
        fullList = new ArrayList<>();
        baseAapter = new MyAdapter(baseList);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setAdapter(baseAapter);
        baseAapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                /**
                 * 防止多次点击
                 */
                if ((pop != null && pop.isShowing()) ||
                        (settingPop != null && settingPop.isShowing())) {//更多周期、指标设置中 此时不能点击
                    return;
                }

                // Tapping the item that is already selected does nothing, so the listener is not
                // notified twice for the same period.
                if (baseLastPosition == position) {
                    return;
                } else {
                    baseLastPosition = position;
                    moreLastPosition = -1;
                    // Selection is exclusive across both lists: this item is marked, every other
                    // base item is unmarked, and every more item is unmarked.
                    for (int i = 0; i < baseList.size(); i++) {
                        baseList.get(i).setSelected(i == position);
                    }
                    for (int i = 0; i < fullList.size(); i++) {
                        fullList.get(i).setSelected(false);
                    }
                    baseAapter.notifyDataSetChanged();

                    // moreAdapter exists only once creadMorePopWindow has run, so pop is non-null
                    // here too; the grid is refreshed to drop its highlight.
                    if (moreAdapter != null) {//隐藏更多周期弹框
                        moreAdapter.notifyDataSetChanged();
                        pop.dismiss();
                    }
                    // A base period is now active, so the more button goes back to its default
                    // label, normal color and down arrow.
                    more_tv.setTextColor(NORMAL_COLOR);
                    more_tv.setText("更多");
                    setDrawable(false, more_tv);
                    // The position reported is the index in baseList.
                    periodOrSetListener.periodClick(baseList.get(position).getValue(), position);
                }
            }
        });

        full_screen_image.setOnClickListener(this);
        more_layout.setOnClickListener(this);
        setting_layout.setOnClickListener(this);
    }

    /**
     * Appends the model's base and full periods to the current lists, so a second call adds
     * duplicate entries. It then marks the first base item whose value equals getOn() and reports
     * it to the listener. For example, with base values "1min" and "5min" and on equal to "5min",
     * index 1 is selected, baseLastPosition becomes 1 and periodClick("5min", 1) is sent. If on
     * matches no base item, nothing is selected and no callback is made. getOn() must not be null.
     */
    public void setData(PeriodModle periodModle) {
        this.on = periodModle.getOn();

        baseList.addAll(periodModle.getBase());
        fullList.addAll(periodModle.getFull());
        for (int i = 0; i < baseList.size(); i++) {
            if (on.equals(baseList.get(i).getValue())) {
                baseList.get(i).setSelected(true);
                baseLastPosition = i;
                periodOrSetListener.periodClick(baseList.get(i).getValue(), i);
                break;
            } else {
                baseList.get(i).setSelected(false);
            }
        }
        baseAapter.notifyDataSetChanged();
    }

    /**
     * Both popups stay null until their button is first tapped; the click handlers use them to
     * check whether a popup is open.
     */
    PopupWindow pop;
    PopupWindow settingPop;
    View contentView;
    RecyclerView more_recyclerview;
    MoreAdapter moreAdapter;

    /**
     * Handles the toolbar buttons and also the indicator labels inside the settings popup, which
     * creadSettingPopWindow registers with this same listener.
     */
    @Override
    public void onClick(View view) {
        if (view.equals(more_layout)) {
            if (settingPop != null && settingPop.isShowing()) {//设置popupwindow 显示
                return;
            }
            // The first tap builds the popup and shows it; later taps toggle it, with an up arrow
            // while it is open and a down arrow while it is closed.
            if (pop == null) {
                //创建
                creadMorePopWindow();
                setDrawable(true, more_tv);
            } else {
                if (pop.isShowing()) {
                    pop.dismiss();
                    setDrawable(false, more_tv);
                } else {
                    ScreenUtils.showPopUp(more_layout, pop, 2);
                    setDrawable(true, more_tv);
                }
            }
        } else if (view.equals(setting_layout)) {
            if (pop != null && pop.isShowing()) {//更多popupwindow 显示
                return;
            }
            if (settingPop == null) {
                //创建
                creadSettingPopWindow();
                setDrawable(true, setting_tv);
            } else {
                if (settingPop.isShowing()) {
                    settingPop.dismiss();
                    setDrawable(false, setting_tv);
                } else {
                    ScreenUtils.showPopUp(setting_layout, settingPop, 2);
                    setDrawable(true, setting_tv);
                }
            }
        } else if (view.equals(full_screen_image)) {
            // Full screen goes through periodClick with the value "full_screen" and position -1,
            // so the listener must tell it apart from real period values.
            periodOrSetListener.periodClick("full_screen", -1);
        } else if (view.equals(ma_tv)) {
            // The main indicators sit at indexes 0, 1 and 2 of mainBoolens. Tapping one flips its
            // flag and clears the other two, so at most one is on, and all three can end up off.
            mainBoolens.set(0, !mainBoolens.get(0));
            mainBoolens.set(1, false);
            mainBoolens.set(2, false);
            ma_tv.setTextColor(mainBoolens.get(0) ? SELECT_COLOR : NORMAL_COLOR);
            ema_tv.setTextColor(NORMAL_COLOR);
            boll_tv.setTextColor(NORMAL_COLOR);
            settingPop.dismiss();
            setDrawable(false, setting_tv);
            periodOrSetListener.settingClick(2, mainBoolens.get(0));
        } else if (view.equals(ema_tv)) {
            mainBoolens.set(0, false);
            mainBoolens.set(1, !mainBoolens.get(1));
            mainBoolens.set(2, false);
            ma_tv.setTextColor(NORMAL_COLOR);
            ema_tv.setTextColor(mainBoolens.get(1) ? SELECT_COLOR : NORMAL_COLOR);
            boll_tv.setTextColor(NORMAL_COLOR);
            settingPop.dismiss();
            setDrawable(false, setting_tv);
            periodOrSetListener.settingClick(4, mainBoolens.get(1));
        } else if (view.equals(boll_tv)) {
            mainBoolens.set(0, false);
            mainBoolens.set(1, false);
            mainBoolens.set(2, !mainBoolens.get(2));
            ma_tv.setTextColor(NORMAL_COLOR);
            ema_tv.setTextColor(NORMAL_COLOR);
            boll_tv.setTextColor(mainBoolens.get(2) ? SELECT_COLOR : NORMAL_COLOR);
            settingPop.dismiss();
            setDrawable(false, setting_tv);
            periodOrSetListener.settingClick(6, mainBoolens.get(2));
        } else if (view.equals(vol_tv)) {
            // The vol indicator is an on/off toggle on its own, independent of the other groups.
            subBoolens.set(0, !subBoolens.get(0));
            vol_tv.setTextColor(subBoolens.get(0) ? SELECT_COLOR : NORMAL_COLOR);
            settingPop.dismiss();
            setDrawable(false, setting_tv);
            periodOrSetListener.settingClick(8, subBoolens.get(0));
        } else if (view.equals(macd_tv)) {
            // In the second sub-chart group, tapping the active item returns at once and leaves
            // the popup open, so it can't be turned off and the callback always reports true.
            if (!subTwoBoolens.get(0)) {
                subTwoBoolens.set(0, true);
            } else
                return;
            subTwoBoolens.set(1, false);
            subTwoBoolens.set(2, false);
            subTwoBoolens.set(3, false);
            macd_tv.setTextColor(subTwoBoolens.get(0) ? SELECT_COLOR : NORMAL_COLOR);
            kdj_tv.setTextColor(NORMAL_COLOR);
            rsi_tv.setTextColor(NORMAL_COLOR);
            trix_tv.setTextColor(NORMAL_COLOR);
            settingPop.dismiss();
            setDrawable(false, setting_tv);
            periodOrSetListener.settingClick(10, true);
        } else if (view.equals(kdj_tv)) {
            if (!subTwoBoolens.get(1)) {
                subTwoBoolens.set(1, true);
            } else
                return;
            subTwoBoolens.set(0, false);
            subTwoBoolens.set(2, false);
            subTwoBoolens.set(3, false);
            macd_tv.setTextColor(NORMAL_COLOR);
            kdj_tv.setTextColor(subTwoBoolens.get(1) ? SELECT_COLOR : NORMAL_COLOR);
            rsi_tv.setTextColor(NORMAL_COLOR);
            trix_tv.setTextColor(NORMAL_COLOR);
            settingPop.dismiss();
            setDrawable(false, setting_tv);
            periodOrSetListener.settingClick(12, true);
        } else if (view.equals(rsi_tv)) {
            if (!subTwoBoolens.get(2)) {
                subTwoBoolens.set(2, true);
            } else
                return;
            subTwoBoolens.set(0, false);
            subTwoBoolens.set(1, false);
            subTwoBoolens.set(3, false);
            macd_tv.setTextColor(NORMAL_COLOR);
            kdj_tv.setTextColor(NORMAL_COLOR);
            rsi_tv.setTextColor(subTwoBoolens.get(2) ? SELECT_COLOR : NORMAL_COLOR);
            trix_tv.setTextColor(NORMAL_COLOR);
            settingPop.dismiss();
            setDrawable(false, setting_tv);
            periodOrSetListener.settingClick(14, true);
        } else if (view.equals(trix_tv)) {
            if (!subTwoBoolens.get(3)) {
                subTwoBoolens.set(3, true);
            } else
                return;
            subTwoBoolens.set(0, false);
            subTwoBoolens.set(1, false);
            subTwoBoolens.set(2, false);
            macd_tv.setTextColor(NORMAL_COLOR);
            kdj_tv.setTextColor(NORMAL_COLOR);
            rsi_tv.setTextColor(NORMAL_COLOR);
            trix_tv.setTextColor(subTwoBoolens.get(3) ? SELECT_COLOR : NORMAL_COLOR);
            settingPop.dismiss();
            setDrawable(false, setting_tv);
            periodOrSetListener.settingClick(16, true);
        }
    }

    /**
     * Builds the more popup with a 4-column grid bound to fullList and shows it straight away.
     * Creating moreAdapter here is what lets the base-item handler know that pop exists.
     */
    private void creadMorePopWindow() {
        contentView = LayoutInflater.from(context).inflate(R.layout.frag_more_period_full_layout, null);
        pop = new PopupWindow(contentView,
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        more_recyclerview = (RecyclerView) contentView.findViewById(R.id.more_recyclerview);
        more_recyclerview.setLayoutManager(new GridLayoutManager(context, 4));
        moreAdapter = new MoreAdapter(fullList);
        more_recyclerview.setAdapter(moreAdapter);
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        // A background drawable is set along with outside-touchable so that a touch outside the
        // popup dismisses it.
        pop.setBackgroundDrawable(new ColorDrawable(0));
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // A dismiss caused by an outside touch also turns the arrow back down.
                pop.dismiss();
                setDrawable(false, more_tv);
            }
        });

        moreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This mirrors the base-list handler: a repeat tap is ignored, base selection is
                // cleared, and more_tv shows the chosen label in the selected color. The position
                // reported is the index in fullList.
                if (moreLastPosition == position) {
                    return;
                }
                moreLastPosition = position;
                baseLastPosition = -1;
                for (int i = 0; i < fullList.size(); i++) {
                    fullList.get(i).setSelected(i == position);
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

        // Measuring with 0 (MeasureSpec.UNSPECIFIED) lets the content take its natural size before
        // it is shown.
        pop.getContentView().measure(0, 0);//先测量windows,就是popwindow
        ScreenUtils.showPopUp(more_layout, pop, 2);
    }

    /**
     * Each flag list lines up by index with its label views. They are created in
     * creadSettingPopWindow, so they are null until the settings popup is first opened.
     */
    List<Boolean> mainBoolens;//主图指标显示内容
    List<Boolean> subBoolens;//1副图指标显示内容
    List<Boolean> subTwoBoolens;//2副图指标显示内容

    TextView ma_tv;//ma
    TextView ema_tv;//ema
    TextView boll_tv;//boll
    TextView vol_tv;//vol
    TextView macd_tv;//macd
    TextView kdj_tv;//kdj
    TextView rsi_tv;//rsi
    TextView trix_tv;//trix

    /**
     * Reads the stored indicator types with defaults 2, 8 and 10, so when nothing is stored, ma,
     * vol and macd are highlighted. A stored value must be an Integer, because of the casts. A
     * stored type outside a group's codes leaves that whole group unselected. Clicks change only
     * the in-memory flags and notify the listener; this method never writes back to SPUtils.
     */
    private void creadSettingPopWindow() {

        // 2/4/6: ma/ema/boll, 8: vol, 10/12/14/16: macd/kdj/rsi/trix
        int mainType = (int) SPUtils.get(context, "main_kline_type", 2);
        int subType = (int) SPUtils.get(context, "sub_kline_type", 8);
        int twoSubType = (int) SPUtils.get(context, "twoSub_kline_type", 10);

        settingView = LayoutInflater.from(context).inflate(R.layout.frag_setting_k_full_view, null);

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

        // Each flag is true only when the stored type equals that item's code; for example,
        // mainType 4 gives [false, true, false] and highlights only ema.
        mainBoolens.add(mainType == 2);
        mainBoolens.add(mainType == 4);
        mainBoolens.add(mainType == 6);
        ma_tv.setTextColor(mainType == 2 ? SELECT_COLOR : NORMAL_COLOR);
        ema_tv.setTextColor(mainType == 4 ? SELECT_COLOR : NORMAL_COLOR);
        boll_tv.setTextColor(mainType == 6 ? SELECT_COLOR : NORMAL_COLOR);

        subBoolens.add(subType == 8);
        vol_tv.setTextColor(subType == 8 ? SELECT_COLOR : NORMAL_COLOR);

        subTwoBoolens.add(twoSubType == 10);
        subTwoBoolens.add(twoSubType == 12);
        subTwoBoolens.add(twoSubType == 14);
        subTwoBoolens.add(twoSubType == 16);
        macd_tv.setTextColor(twoSubType == 10 ? SELECT_COLOR : NORMAL_COLOR);
        kdj_tv.setTextColor(twoSubType == 12 ? SELECT_COLOR : NORMAL_COLOR);
        rsi_tv.setTextColor(twoSubType == 14 ? SELECT_COLOR : NORMAL_COLOR);
        trix_tv.setTextColor(twoSubType == 16 ? SELECT_COLOR : NORMAL_COLOR);
        ma_tv.setOnClickListener(this);
        ema_tv.setOnClickListener(this);
        boll_tv.setOnClickListener(this);
        vol_tv.setOnClickListener(this);
        macd_tv.setOnClickListener(this);
        kdj_tv.setOnClickListener(this);
        rsi_tv.setOnClickListener(this);
        trix_tv.setOnClickListener(this);

        // Like the more popup, this one is shown as soon as it is built, at the end of this
        // method.
        settingPop = new PopupWindow(settingView,
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        settingPop.getContentView().measure(0, 0);
        settingPop.setOutsideTouchable(true);
        settingPop.setFocusable(true);
        settingPop.setBackgroundDrawable(new ColorDrawable(0));
        settingPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                settingPop.dismiss();
                setDrawable(false, setting_tv);
            }
        });
        ScreenUtils.showPopUp(setting_layout, settingPop, 2);
    }


    /**
     * Renders each period label in the color given by isSelected, so a change in selection shows
     * only after notifyDataSetChanged.
     */
    public class MyAdapter extends BaseQuickAdapter<PeriodModle.ChildModle, BaseViewHolder> {
        public MyAdapter(List<PeriodModle.ChildModle> momentItemList) {
            super(R.layout.item_period_full_layout, momentItemList);
        }

        @Override
        protected void convert(BaseViewHolder holder, PeriodModle.ChildModle childModle) {
            TextView lable_tv = (TextView) holder.getView(R.id.lable_tv);
            lable_tv.setText(childModle.getLabel());
            lable_tv.setTextColor(childModle.isSelected() ? SELECT_COLOR : NORMAL_COLOR);
        }

        @Override
        protected void convert(BaseViewHolder holder, PeriodModle.ChildModle childModle, int position) {
        }
    }

    /**
     * Same as MyAdapter but with the grid item layout used in the more popup.
     */
    public class MoreAdapter extends BaseQuickAdapter<PeriodModle.ChildModle, BaseViewHolder> {
        public MoreAdapter(List<PeriodModle.ChildModle> momentItemList) {
            super(R.layout.item_more_period_full_layout, momentItemList);
        }

        @Override
        protected void convert(BaseViewHolder holder, PeriodModle.ChildModle childModle) {
            TextView lable_tv = (TextView) holder.getView(R.id.lable_tv);
            lable_tv.setText(childModle.getLabel());
            lable_tv.setTextColor(childModle.isSelected() ? SELECT_COLOR : NORMAL_COLOR);
        }

        @Override
        protected void convert(BaseViewHolder holder, PeriodModle.ChildModle childModle, int position) {
        }
    }

    /**
     * Puts the up or down arrow on the right of the text. setBounds is needed because
     * setCompoundDrawables draws the drawable at its existing bounds rather than its intrinsic
     * size.
     */
    private void setDrawable(boolean isUp, TextView textView) {
        Drawable drawable = getResources().getDrawable(isUp ? R.mipmap.ic_coin_up_ccc :
                R.mipmap.ic_coin_down_ccc);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    View settingView;
    /**
     * Receives period picks, the full-screen request and indicator toggles; it is called with no
     * null check.
     */
    public PriceSettingView.PeriodOrSetListener periodOrSetListener;
    public void setPeriodOrSetListener(PriceSettingView.PeriodOrSetListener periodOrSetListener) {
        this.periodOrSetListener = periodOrSetListener;
    }


    /**
     * Puts the main group back to ma and turns vol on, but only once the settings popup has been
     * built (ma_tv is non-null). It leaves the second sub-chart group alone and sends no callback.
     */
    private void resetSetting() {
        if (ma_tv != null) {
            mainBoolens.set(0, true);
            mainBoolens.set(1, false);
            mainBoolens.set(2, false);
            subBoolens.set(0, true);
            ma_tv.setTextColor(SELECT_COLOR);
            ema_tv.setTextColor(NORMAL_COLOR);
            boll_tv.setTextColor(NORMAL_COLOR);
            vol_tv.setTextColor(SELECT_COLOR);
        }
    }

}
