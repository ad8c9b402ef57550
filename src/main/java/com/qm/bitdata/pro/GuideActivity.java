/*
 * Shows three full-screen guide images in a ViewPager with a page indicator, and opens
 * MainActivity when the user flings left on the last page. onCreate reads the language
 * preferences, builds the gesture detector, sets the fling threshold to one eighth of the screen
 * width, then fills the pager. Every touch passes through dispatchTouchEvent into the detector.
 * The page listener keeps currentItem up to date so the fling handler knows when the last page is
 * showing.
 */
package com.qm.bitdata.pro;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.view.IndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GuideActivity extends BaseAcyivity {
	private int[] images = new int[]{R.mipmap.ic_guide_one, R.mipmap.ic_guide_two, R.mipmap.ic_guide_three};

	private ViewPager viewpager;

	private IndicatorView indicator_view;

	private List<View> views;

	private int currentItem = 0;

	private int flaggingWidth;

	public GestureDetector mGestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_guide_layout);
		initSystemBarTint(false, R.color.color_5f51f0);
		String ac = Locale.getDefault().getLanguage();
		// Reads the saved "language" preference, falling back to the device's language code when
		// none is stored.
		String wZH = SPUtils.get(context, "language", ac).toString();
		SPUtils.get(context, "last_select_language", wZH);
		// Must run before any touch arrives, because onTouchEvent and dispatchTouchEvent call
		// mGestureDetector without a null check.
		slipToMain();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Minimum leftward fling distance in pixels; for example, a 1080 px wide screen gives 135.
		flaggingWidth = dm.widthPixels / 8;
		initViewPager();
	}

	@Override
	protected int setStatusBarColor() {
		return ContextCompat.getColor(this, R.color.white);
	}

	private void initViewPager() {
		viewpager = findViewById(R.id.viewpager);
		indicator_view = findViewById(R.id.indicator_view);
		views = new ArrayList<View>();
		for (int i = 0; i < images.length; i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.ac_guide_image_layout, null);
			ImageView image = view.findViewById(R.id.image);
			image.setImageResource(images[i]);
			views.add(view);
		}
		viewpager.setAdapter(new MyPagerAdapter());
		viewpager.addOnPageChangeListener(new MyListener());
		indicator_view.setType(1);
		indicator_view.setTotalNumber(images.length);
	}

	private void slipToMain() {
		mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				boolean result = false;
				// A fling on any page other than the last is ignored and returns false, leaving
				// normal paging to the ViewPager.
				if (currentItem == views.size() - 1) {
					// A positive difference means the finger moved from right to left, and it must
					// cover at least flaggingWidth.
					if (e1.getRawX() - e2.getRawX() >= flaggingWidth) {
						Intent intent = new Intent(GuideActivity.this, MainActivity.class);
						startActivity(intent);
						// Finishing removes the guide from the back stack, so Back from
						// MainActivity does not return here.
						finish();
						result = true;
					}
				}
				return result;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mGestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// When the detector reports a handled fling, the event is passed down as a cancel so child
		// views drop the gesture instead of acting on it.
		if (mGestureDetector.onTouchEvent(ev)) {
			ev.setAction(MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected boolean translucentStatusBar() {
		return true;
	}

	public class MyPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// getCount equals the list size, so positions are always in range and the modulo
			// leaves them unchanged.
			container.removeView(views.get(position % views.size()));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position % views.size()));
			return views.get(position % views.size());
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The page views themselves serve as the adapter's keys, so an identity comparison is
			// enough.
			return view == object;
		}

	}

	private class MyListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Updates the page the fling handler checks, keeping it in step with the indicator.
			currentItem = position;
			indicator_view.setCurrentIndex(position);
		}
	}

}
