/*
 * Shows a fixed-size, two-page quick analysis dialog. A ViewPager holds a FastOneView and a
 * FastTwoView, and each page gets a reference back to this dialog. Two small line views under the
 * pager act as a page indicator, and onPageSelected highlights the one for the current page. The
 * fragment registers with the default EventBus when its view is created and unregisters when the
 * view is destroyed. onStart sizes and centres the window, sets its animations and refreshes the
 * first page's coin image each time the dialog becomes visible.
 */
package com.qm.bitdata.pro.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FastFragmentDialog extends DialogFragment {


    /**
     * 快捷分析大view
     */
    private View view;
    private Context context;
    private ViewPager viewpager;
    private List<View> views;
    private FastOneView fastOneView;
    private FastTwoView fastTwoView;

    private View left_line_view, right_line_view; //下方小横线

    /**
     * This is the index of the selected page; 0 matches the pager's initial page.
     */
    private int currentItem = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        view = inflater.inflate(R.layout.dialog_fast_layout, container, false);
        context = getActivity();
        // The check avoids a second registration, which EventBus rejects with an exception, if the
        // view is created again while still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built, which is why it is called in onCreate
        // and not in onCreateView.
        setStyle(STYLE_NORMAL, R.style.MyDialog1);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onDestroyView() {
        // This pairs with the registration in onCreateView so that the bus keeps no reference to
        // the fragment once its view is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    private void init() {
        viewpager = view.findViewById(R.id.viewpager);
        left_line_view = view.findViewById(R.id.left_line_view);
        right_line_view = view.findViewById(R.id.right_line_view);
        views = new ArrayList<>();
        fastOneView = new FastOneView(context);
        fastTwoView = new FastTwoView(context);
        fastOneView.setFastFragmentDialog(this);
        fastTwoView.setFastFragmentDialog(this);
        views.add(fastOneView);
        views.add(fastTwoView);
        // The adapter reads the views list, so both pages are added before it is set.
        viewpager.setAdapter(new MyPagerAdapter());
        viewpager.addOnPageChangeListener(new MyListener());
    }

    private class MyListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentItem = position;
            // Page 0 lights the left line and page 1 the right one, and the other line gets the
            // grey background.
            left_line_view.setBackground(ContextCompat.getDrawable(context, currentItem == 0 ? R.drawable.bg_5f51f0_corners_2 : R.drawable.bg_e4e4e4_corners_2));
            right_line_view.setBackground(ContextCompat.getDrawable(context, currentItem == 1 ? R.drawable.bg_5f51f0_corners_2 : R.drawable.bg_e4e4e4_corners_2));
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    public class MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Because getCount equals the list size, position modulo size is just the position,
            // for example 1 % 2 = 1.
            container.removeView(views.get(position % views.size()));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view itself is returned as the page object, which is why isViewFromObject can
            // compare by identity.
            container.addView(views.get(position % views.size()));
            return views.get(position % views.size());
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams params = window.getAttributes();
            // The width and height come from passing 288 and 316 to ScreenUtils.dp2px with this
            // context.
            params.width = ScreenUtils.dp2px(context, 288);
            params.height = ScreenUtils.dp2px(context, 316);
            window.setAttributes(params);
            window.setGravity(Gravity.CENTER);
        }
        getDialog().setCanceledOnTouchOutside(true);
        window.setWindowAnimations(R.style.fast_dialog);
        // Returning false for every key leaves Back and all other keys to the dialog's default
        // handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return false;
                } else {
                    return false;
                }
            }
        });
        if (fastOneView != null) {
            // This runs on every start, so the first page refreshes its coin image each time the
            // dialog is shown again.
            fastOneView.setnewCoinImage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
    }
}
