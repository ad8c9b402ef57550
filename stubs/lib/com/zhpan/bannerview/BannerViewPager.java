// Stand-in for com.zhpan.bannerview.BannerViewPager (zhpan BannerViewPager, not served here): a
// banner built on ViewPager2. It pages through the items of its BaseBannerAdapter, shows a dot
// indicator, can loop and auto-play, shows side pages in a reveal width, and reports page clicks
// and page changes with item positions (not the looped pager positions).
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.bannerview.provider.ViewStyleSetter;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager<T> extends RelativeLayout {

    public interface OnPageClickListener {
        /** position is the index of the clicked item in the data. */
        void onPageClick(View clickedView, int position);
    }

    /**
     * The auto-play interval is fixed at 3 seconds in this stub, while the library's 3 second
     * default can be changed with setInterval.
     */
    private static final long INTERVAL_MS = 3000;
    /** Page style whose side pages are drawn smaller than the current one. */
    private static final int PAGE_STYLE_SCALE = 8;
    private static final float SIDE_PAGE_SCALE = 0.85f;

    private final ViewPager2 viewPager;
    private final IndicatorView indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ViewPager2.OnPageChangeCallback> callbacks = new ArrayList<>();
    private BaseBannerAdapter<T> adapter;
    private OnPageClickListener onPageClickListener;
    private boolean autoPlay;
    private boolean canLoop = true;
    private boolean playing;
    private int revealLeft;
    private int revealRight;
    private int pageStyle;
    private boolean defaultTransformer = true;
    private boolean created;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (!playing || adapter == null || adapter.getListSize() <= 1) {
                return;
            }
            int next = viewPager.getCurrentItem() + 1;
            if (next >= adapter.getItemCount()) {
                // Without looping the banner goes back to the first item.
                viewPager.setCurrentItem(0, false);
            } else {
                viewPager.setCurrentItem(next, true);
            }
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new IndicatorView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(indicator, lp);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (adapter == null || adapter.getListSize() == 0) return;
                int real = adapter.getRealPosition(position);
                for (ViewPager2.OnPageChangeCallback c : new ArrayList<>(callbacks)) {
                    c.onPageScrolled(real, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (adapter == null || adapter.getListSize() == 0) return;
                int real = adapter.getRealPosition(position);
                indicator.setCurrent(real);
                for (ViewPager2.OnPageChangeCallback c : new ArrayList<>(callbacks)) {
                    c.onPageSelected(real);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (ViewPager2.OnPageChangeCallback c : new ArrayList<>(callbacks)) {
                    c.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    /** Stops auto-play while the owner is paused and for good when it is destroyed. */
    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                startLoop();
            } else if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_DESTROY) {
                stopLoop();
            }
        });
        return this;
    }

    /** Moves to the next page every 3 seconds while shown. */
    public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (!autoPlay) {
            stopLoop();
        }
        return this;
    }

    /** Lets the user page past the last item back to the first, and the reverse. */
    public BannerViewPager<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    /** Corner radius in pixels of the banner. */
    public BannerViewPager<T> setRoundCorner(int radius) {
        ViewStyleSetter.applyRoundCorner(viewPager, radius);
        return this;
    }

    /** Width in pixels by which the neighbouring pages show on each side. */
    public BannerViewPager<T> setRevealWidth(int revealWidth) {
        return setRevealWidth(revealWidth, revealWidth);
    }

    public BannerViewPager<T> setRevealWidth(int leftRevealWidth, int rightRevealWidth) {
        this.revealLeft = leftRevealWidth;
        this.revealRight = rightRevealWidth;
        applyPageLayout();
        return this;
    }

    /** 0 shows one page at a time; 8 draws the side pages smaller (until removeDefaultPageTransformer). */
    public BannerViewPager<T> setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
        applyPageLayout();
        return this;
    }

    /** Drops the page style's own page transformation, so side pages are drawn at full size. */
    public BannerViewPager<T> removeDefaultPageTransformer() {
        defaultTransformer = false;
        applyPageLayout();
        return this;
    }

    public BannerViewPager<T> setIndicatorVisibility(int visibility) {
        indicator.setVisibility(visibility);
        return this;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener onPageClickListener) {
        this.onPageClickListener = onPageClickListener;
        return this;
    }

    /** The callback gets item positions. */
    public BannerViewPager<T> registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        return this;
    }

    /** Builds the pager from the settings made so far, with no items yet. */
    public void create() {
        if (adapter == null) {
            throw new NullPointerException("You must set adapter for BannerViewPager");
        }
        adapter.setCanLoop(canLoop);
        adapter.setPageClickCallback((view, position) -> {
            if (onPageClickListener != null) {
                onPageClickListener.onPageClick(view, position);
            }
        });
        viewPager.setAdapter(adapter);
        applyPageLayout();
        created = true;
        showFirstPage();
    }

    /** Builds the pager and shows the items. */
    public void create(List<T> data) {
        create();
        refreshData(data);
    }

    /** Replaces the items and goes back to the first one. */
    public void refreshData(List<T> data) {
        if (adapter == null) {
            return;
        }
        if (!created) {
            create();
        }
        stopLoop();
        adapter.setData(data);
        indicator.setCount(adapter.getListSize());
        showFirstPage();
        startLoop();
    }

    /** Index of the item shown. */
    public int getCurrentItem() {
        return adapter == null ? 0 : adapter.getRealPosition(viewPager.getCurrentItem());
    }

    private void showFirstPage() {
        int size = adapter.getListSize();
        int start = adapter.isLooping() ? size * (BaseBannerAdapter.LOOP_COPIES / 2) : 0;
        viewPager.setCurrentItem(start, false);
        indicator.setCurrent(0);
    }

    private void applyPageLayout() {
        View child = viewPager.getChildAt(0);
        if (child instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) child;
            boolean multi = pageStyle != 0 || revealLeft > 0 || revealRight > 0;
            recyclerView.setPadding(multi ? revealLeft : 0, 0, multi ? revealRight : 0, 0);
            recyclerView.setClipToPadding(!multi);
        }
        viewPager.setOffscreenPageLimit(pageStyle != 0 || revealLeft > 0 || revealRight > 0 ? 1 : ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
        if (pageStyle == PAGE_STYLE_SCALE && defaultTransformer) {
            viewPager.setPageTransformer((page, position) -> {
                float scale = SIDE_PAGE_SCALE + (1 - SIDE_PAGE_SCALE) * (1 - Math.min(1f, Math.abs(position)));
                page.setScaleY(scale);
            });
        } else {
            viewPager.setPageTransformer(null);
        }
    }

    private void startLoop() {
        if (autoPlay && !playing && adapter != null && adapter.getListSize() > 1 && isAttachedToWindow()) {
            playing = true;
            handler.postDelayed(nextPage, INTERVAL_MS);
        }
    }

    private void stopLoop() {
        playing = false;
        handler.removeCallbacks(nextPage);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The user's finger holds the banner still.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopLoop();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startLoop();
        }
        return super.dispatchTouchEvent(ev);
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** Row of dots, the current item's dot drawn solid. */
    private static class IndicatorView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int count;
        private int current;
        private final float radius;
        private final float gap;

        IndicatorView(Context context) {
            super(context);
            // This stub fixes the dot radius at 3 dp, the gap at 6 dp and the colours at white and
            // half-transparent white, while the library's indicator lets them be set with
            // setIndicatorSliderRadius, setIndicatorSliderGap and setIndicatorSliderColor.
            float density = context.getResources().getDisplayMetrics().density;
            radius = 3 * density;
            gap = 6 * density;
        }

        void setCount(int count) {
            this.count = count;
            requestLayout();
            invalidate();
        }

        void setCurrent(int current) {
            this.current = current;
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = count <= 1 ? 0 : Math.round(count * radius * 2 + (count - 1) * gap);
            setMeasuredDimension(width, Math.round(radius * 2));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (count <= 1) return;
            for (int i = 0; i < count; i++) {
                paint.setColor(i == current ? 0xFFFFFFFF : 0x80FFFFFF);
                float cx = radius + i * (radius * 2 + gap);
                canvas.drawCircle(cx, radius, radius, paint);
            }
        }
    }
}
