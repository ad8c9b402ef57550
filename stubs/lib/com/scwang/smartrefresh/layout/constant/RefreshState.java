// Stand-in for com.scwang.smartrefresh.layout.constant.RefreshState (SmartRefreshLayout 1.x, not
// served here): the states SmartRefreshLayout passes to its header and footer.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    /** Nothing pulled, nothing running. */
    None,
    /** Header pulled, not far enough to refresh on release. */
    PullDownToRefresh,
    /** Header pulled far enough; releasing starts a refresh. */
    ReleaseToRefresh,
    /** Refresh started, listener not called yet. */
    RefreshReleased,
    /** Refresh listener called, waiting for finishRefresh. */
    Refreshing,
    /** finishRefresh called; the header shows the result, then hides. */
    RefreshFinish,
    /** Footer pulled, not far enough to load on release. */
    PullUpToLoad,
    /** Footer pulled far enough; releasing starts loading more. */
    ReleaseToLoad,
    /** Load-more listener called, waiting for finishLoadMore. */
    Loading,
    /** finishLoadMore called; the footer shows the result, then hides. */
    LoadFinish
}
