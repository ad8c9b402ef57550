/*
 * Builds dialogs anchored to the bottom of the screen in three forms: an icon grid, a banner pager
 * with an icon grid, and a text list. Each method inflates a layout into a new Dialog, fills a
 * grid or list through one of the two nested BaseAdapters, pins the window to the screen bottom at
 * full screen width, shows the dialog and returns it. The grid and text methods share the static
 * mCameraDialog and the 400 ms isNotFastClick guard, so a quick repeated call returns the dialog
 * stored last instead of building a new one. The banner method uses neither and hands its adapter
 * its own dialog. Item taps are reported together with a dialog so the listener can dismiss it.
 */
package com.qm.bitdata.pro.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.polymerization.modle.BottomDialogBean;
import com.qm.bitdata.pro.business.polymerization.modle.BottomDialogViewBean;
import com.qm.bitdata.pro.business.polymerization.scaleviewpager.ShareCardItem;
import com.qm.bitdata.pro.view.CustomGridView;
import com.zhpan.bannerview.BannerViewPager;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 从屏幕底部显示出整个popupWindow
 */

public class BottomDialogTools {
    /**
     * Holds the dialog built by the latest showBottomDialogView or showBottomDialogText call, and
     * is null until one of them runs; cancel buttons and item click handlers read it when they
     * fire, so they get whichever of those dialogs was built last.
     */
    private static Dialog mCameraDialog = null;

    /**
     * Time in milliseconds of the last call that isNotFastClick let through; it starts at 0, so
     * the first call passes.
     */
    private static long lastClickTime;
    /*
     **防单击过快
     */

    public static boolean isNotFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        int miniTimeFast = 400;
        // Only a call that passes moves lastClickTime: calls at 1000, 1300 and 1400 ms give true,
        // false (a 300 ms gap) and true (400 ms after 1000), because the rejected call leaves the
        // stamp at 1000.
        if (timeD >= miniTimeFast) {
            lastClickTime = time;
            return true;
        }
        return false;
    }

    /*
     *主页banner样式弹窗样式
     */

    public static Dialog showBottomDialogViewSelector(Context context, boolean isCancel, BottomDialogViewAdapter.OnViewClickListener listener, String selectorType, List<ShareCardItem> coinPricesList, ItemSelectListener itemSelectListener, BottomDialogViewBean... bottomDialogViewBeans) {
        // Builds a fresh dialog on every call and keeps it local, so this method is not throttled
        // and is not stored in mCameraDialog.
        final Dialog dailog = new Dialog(context, R.style.BottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_bottom_dialog_view_selector, null);
        dailog.setContentView(contentView);

        CustomGridView mGv_contentView = (CustomGridView) contentView.findViewById(R.id.gv_contentView);
        int len = bottomDialogViewBeans.length;
        // Fewer than six items get one column each, so 3 items fill 3 columns; with six or more,
        // the grid keeps its existing column count.
        if (len < 6) {
            mGv_contentView.setNumColumns(len);
        }
        Button mBtn_cancel = (Button) contentView.findViewById(R.id.btn_cancel);
        mBtn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog.dismiss();
            }
        });

        BottomDialogViewAdapter mBottomDialogViewAdapter = new BottomDialogViewAdapter(context, bottomDialogViewBeans);
        mBottomDialogViewAdapter.setOnClickListener(listener);
        // With this dialog set, the adapter's item clicks pass this dialog instead of
        // mCameraDialog.
        mBottomDialogViewAdapter.mDialog = dailog;
        mGv_contentView.setAdapter(mBottomDialogViewAdapter);

        dailog.setCanceledOnTouchOutside(isCancel);

        Window window = dailog.getWindow();
        // Without a window, the dialog is returned without being shown, and the banner is never
        // set up.
        if (window == null) return dailog;
        // 设置对话框大小
        window.setGravity(Gravity.BOTTOM);

        BannerViewPager mViewPager = (BannerViewPager) contentView.findViewById(R.id.selectViewPager);
        DialogBannerSelectorAdapter adapter = new DialogBannerSelectorAdapter(context, selectorType);
        mViewPager.setAdapter(adapter);
        mViewPager.setAutoPlay(false);
        mViewPager.setPageStyle(8);
        // Passes the dp_50 dimension, in pixels, as both reveal widths.
        mViewPager.setRevealWidth(context.getResources().getDimensionPixelOffset(R.dimen.dp_50), context.getResources().getDimensionPixelOffset(R.dimen.dp_50));
        mViewPager.removeDefaultPageTransformer();
        mViewPager.setIndicatorVisibility(View.GONE);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Reports the view of the current page, looked up through the adapter with
                // mViewPager.getCurrentItem(), and skips the report when no listener was given.
                if (itemSelectListener != null) {
                    itemSelectListener.onItemSelect(adapter.getItemView(mViewPager.getCurrentItem()));
                }
            }
        });
        mViewPager.create();
        mViewPager.refreshData(coinPricesList);

        // Posted so it runs after create() and refreshData() once the main thread handles the
        // message; it gives the listener the starting page, so a selection is reported even if no
        // page change follows.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                if (itemSelectListener != null) {
                    itemSelectListener.onItemSelect(adapter.getItemView(mViewPager.getCurrentItem()));
                }
            }
        });

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        contentView.measure(0, 0);
        // The other two dialogs size their window to the measured content, but this one takes the
        // full screen height as well as the full width.
        lp.height = context.getResources().getDisplayMetrics().heightPixels;
        /*
        *设置dialog背景透明度
         */
        lp.alpha = 9f;
        window.setAttributes(lp);

        dailog.show();
        return dailog;
    }

    public interface ItemSelectListener {
        void onItemSelect(View view);
    }

    /**
     * 获取虚拟按键的高度
     */

    private static int getVirtualBarHeigh(Context context) {
        int vh = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        @SuppressWarnings("rawtypes")
        Class c;
        try {
            // Display.getRealMetrics is looked up and invoked by reflection; any failure is caught
            // and logged, and vh stays 0.
            c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            // The result is the real display height minus the height the default display reports,
            // e.g. 2340 real and 2214 reported give 126.
            vh = dm.heightPixels - windowManager.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vh;
    }


    /*
    *宫格样式弹窗的样式
     */
    public static Dialog showBottomDialogView(Context context, boolean isCancel, BottomDialogViewAdapter.OnViewClickListener listener, BottomDialogViewBean... bottomDialogViewBeans) {
        // A call within 400 ms of the last accepted one builds nothing and returns the stored
        // dialog, which may be one that showBottomDialogText built.
        if (!isNotFastClick()) return mCameraDialog;
        mCameraDialog = new Dialog(context, R.style.BottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_bottom_dialog_view, null);
        mCameraDialog.setContentView(contentView);
        CustomGridView mGv_contentView = (CustomGridView) contentView.findViewById(R.id.gv_contentView);
        // Gives one column per item up to four, then four: 3 items give 3 columns, and 9 items
        // give 4 columns in three rows.
        if (bottomDialogViewBeans.length < 4) {
            mGv_contentView.setNumColumns(bottomDialogViewBeans.length);
        } else {
            mGv_contentView.setNumColumns(4);
        }
        Button mBtn_cancel = (Button) contentView.findViewById(R.id.btn_cancel);
        mBtn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses whatever mCameraDialog holds at click time, which is this dialog
                // unless a later call has replaced it.
                mCameraDialog.dismiss();
            }
        });
        BottomDialogViewAdapter mBottomDialogViewAdapter = new BottomDialogViewAdapter(context, bottomDialogViewBeans);
        mBottomDialogViewAdapter.setOnClickListener(listener);
        mGv_contentView.setAdapter(mBottomDialogViewAdapter);
        mCameraDialog.setCanceledOnTouchOutside(isCancel);
        Window window = mCameraDialog.getWindow();
        if (window == null) return mCameraDialog;
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        contentView.measure(0, 0);
        // measure(0, 0) asks for the content's unconstrained size, so the window height equals the
        // inflated content's natural height.
        lp.height = contentView.getMeasuredHeight();

        lp.alpha = 9f;
        window.setAttributes(lp);
        mCameraDialog.show();
        return mCameraDialog;
    }

    /**
     * Grid adapter over a fixed array of beans; getItem returns null and getItemId returns 0, so
     * rows are told apart only by position.
     */
    public static class BottomDialogViewAdapter extends BaseAdapter {
        private Context mContext;
        BottomDialogViewBean beans[];
        /**
         * Holds only the holder of the row bound most recently; each getView call reassigns it
         * before using it.
         */
        private ViewHolder holder;
        private OnViewClickListener mListener;
        /**
         * Only showBottomDialogViewSelector sets this; while it is null, clicks fall back to
         * mCameraDialog.
         */
        private Dialog mDialog;

        public void setOnClickListener(OnViewClickListener listener) {
            this.mListener = listener;
        }

        public BottomDialogViewAdapter(Context context, BottomDialogViewBean beans[]) {
            this.mContext = context;
            this.beans = beans;
        }

        @Override
        public int getCount() {
            return beans.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row and the ViewHolder kept in its tag when the grid offers one;
            // otherwise inflates a row and attaches a new holder.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.adapter_bottom_dialog_view, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            BottomDialogViewBean bean = beans[position];
            holder.mTvIconDesc.setText(bean.getIconDesc());
            // A non-zero drawable background takes priority over the plain icon id, and 0 means
            // none was set.
            holder.mIvIcon.setImageResource(bean.getDrawableBg() != 0 ? bean.getDrawableBg() : bean.getIcon());
            // isEnable sets the selected and enabled states of both icon and label, so a disabled
            // icon also ignores taps.
            holder.mIvIcon.setSelected(bean.isEnable());
            holder.mIvIcon.setEnabled(bean.isEnable());
            holder.mTvIconDesc.setSelected(bean.isEnable());
            holder.mIvIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the adapter's own dialog if set, otherwise mCameraDialog as it is at
                    // the moment of the click.
                    if (mListener != null)
                        mListener.clickListener(position, mDialog != null ? mDialog : mCameraDialog, view);
                }
            });

            int len = beans.length;
            int seg = 5;
            // Counts rows of five: len divided by 5, rounded up, so 7 items give line = 2.
            int line = len % seg == 0 ? (len / seg) : (len / seg + 1);
            if (line <= (1)) {
                holder.mTvLine.setVisibility(View.GONE);
            } else {
                // position > line*5 - 6 holds for the last group of five indices: with 7 items the
                // bound is 4, so positions 5 and 6 hide the divider and 0 to 4 show it; with five
                // or fewer items every divider is hidden.
                if (position > line * seg - (seg + 1)) {
                    holder.mTvLine.setVisibility(View.GONE);
                } else {
                    holder.mTvLine.setVisibility(View.VISIBLE);
                }
            }
            return convertView;
        }

        class ViewHolder {
            RelativeLayout mRlItem;
            TextView mTvIconDesc;
            ImageView mIvIcon;
            TextView mTvLine;

            ViewHolder(View view) {
                mRlItem = (RelativeLayout) view.findViewById(R.id.rl_item);
                mTvIconDesc = (TextView) view.findViewById(R.id.tv_icon);
                mIvIcon = (ImageView) view.findViewById(R.id.iv_icon);
                mTvLine = (TextView) view.findViewById(R.id.tv_line);
            }
        }

        public interface OnViewClickListener {
            void clickListener(int position, Dialog dialog, View view);
        }
    }

    /*
    *文本展示样式弹窗的样式
     */
    public static Dialog showBottomDialogText(Context context, boolean isCancel, BottomDialogAdapter.OnPopupClickListener listener, BottomDialogBean... bottomDialogBeans) {
        // Shares the 400 ms guard and mCameraDialog with showBottomDialogView, so a quick second
        // call to either method returns the dialog stored last.
        if (!isNotFastClick()) return mCameraDialog;
        mCameraDialog = new Dialog(context, R.style.BottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_bottom_dialog_text, null);
        mCameraDialog.setContentView(contentView);

        ListView mLv_contentView = (ListView) contentView.findViewById(R.id.lv_contentView);
        RelativeLayout.LayoutParams paramsLv;
        paramsLv = (RelativeLayout.LayoutParams) mLv_contentView.getLayoutParams();
        final int ITEM_HEIGHT = 50;
        int h = 0;
        final int DES_ITEM_HEIGHT = 62;
        // Adds up the list height in dp: 50 for each item without a description and 62 for each
        // item with one.
        for (BottomDialogBean bean : bottomDialogBeans) {
            if (TextUtils.isEmpty(bean.getDialogDescribe())) {
                h += ITEM_HEIGHT;
            } else {
                h += DES_ITEM_HEIGHT;
            }
        }
        // Adds two more dp: two plain items and one described item give 50 + 50 + 62 + 2 = 164 dp,
        // which becomes pixels before it is set as the list height.
        h += 2;
        paramsLv.height = ConvertUtils.dip2px(context, h);
        BottomDialogAdapter mBottomDialogAdapter = new BottomDialogAdapter(bottomDialogBeans, context);
        mBottomDialogAdapter.setOnPopupClickListener(listener);
        mLv_contentView.setAdapter(mBottomDialogAdapter);

        mCameraDialog.setCanceledOnTouchOutside(isCancel);

        Window window = mCameraDialog.getWindow();
        if (window == null) return mCameraDialog;
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        contentView.measure(0, 0);
        // The window takes the content's natural height, which includes the list height fixed
        // above.
        lp.height = contentView.getMeasuredHeight();
        lp.alpha = 9f;
        window.setAttributes(lp);
        mCameraDialog.show();
        return mCameraDialog;
    }

    public static class BottomDialogAdapter extends BaseAdapter {
        /**
         * Holds only the holder of the row bound most recently; each getView call reassigns it.
         */
        private ViewHolder holder;
        private BottomDialogBean[] mBeans;
        private Context mContext;
        private OnPopupClickListener mListener;

        BottomDialogAdapter(BottomDialogBean[] beans, Context context) {
            this.mBeans = beans;
            this.mContext = context;
        }

        void setOnPopupClickListener(OnPopupClickListener listener) {
            this.mListener = listener;
        }

        @Override
        public int getCount() {
            return mBeans.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.adapter_bottom_dialog, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            BottomDialogBean bean = mBeans[position];
            // Only the second-to-last row hides its divider: with 3 items, position 1 hides it
            // while positions 0 and 2 show it.
            holder.mTvLine.setVisibility(position == mBeans.length - 2 ? View.GONE : View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.mRlItem.getLayoutParams();
            final int ITEM_HEIGHT = 50;
            final int DES_ITEM_HEIGHT = 62;
            // Row heights repeat the 50 and 62 dp used to size the list in showBottomDialogText,
            // so the total there matches the rows drawn here, and changing one set of numbers
            // means changing the other.
            params.height = TextUtils.isEmpty(bean.getDialogDescribe()) ? ConvertUtils.dip2px(mContext, ITEM_HEIGHT) : ConvertUtils.dip2px(mContext, DES_ITEM_HEIGHT);
            holder.mTvDialogDescText.setVisibility(TextUtils.isEmpty(bean.getDialogDescribe()) ? View.GONE : View.VISIBLE);
            holder.mTvDialogDescText.setText(TextUtils.isEmpty(bean.getDialogDescribe()) ? "" : bean.getDialogDescribe());

            holder.mTvDialogText.setText(TextUtils.isEmpty(bean.getDialogText()) ? "" : bean.getDialogText());
            holder.mRlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes mCameraDialog as it stands at click time, since this adapter keeps no
                    // dialog of its own.
                    if (mListener != null) mListener.onClick(position, mCameraDialog);
                }
            });

            return convertView;
        }

        class ViewHolder {
            private RelativeLayout mRlItem;
            private TextView mTvDialogText;
            private TextView mTvDialogDescText;
            private TextView mTvLine;

            ViewHolder(View view) {
                mRlItem = (RelativeLayout) view.findViewById(R.id.rl_des);
                mTvDialogText = (TextView) view.findViewById(R.id.tv_dialog_text);
                mTvDialogDescText = (TextView) view.findViewById(R.id.tv_desc_text);
                mTvLine = (TextView) view.findViewById(R.id.tv_line);
            }
        }

        public interface OnPopupClickListener {
            void onClick(int position, Dialog dialog);
        }
    }
}
