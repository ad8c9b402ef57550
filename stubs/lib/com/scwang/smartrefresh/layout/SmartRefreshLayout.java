// Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout (SmartRefreshLayout 1.x, not
// served here): a layout that shows one content view with a ClassicsHeader above it and a
// ClassicsFooter below it (taken from its children, or made when missing). Pulling the content
// down past the header's height refreshes, pulling it up past the footer's height loads more; the
// listeners run then, and finishRefresh / finishLoadMore close the header or footer again.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.view.ScrollingView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Lays out one content view with a header above it and a footer below it, moves all of them
 * together by a shared spinner offset as the finger drags, and steps through RefreshState values
 * from touch, autoRefresh and the finish calls, posting the listener calls to the message queue.
 * Unlike the library, this stub recognises only ClassicsHeader and ClassicsFooter children, so any
 * other header view is taken as content if it comes first. It also handles no nested scrolling,
 * which the library does as a NestedScrollingParent: it sees the content only through
 * onInterceptTouchEvent and, for auto load more, through a RecyclerView scroll listener.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /** How long the header or footer shows its result before it closes. */
    private static final int RESULT_SHOW_MS = 300;
    private static final int ANIMATION_MS = 250;
    /** Finger travel is halved on the way to the spinner, so pulling feels damped. */
    private static final float DRAG_RATE = 0.5f;

    private ClassicsHeader header;
    private ClassicsFooter footer;
    private View content;

    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    private boolean enableAutoLoadMore = true;
    private boolean enableScrollContentWhenLoaded = true;
    private boolean enableScrollContentWhenRefreshed = true;
    private boolean enableLoadMoreWhenContentNotFull = true;
    private boolean noMoreData;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private RefreshState state = RefreshState.None;
    /** Offset of header, content and footer: above 0 the header shows, below 0 the footer. */
    private int spinner;
    private ValueAnimator animator;

    private final int touchSlop;
    private float downY;
    private boolean dragging;
    private RecyclerView scrollWatched;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipToPadding(false);
    }

    // ---------------------------------------------------------------- children

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureHeaderAndFooter();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof ClassicsHeader) {
            header = (ClassicsHeader) child;
        } else if (child instanceof ClassicsFooter) {
            footer = (ClassicsFooter) child;
        } else if (content == null) {
            content = child;
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == content) content = null;
        if (child == header) header = null;
        if (child == footer) footer = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureHeaderAndFooter();
    }

    private void ensureHeaderAndFooter() {
        if (header == null) {
            addView(new ClassicsHeader(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (footer == null) {
            addView(new ClassicsFooter(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        footer.setNoMoreData(noMoreData);
        watchScrolling();
    }

    /** For auto load more: a RecyclerView in the content reports when it reaches its end. */
    private void watchScrolling() {
        View scrollable = findScrollable(content);
        if (scrollable instanceof RecyclerView && scrollable != scrollWatched) {
            scrollWatched = (RecyclerView) scrollable;
            scrollWatched.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && enableAutoLoadMore && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    // ---------------------------------------------------------------- layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        int contentWidth = 0;
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (child == header || child == footer) {
                child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                LayoutParams lp = child.getLayoutParams();
                int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width);
                int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                        ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                        : lp.height == LayoutParams.WRAP_CONTENT
                        ? MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.AT_MOST)
                        : getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
                child.measure(childWidthSpec, childHeightSpec);
                if (child == content) {
                    contentWidth = child.getMeasuredWidth();
                    contentHeight = child.getMeasuredHeight();
                }
            }
        }
        setMeasuredDimension(
                resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header || child == footer || child.getVisibility() == GONE) continue;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            if (child == content) bottom = top + child.getMeasuredHeight();
        }
        if (header != null) {
            // Above the content, out of sight until the spinner moves it in.
            header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        }
        if (footer != null) {
            footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + footer.getMeasuredHeight());
        }
        // A refresh started before the header had a height opens it now.
        boolean running = animator != null && animator.isRunning();
        if (!running && spinner == 0 && (state == RefreshState.RefreshReleased || state == RefreshState.Refreshing)) {
            spinner = headerHeight();
        } else if (!running && spinner == 0 && state == RefreshState.Loading) {
            spinner = -footerHeight();
        }
        applySpinner();
    }

    private int headerHeight() {
        return header == null ? 0 : header.getMeasuredHeight();
    }

    private int footerHeight() {
        return footer == null ? 0 : footer.getMeasuredHeight();
    }

    private void setSpinner(int value) {
        spinner = value;
        applySpinner();
    }

    private void applySpinner() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(spinner);
        }
        if (header != null) header.setVisibility(spinner > 0 ? VISIBLE : INVISIBLE);
        if (footer != null) footer.setVisibility(spinner < 0 ? VISIBLE : INVISIBLE);
    }

    private void animateSpinner(int to, final Runnable end) {
        if (animator != null) {
            animator.cancel();
        }
        if (spinner == to) {
            animator = null;
            if (end != null) end.run();
            return;
        }
        animator = ValueAnimator.ofInt(spinner, to);
        animator.setDuration(ANIMATION_MS);
        animator.addUpdateListener(a -> setSpinner((Integer) a.getAnimatedValue()));
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (!cancelled && end != null) end.run();
            }
        });
        animator.start();
    }

    private void setState(RefreshState newState) {
        state = newState;
        if (header != null) header.onStateChanged(newState);
        if (footer != null) footer.onStateChanged(newState);
    }

    // ---------------------------------------------------------------- touch

    private static View findScrollable(View view) {
        if (view == null) return null;
        if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private boolean contentCanScroll(int direction) {
        View scrollable = findScrollable(content);
        return scrollable != null && scrollable.canScrollVertically(direction);
    }

    private boolean canPullDown() {
        // In this stub the header cannot be pulled at all when no refresh listener is set. The
        // library still refreshes in that case and closes the header by itself after a delay.
        return enableRefresh && refreshListener != null && !contentCanScroll(-1);
    }

    private boolean canPullUp() {
        if (!enableLoadMore || noMoreData || loadMoreListener == null || contentCanScroll(1)) return false;
        return enableLoadMoreWhenContentNotFull || contentCanScroll(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (state != RefreshState.None || content == null) break;
                float dy = ev.getY() - downY;
                if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return state == RefreshState.None && (canPullDown() || canPullUp());
            case MotionEvent.ACTION_MOVE: {
                if (!dragging) {
                    float dy = ev.getY() - downY;
                    if (state != RefreshState.None || Math.abs(dy) <= touchSlop) return true;
                    dragging = (dy > 0 && canPullDown()) || (dy < 0 && canPullUp());
                    if (!dragging) return false;
                }
                // The offset here is always half the finger travel, with no upper bound; for
                // example, a 300 px pull gives a spinner of 150. The library instead damps the
                // pull more and more beyond the header or footer height, toward a maximum drag
                // height.
                int offset = Math.round((ev.getY() - downY) * DRAG_RATE);
                if (offset > 0 && canPullDown()) {
                    setSpinner(offset);
                    setState(offset >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (offset < 0 && canPullUp()) {
                    setSpinner(offset);
                    setState(-offset >= footerHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                } else {
                    setSpinner(0);
                    setState(RefreshState.None);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (state == RefreshState.ReleaseToRefresh) {
                        startRefresh();
                    } else if (state == RefreshState.ReleaseToLoad) {
                        startLoadMore();
                    } else {
                        setState(RefreshState.None);
                        animateSpinner(0, null);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    // ---------------------------------------------------------------- refresh and load more

    private void startRefresh() {
        setState(RefreshState.RefreshReleased);
        animateSpinner(headerHeight(), null);
        // The listener runs from the message queue, so a listener set right after autoRefresh
        // (or before the layout is attached) is the one called.
        post(() -> {
            if (state != RefreshState.RefreshReleased) return;
            setState(RefreshState.Refreshing);
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        });
    }

    private void startLoadMore() {
        if (state != RefreshState.None && state != RefreshState.ReleaseToLoad && state != RefreshState.PullUpToLoad) return;
        if (!enableLoadMore || noMoreData || loadMoreListener == null) {
            setState(RefreshState.None);
            animateSpinner(0, null);
            return;
        }
        setState(RefreshState.Loading);
        animateSpinner(-footerHeight(), null);
        post(() -> {
            if (state == RefreshState.Loading && loadMoreListener != null) {
                loadMoreListener.onLoadMore(this);
            }
        });
    }

    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || state != RefreshState.None) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (state != RefreshState.Refreshing && state != RefreshState.RefreshReleased) {
            return this;
        }
        state = RefreshState.RefreshFinish;
        if (header != null) header.onFinish(success);
        postDelayed(() -> {
            if (state != RefreshState.RefreshFinish) return;
            setState(RefreshState.None);
            if (enableScrollContentWhenRefreshed) {
                animateSpinner(0, null);
            } else {
                setSpinner(0);
            }
        }, RESULT_SHOW_MS);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success, false);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed, final boolean success, final boolean noMoreData) {
        postDelayed(() -> {
            if (noMoreData) {
                setNoMoreData(true);
            }
            if (state != RefreshState.Loading) return;
            state = RefreshState.LoadFinish;
            if (footer != null) footer.onFinish(success);
            final int shown = -spinner;
            postDelayed(() -> {
                if (state != RefreshState.LoadFinish) return;
                setState(RefreshState.None);
                setSpinner(0);
                if (success && enableScrollContentWhenLoaded) {
                    // The new rows take the place the footer had.
                    View scrollable = findScrollable(content);
                    if (scrollable != null && scrollable.canScrollVertically(1)) {
                        scrollable.scrollBy(0, shown);
                    }
                }
            }, RESULT_SHOW_MS);
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (footer != null) footer.setNoMoreData(noMoreData);
        return this;
    }

    // ---------------------------------------------------------------- settings

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        enableScrollContentWhenLoaded = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableScrollContentWhenRefreshed(boolean enabled) {
        enableScrollContentWhenRefreshed = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** Setting a load-more listener switches load more on, unless setEnableLoadMore was called. */
    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!manualLoadMore) {
            // A null listener here turns load more off. The library only ORs the flag on when a
            // listener is given, so in the library clearing the listener leaves load more enabled.
            enableLoadMore = listener != null;
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        setOnLoadMoreListener(listener);
        return this;
    }
}
