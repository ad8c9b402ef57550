/*
 * Exercises SearchActivity's hot words, coin results, search history and news results against the
 * test server. A hot word is picked by tapping a row of hot_bt_recyclerview, and the results then
 * fill SearchCoinResultFragment. Clearing the field with ic_et_delete swaps the result layout back
 * for the local layout, where the history shows. searchHotWord repeats that pick-and-clear cycle
 * so the history test can build entries in a known order.
 */
package com.qm.bitdata.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.information.activity.NewsDetailActivity;
import com.qm.bitdata.pro.business.search.SearchActivity;
import com.qm.bitdata.pro.business.search.fragment.SearchCoinResultFragment;
import com.qm.bitdata.pro.business.search.fragment.SearchMarketRsultFragment;

import org.junit.Test;

import java.util.Arrays;

/** SearchActivity as the Markets tab's search button opens it. */
public class SearchTest extends MarketTestCase {

    @Test
    public void aHotWordFindsPairsAndIsKeptInTheHistory() {
        int mark = requestCount();
        SearchActivity search = openSearch();
        RecyclerView hot = search.findViewById(R.id.hot_bt_recyclerview);
        // Exactly three hot words are expected, and row 1 is the word whose results must all
        // mention ETH.
        waitUntil("the hot searches", () -> hot.getChildCount() == 3);
        assertTrue(requestsSince(mark).contains("GET market/search/hot"));
        tapRow(hot, 1);

        RecyclerView results = fragment(search, SearchCoinResultFragment.class).getView().findViewById(R.id.recyclerview);
        waitUntil("the results", () -> results.getChildCount() > 0);
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_result_layout).getVisibility());
        // Every laid-out result row, not just the first, must contain ETH in its joined texts.
        for (int i = 0; i < results.getChildCount(); i++) {
            assertTrue(String.join(" ", texts(results.getChildAt(i))).contains("ETH"));
        }
        // performClick runs the clear button's listener directly, without a touch event.
        View.class.cast(search.findViewById(R.id.ic_et_delete)).performClick();
        idle(100);
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_local_layout).getVisibility());
        // After one search the history holds just that word.
        assertEquals(java.util.Collections.singletonList("ETH"), texts(search.findViewById(R.id.search_local_recyclerview)));
    }

    /**
     * Waits for the three hot words, picks row i, clears the field and idles 100 ms so the history
     * has redrawn before the next pick.
     */
    private static void searchHotWord(SearchActivity search, int i) {
        RecyclerView hot = search.findViewById(R.id.hot_bt_recyclerview);
        waitUntil("the hot searches", () -> hot.getChildCount() == 3);
        tapRow(hot, i);
        search.findViewById(R.id.ic_et_delete).performClick();
        idle(100);
    }

    @Test
    public void theHistoryHoldsEachWordOnceLatestFirstAcrossVisitsUntilCleared() {
        SearchActivity search = openSearch();
        searchHotWord(search, 0);
        searchHotWord(search, 1);
        searchHotWord(search, 0);
        // Trace: after row 0 the history is [BTC], after row 1 [ETH, BTC], after row 0 again [BTC,
        // ETH]; the repeat moves BTC to the front instead of adding it twice.
        assertEquals(Arrays.asList("BTC", "ETH"), texts(search.findViewById(R.id.search_local_recyclerview)));

        // A new SearchActivity shows the same two words, so the history outlives the activity.
        SearchActivity again = start(SearchActivity.class);
        assertEquals(Arrays.asList("BTC", "ETH"), texts(again.findViewById(R.id.search_local_recyclerview)));
        // ivEmpty clears the history; both this screen and one opened afterwards must then hide
        // the local layout.
        tap(again.findViewById(R.id.ivEmpty));
        assertEquals(View.GONE, again.findViewById(R.id.search_local_layout).getVisibility());
        assertEquals(View.GONE, start(SearchActivity.class).findViewById(R.id.search_local_layout).getVisibility());
    }

    @Test
    public void aCoinFindsItsArticleOnTheNewsTabAndTheArticleOpens() {
        SearchActivity search = openSearch();
        RecyclerView hot = search.findViewById(R.id.hot_bt_recyclerview);
        waitUntil("the hot searches", () -> hot.getChildCount() == 3);
        tapRow(hot, 1);
        CommonTabLayout tabs = search.findViewById(R.id.common_tablayout);
        // CommonTabLayout's first child holds the tab views, so child 1 is the second tab, whose
        // page lists articles.
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));

        RecyclerView articles = fragment(search, SearchMarketRsultFragment.class).getView().findViewById(R.id.recyclerview);
        waitUntil("the articles", () -> articles.getChildCount() > 0);
        // Exactly one article matches the word.
        assertEquals(1, articles.getChildCount());
        assertTrue(texts(articles.getChildAt(0)).contains("ETH fees fall as layer-2 use grows"));
        // Tapping the row only queues NewsDetailActivity; its extras carry the article page under
        // the server's base url and the article id separately.
        tapRow(articles, 0);
        Intent article = nextStarted();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(server.url() + "h5/news/101", article.getStringExtra("detail_url"));
        assertEquals("101", article.getStringExtra("id"));
    }
}
