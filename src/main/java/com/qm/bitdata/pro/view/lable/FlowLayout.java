/*
 * Arranges child views left to right and wraps them into new rows when the width runs out, and
 * builds label chips from a list of LableBean items. onMeasure groups the children into Line
 * objects kept in mLines, and onLayout later reads that same list, so positions always come from
 * the last measure pass. Optionally the number of rows can be capped. setLableData inflates and
 * styles one chip per item, and in selection mode a tap changes the beans, notifies the listener
 * and rebuilds every chip.
 */
package com.qm.bitdata.pro.view.lable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.utils.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以自动换行的ViewGroup
 */
public class FlowLayout extends ViewGroup {
    private Context mContext;
    //每行view之间的左右间距
    private float horizontal_space;
    //每行view之间的上下间距
    private float vertical_space;

    private List<Line> mLines = new ArrayList<>();
    private Line mCurrentLine;
    //最大可用宽度
    private int mMaxWidth;
    private OnLableItemClickLister mOnLableItemClickLister;
    private int mDynamicStyle;
    private ColorStateList mColorStateList;
    private int mLineNumber = 0;

    /**
     * Attributes are read by position from the FlowLayout styleable. Both spacings default to 0
     * and the dynamic style defaults to 1. The color list stays null when it is not set, which
     * later selects the built-in text color selector.
     */
    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        horizontal_space = arr.getDimension(5, 0);
        vertical_space = arr.getDimension(2, 0);
        mDynamicStyle = arr.getInteger(1, 1);
        mColorStateList = arr.getColorStateList(0);
        arr.recycle();
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rows are rebuilt from scratch on every measure pass, so stale lines from an earlier
        // width never reach onLayout.
        mLines.clear();
        mCurrentLine = null;
        //测量宽度方向
        int w = MeasureSpec.getSize(widthMeasureSpec);//给定的宽度
        // The spec size is used whatever the measure mode is, and both the measured width and the
        // row width come from it.
        mMaxWidth = w - getPaddingLeft() - getPaddingRight();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (mCurrentLine == null) {
                //第一次，直接新建行
                mCurrentLine = new Line(mMaxWidth, horizontal_space);
                mCurrentLine.addView(child);
                mLines.add(mCurrentLine);
            } else {
                //判断当前行是否能够放入new view
                if (mCurrentLine.canAddView(child)) {
                    //可以直接放
                    mCurrentLine.addView(child);
                } else {
                    //不可以放，新加行，放入new行
                    if (mLineNumber != 0) {
                        // Once the cap is reached, a child that does not fit joins no line, so it
                        // gets no position in onLayout and adds no height. mCurrentLine stays on
                        // the last row, so a later, narrower child can still be placed there.
                        if (mLines.size() < mLineNumber) {
                            mCurrentLine = new Line(mMaxWidth, horizontal_space);
                            mCurrentLine.addView(child);
                            mLines.add(mCurrentLine);
                        }
                    } else {
                        // A row cap of 0 means no limit, so a new row is always opened here.
                        mCurrentLine = new Line(mMaxWidth, horizontal_space);
                        mCurrentLine.addView(child);
                        mLines.add(mCurrentLine);
                    }
                }
            }
        }

        // Height is the padding plus each row's tallest child plus one vertical gap between rows.
        // For example, three 40px rows with an 8.5 gap give 120 + 17.0 = 137. The float is
        // truncated because h is an int.
        int h = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < mLines.size(); i++) {
            h += mLines.get(i).height;
        }
        h += Math.max(mLines.size() - 1, 0) * vertical_space;
        setMeasuredDimension(w, h);
    }

    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < mLines.size(); i++) {
            Line line = mLines.get(i);
            //布局当前行的子view
            line.layout(top, left);//从顶部开始
            top += line.height;
            if (i != mLines.size() - 1) {//不是最后一行
                top += vertical_space;
            }
        }
    }

    /**
     * 显示标签行数
     */
    public void setShowLineNumber(int num){
        // A value of 0 removes the limit. It only takes effect on the next measure pass.
        this.mLineNumber = num;
    }

    /**
     * 一行view
     */
    public class Line {
        /**
         * The height of the tallest view added so far, which is what onMeasure and onLayout add
         * up.
         */
        private int height;
        private int maxWidth;
        private float space;

        /**
         * The sum of view widths plus one space between each pair of views, with no trailing
         * space.
         */
        private int usedWidth;
        private List<View> views = new ArrayList<>();

        public Line(int maxWidth, float space) {
            this.maxWidth = maxWidth;
            this.space = space;
        }

        public void addView(View view) {
            int myViewWidth = view.getMeasuredWidth();
            int myViewHeight = view.getMeasuredHeight();
            if (views.size() == 0) {
                //第一个
                if (myViewWidth > maxWidth) {
                    // A first view wider than the row is counted as exactly the full width.
                    // canAddView then finds no room left, so the next view normally starts a new
                    // row.
                    usedWidth = maxWidth;
                    height = myViewHeight;
                } else {
                    usedWidth = myViewWidth;
                    height = myViewHeight;
                }
            } else {
                // Example with maxWidth 300 and space 10: views of 120 and then 100 give 120 + 100
                // + 10 = 230. The float sum is narrowed back to int by the compound assignment.
                usedWidth += myViewWidth + space;
                height = myViewHeight > height ? myViewHeight : height;
            }

            views.add(view);
        }

        public boolean canAddView(View view) {
            if (views.size() == 0) {
                return true;//当前行为空，第一个view，总是可以放下
            } else {
                // The space before the new view is reserved first. Continuing the example, an 80px
                // view fails because 80 > 300 - 230 - 10 = 60.
                boolean b = view.getMeasuredWidth() > maxWidth - usedWidth - space;
                //view的宽度大于剩余的宽度，返回false 否则true
                return !b;
            }
        }

        public void layout(int top, int left) {
            for (int i = 0; i < views.size(); i++) {
                View child = views.get(i);
                int width = child.getMeasuredWidth();
                child.layout(left, top, left + width, top + child.getMeasuredHeight());
                // The offset advances by width plus spacing, truncated to int, which matches how
                // usedWidth was counted during measure.
                left += width + space;
            }
        }

    }

    /**
     * 标签Item 点击监听器
     */
    public interface OnLableItemClickLister {
        public void onLableItemClick(LableBean lableBean, int position);
    }

    public void setOnLableItemClickLister(OnLableItemClickLister listener) {
        this.mOnLableItemClickLister = listener;
    }

    /**
     *
     * @param mDatas 标签内容
     */
    public void setLableData(final ArrayList<LableBean> mDatas) {
        // Style 1 is the default chip size.
        setLableData(mDatas,1);
    }

    /**
     *
     * @param mDatas 标签内容
     * @param style 标签样式
     */
    public void setLableData(final ArrayList<LableBean> mDatas, final int style) {
        // Old chips are cleared first, because each call rebuilds the whole set from the list,
        // including the rebuild after a tap.
        removeAllViews();
        if (mDatas != null && mDatas.size() > 0) {
            // position is copied inside the loop because the click listeners run later, when
            // index[0] has already reached mDatas.size().
            for (final int[] index = {0}; index[0] < mDatas.size(); index[0]++) {
                final View view = View.inflate(mContext, R.layout.item_dynamicstate_lable, null);
                final LinearLayout mLlDynamicsLable = (LinearLayout) view.findViewById(R.id.ll_dynamics_lable);//标签背景
                final TextView mTvLableName = (TextView) view.findViewById(R.id.tv_lable_name);//标签内容
                final ViewGroup.LayoutParams layoutParams = mTvLableName.getLayoutParams();
                // Styles 1 to 4 set a fixed chip height, text size and horizontal padding, all in
                // dp. Any other value keeps the inflated layout's defaults.
                if (style == 1){
                    layoutParams.height = ConvertUtils.dip2px(mContext,29);
                    mTvLableName.setLayoutParams(layoutParams);
                    mTvLableName.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
                    mTvLableName.setPadding(ConvertUtils.dip2px(mContext,15),0,ConvertUtils.dip2px(mContext,15),0);
                }else if (style == 2){
                    layoutParams.height = ConvertUtils.dip2px(mContext,23);
                    mTvLableName.setLayoutParams(layoutParams);
                    mTvLableName.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);
                    mTvLableName.setPadding(ConvertUtils.dip2px(mContext,12),0,ConvertUtils.dip2px(mContext,12),0);
                }else if (style == 3){
                    layoutParams.height = ConvertUtils.dip2px(mContext,20);
                    mTvLableName.setLayoutParams(layoutParams);
                    mTvLableName.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);
                    mTvLableName.setPadding(ConvertUtils.dip2px(mContext,10),0,ConvertUtils.dip2px(mContext,10),0);
                }else if (style == 4) {
                    layoutParams.height = ConvertUtils.dip2px(mContext,27);
                    mTvLableName.setLayoutParams(layoutParams);
                    mTvLableName.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
                    mTvLableName.setPadding(ConvertUtils.dip2px(mContext,8),0,ConvertUtils.dip2px(mContext,8),0);
                }
                mTvLableName.setText(mDatas.get(index[0]).getLableName());
                int lableState = mDatas.get(index[0]).getLableState();
                // A label state other than 1 or 2 keeps the layout's text color.
                if (lableState == 1) {
                    mTvLableName.setTextColor(getResources().getColor(R.color.textColor1));
                } else if (lableState == 2) {
                    mTvLableName.setTextColor(getResources().getColor(R.color.contentColor));
                }

                if (mDynamicStyle == 1) {
                    mLlDynamicsLable.setBackgroundResource(R.drawable.wallet_update_name_shape);
                } else if (mDynamicStyle == 2) {
                    // In selection mode the text color becomes a state list, which overrides the
                    // label-state color set above. It follows the selected flag set on the chip's
                    // root view, which a ViewGroup passes down to its children.
                    mLlDynamicsLable.setBackgroundResource(R.drawable.choice_lable_selector);
                    if (mColorStateList != null) {
                        mTvLableName.setTextColor(mColorStateList);
                    } else {
                        mTvLableName.setTextColor(getResources().getColorStateList(R.drawable.lable_select_text_color));
                    }
                } else if (mDynamicStyle == 3) {
                    mLlDynamicsLable.setBackgroundResource(R.color.transparent);
                } else if (mDynamicStyle == 4) {
                    mLlDynamicsLable.setBackgroundResource(R.drawable.bg_efeff0_30_shape);
                }

                // Selection is applied before the listener is attached, so a rebuild shows the
                // state the beans hold after a tap.
                if (mDatas.get(index[0]).isSelect()) {
                    view.setSelected(true);
                } else {
                    view.setSelected(false);
                }
                if (mDatas.get(index[0]).isLableIsClick()) {
                    // 设置标签点击事件
                    if (mDynamicStyle == 1 || mDynamicStyle == 4) {
                        final int position = index[0];
                        view.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOnLableItemClickLister != null) {
                                    mOnLableItemClickLister.onLableItemClick(mDatas.get(position), position);
                                }
                            }
                        });
                    } else if (mDynamicStyle == 2) {// 选择标签
                        final int position = index[0];
                        view.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // For a single-choice label, every item is cleared first, so the
                                // toggle that follows always selects the tapped label. Tapping an
                                // already selected single label keeps it selected and deselects
                                // all the others.
                                if (mDatas.get(position).isSingle()) {
                                    for (int j = 0; j < mDatas.size(); j++) {
                                        mDatas.get(j).setSelect(false);
                                    }
                                    mDatas.get(position).setSelect(!mDatas.get(position).isSelect());
                                } else {
                                    mDatas.get(position).setSelect(!mDatas.get(position).isSelect());
                                }

                                if (mOnLableItemClickLister != null) {
                                    mOnLableItemClickLister.onLableItemClick(mDatas.get(position), position);
                                }
                                // The full list is re-rendered so every chip reflects the changed
                                // selection. This also replaces the view that was just clicked.
                                setLableData(mDatas, style);
                            }
                        });

                    }
                }

                addView(view);
            }
        }
    }
}
