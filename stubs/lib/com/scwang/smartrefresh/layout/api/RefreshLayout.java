// Stand-in for com.scwang.smartrefresh.layout.api.RefreshLayout (SmartRefreshLayout 1.x, not
// served here): what callers and listeners can do with a refresh layout.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public interface RefreshLayout {

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Load more starts by itself when the list is scrolled to its end. */
    RefreshLayout setEnableAutoLoadMore(boolean enabled);

    /** After a successful load the list scrolls on by the footer's height, showing the new rows. */
    RefreshLayout setEnableScrollContentWhenLoaded(boolean enabled);

    /** After a refresh the content keeps its place while the header closes. */
    RefreshLayout setEnableScrollContentWhenRefreshed(boolean enabled);

    /** Pulling up loads more even when the content does not fill the layout. */
    RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    /** Marks the list complete: the footer says so and load more stops until set back to false. */
    RefreshLayout setNoMoreData(boolean noMoreData);

    /** Opens the header and calls the refresh listener; false when refresh is off or busy. */
    boolean autoRefresh();

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMore(boolean success);

    /** Ends loading after delayed ms, with the result and whether the list is now complete. */
    RefreshLayout finishLoadMore(int delayed, boolean success, boolean noMoreData);

    RefreshLayout finishLoadMoreWithNoMoreData();
}
