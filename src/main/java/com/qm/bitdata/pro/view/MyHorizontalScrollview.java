/*
 * Horizontal tab strip that builds one item view per title inside a LinearLayout container and
 * tracks the selected index. setTitles, setData and setPositionData each clear the strip, inflate
 * the items and attach click handlers that call setCurrentItem. setCurrentItem notifies the
 * HorizontalIndexListener, restyles every item and scrolls the chosen one toward the middle. The
 * views list and the container hold the same items in the same order, and resetView clears both
 * together.
 */
package com.qm.bitdata.pro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.Quotation.modle.TabModle;
import com.qm.bitdata.pro.business.position.modle.KeyInfo;
import com.qm.bitdata.pro.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MyHorizontalScrollview extends HorizontalScrollView {
    private LinearLayout mItemViewContainer;
    /**
     * Same items as mItemViewContainer, in the same order. Indices into this list are the tab
     * indices passed to the listener.
     */
    private List<View> views;
    private Context context;
    private int selectColor,unSelectColor;
    /**
     * -1 means nothing is selected. resetView sets it back to -1 so that the first setCurrentItem
     * after a rebuild passes the change check.
     */
    public int currentposttion = -1;
    public HorizontalIndexListener horizontalIndexListener;
    private int screenWidth;
    /**
     * Read as each item is created, so setAverage must be called before the titles are set to take
     * effect.
     */
    private boolean isAverage;//等分
    /**
     * Only checked by the click handlers built in setPositionData.
     */
    private boolean isCanClick = true;

    public MyHorizontalScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public MyHorizontalScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        View m = LayoutInflater.from(context).inflate(R.layout.my_horizontal_view_layout, this);
        mItemViewContainer = (LinearLayout) m.findViewById(R.id.horizontal_navigation_container);
        views = new ArrayList<View>();
        selectColor = context.getResources().getColor(R.color.bgWhite);
        unSelectColor = context.getResources().getColor(R.color.color_cccccc);
        // Screen width is read once, here, and equal-width items are sized from it.
        screenWidth = ScreenUtils.getScreenWidth(context);
    }

    /**
     * With isAverage, each item gets an equal share of the screen width. For example, 1080 px over
     * 4 items gives 270 px each, and integer division drops any remainder. Otherwise items wrap
     * their content. The loops below only call this while count is above zero.
     */
    private View getView(int count) {
        View view = inflate(context, R.layout.itme_my_horizontal_layout, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(isAverage ? screenWidth / count : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        view.setLayoutParams(lp);
        return view;
    }

    /**
     * A null list leaves the strip as it is, while an empty list clears it. The new badge follows
     * TabModle.isNew. No item is selected after this call until setCurrentItem runs.
     */
    public void setTitles(List<TabModle> titles) {
        if (titles != null) {
            int count = titles.size();
            resetView();
            for (int i = 0; i < count; i++) {
                final int index = i;
                final View view = getView(titles.size());
                TextView tv = (TextView) view.findViewById(R.id.title);
                View view_is_new_tv = view.findViewById(R.id.is_new_tv);
                TabModle tabModle = titles.get(index);
                view_is_new_tv.setVisibility(tabModle.isNew() ? VISIBLE : GONE);
                tv.setText(titles.get(index).getTitle());
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCurrentItem(view, index);
                    }
                });
                views.add(view);
                mItemViewContainer.addView(view);
            }
        }
    }

    /**
     * Same as setTitles, but built from plain strings with the new badge always hidden.
     */
    public void setData(List<String> titles) {
        if (titles != null) {
            int count = titles.size();
            resetView();
            for (int i = 0; i < count; i++) {
                final int index = i;
                final View view = getView(titles.size());
                TextView tv = (TextView) view.findViewById(R.id.title);
                View view_is_new_tv = view.findViewById(R.id.is_new_tv);
                view_is_new_tv.setVisibility(GONE);
                tv.setText(titles.get(index));
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCurrentItem(view, index);
                    }
                });
                views.add(view);
                mItemViewContainer.addView(view);
            }
        }
    }

    public void setPositionData(List<KeyInfo> mList) {

        // A null or empty list leaves the previous items in place, unlike setTitles and setData.
        if (mList != null && mList.size() != 0) {
            int count = mList.size();
            resetView();
            for (int i = 0; i < count; i++) {
                final int index = i;
                final View view = getView(mList.size());
                KeyInfo keyInfo = mList.get(index);
                TextView tv = (TextView) view.findViewById(R.id.title);
                ImageView expired_iv = view.findViewById(R.id.expired_image);
                // The expired marker shows for keys that are not available.
                expired_iv.setVisibility(keyInfo.isAvailable()?GONE:VISIBLE);
                View view_is_new_tv = view.findViewById(R.id.is_new_tv);
                view_is_new_tv.setVisibility(GONE);
                tv.setText(keyInfo.getExchange_name());
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isCanClick) {
                            setCurrentItem(view, index);
                        }
                    }
                });
                views.add(view);
                mItemViewContainer.addView(view);
            }
        }
    }

    public void setHorizontalIndexListener(HorizontalIndexListener horizontalIndexListener) {
        this.horizontalIndexListener = horizontalIndexListener;
    }

    /**
     * Does nothing when index is past the end or is already current. The listener is called before
     * the items are restyled and before currentposttion changes, so inside tabSelected the field
     * still holds the previous index.
     */
    public void setCurrentItem(View view, int index) {
        if (index <= views.size() - 1) {
            if (index != currentposttion) {
                if (horizontalIndexListener != null) {
                    horizontalIndexListener.tabSelected(view, index);
                }
                View currentView;
                int count = views.size();
                for (int i = 0; i < count; i++) {
                    currentView = views.get(i);
                    TextView tv = (TextView) currentView.findViewById(R.id.title);
                    tv.setTextColor(i == index ? selectColor : unSelectColor);
                    // Every item, selected or not, is set to text size 13 sp.
                    tv.setTextSize(13);
                    currentView.findViewById(R.id.line).setVisibility(i == index ? VISIBLE : GONE);
                }
                DisplayMetrics dm = this.getResources().getDisplayMetrics();
                // Offset that places the item in the middle of the screen width minus 30 dp.
                // Example: a 1080 px screen, 30 dp = 90 px at density 3 and an item 200 px wide
                // give (1080 - 90 - 200) / 2 = 395. An item whose left edge is at 1000 then
                // scrolls to 605.
                int center = (dm.widthPixels - ScreenUtils.dp2px(context,30f) - mItemViewContainer.getChildAt(index).getWidth()) / 2;
                smoothScrollTo(mItemViewContainer.getChildAt(index).getLeft() - center, 0);
                currentposttion = index;
            }
        }
    }

    /**
     * New colors only show at the next setCurrentItem that changes the selection.
     */
    public void setColor(int currentColor,int uncurrentColor) {
        selectColor = currentColor;
        unSelectColor = uncurrentColor;
    }

    /**
     * Does not notify the listener.
     */
    public void resetView() {
        mItemViewContainer.removeAllViews();
        views.clear();
        currentposttion = -1;
    }

    /**
     * position must be within the current items, or List.get throws IndexOutOfBoundsException.
     * When enable is true the expired marker is shown; when false it is hidden.
     */
    public void setPositionStatus(int position,boolean enable) {
        View view = views.get(position);
        view.findViewById(R.id.expired_image).setVisibility(enable?VISIBLE:GONE);

    }

    public void setAverage(boolean isAverage) {
        this.isAverage = isAverage;
    }

    public void setCanClick(boolean canClick) {
        isCanClick = canClick;
    }

    /**
     * setCurrentItem calls tabSelected with the item view and its index.
     */
    public interface HorizontalIndexListener {
        void tabSelected(View view, int index);

        void tabUnsselected(View view, int index);
    }
}
