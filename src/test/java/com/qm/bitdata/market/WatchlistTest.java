/*
 * Tests the watchlist page inside MainActivity's Markets tab: filling it from the recommendations,
 * live prices over the socket, adding and removing a pair from search results, and sorting by the
 * price header. The recommendation layout serves as the empty-list signal: it is visible while
 * nothing is watched and gone once a pair is in. prices, names and ordered read only the rows the
 * RecyclerView has laid out, which is why the sort test raises the screen height.
 */
package com.qm.bitdata.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qm.bitdata.pro.MainActivity;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.option.fragment.OptionTransactionPairFragment;
import com.qm.bitdata.pro.business.search.SearchActivity;
import com.qm.bitdata.pro.business.search.fragment.SearchCoinResultFragment;
import com.qm.bitdata.pro.utils.SPUtils;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The watchlist page of the Markets tab (OptionFragment → OptionTransactionPairFragment). */
public class WatchlistTest extends MarketTestCase {

    @Test
    public void recommendedPairsAddedInABatchShowInTheWatchlistWithLivePrices() {
        int mark = requestCount();
        logIn();
        MainActivity main = openMarketsTab();
        View page = fragment(main, OptionTransactionPairFragment.class).getView();
        RecyclerView recommended = page.findViewById(R.id.recommend_recycleview);
        // The adapter count is checked, not children, so all six recommendations must have arrived
        // even if fewer rows are laid out.
        waitUntil("the recommendations", () -> recommended.getAdapter().getItemCount() == 6);
        assertTrue(texts(recommended.getChildAt(0)).contains("BTC"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.recommend_layout).getVisibility());

        // One tap adds all six, sent as a single batch request.
        tap(page.findViewById(R.id.click_to_add_tv));

        RecyclerView list = page.findViewById(R.id.recyclerview);
        waitUntil("the watchlist", () -> list.getAdapter().getItemCount() == 6);
        assertTrue(requestsSince(mark).contains("POST coin/optional/batch"));
        assertEquals(View.GONE, page.findViewById(R.id.recommend_layout).getVisibility());
        List<String> first = texts(list.getChildAt(0));
        // The pair shows base and quote as separate texts, e.g. "BTC" and "/USDT".
        assertTrue(first.toString(), first.contains("BTC") && first.contains("/USDT"));

        // The price subscription must name coin 1 with quote 3 on exchange 8888 before a push can
        // reach the first row.
        waitUntil("the price subscription", () -> server.socket().subscriptions().contains("market.price.spec.set 1:3:8888"));
        // before is read after the subscription, so the change waited for next comes from the
        // pushed frames.
        String before = text(list.getChildAt(0), R.id.price_tv);
        server.socket().pushAll();
        waitUntil("a live price", () -> !text(list.getChildAt(0), R.id.price_tv).equals(before));
    }

    /** Taps the swipe menu item of a search result row, as a finger does once the row is swiped open. */
    private static void tapSwipeMenu(RecyclerView results, int i) {
        // swipe_right is the swipe library's right-hand menu on the row; its first child is the
        // item tapped, and i counts laid-out children only.
        ViewGroup menu = results.getChildAt(i).findViewById(com.yanzhenjie.recyclerview.x.R.id.swipe_right);
        tap(menu.getChildAt(0));
    }

    @Test
    public void aSearchResultSwipedIntoTheWatchlistShowsThereAndSwipedAgainLeavesIt() {
        int mark = requestCount();
        logIn();
        MainActivity main = openMarketsTab();
        View page = fragment(main, OptionTransactionPairFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.recyclerview);
        // Visible recommendations mean the user's watchlist starts empty.
        waitUntil("the recommendations", () -> page.findViewById(R.id.recommend_layout).getVisibility() == View.VISIBLE);

        SearchActivity search = openSearch(main);
        RecyclerView hot = search.findViewById(R.id.hot_bt_recyclerview);
        waitUntil("the hot searches", () -> hot.getChildCount() == 3);
        // typed marks the log just before the hot-word tap, so only the searches it caused are
        // counted below.
        int typed = requestCount();
        tapRow(hot, 1);
        RecyclerView results = fragment(search, SearchCoinResultFragment.class).getView().findViewById(R.id.recyclerview);
        waitUntil("the results", () -> results.getChildCount() > 0);
        // the key typed reruns the search 600 ms later; swiping before its answer is in would let
        // that answer, asked before the pair was added, mark the row as not in the watchlist again
        waitUntil("the search rerun", () -> Collections.frequency(requestsSince(typed), "GET market/search") > 1);
        // The row's text is captured before the swipe, which redraws the row.
        String pair = String.join(" ", texts(results.getChildAt(0)));

        tapSwipeMenu(results, 0);
        // Both must hold at once: one watched pair and the recommendations hidden.
        waitUntil("the watchlist with the pair", () -> list.getAdapter().getItemCount() == 1
                && page.findViewById(R.id.recommend_layout).getVisibility() == View.GONE);
        assertTrue(requestsSince(mark).contains("POST coin/optional"));
        // The watchlist row's first text must appear within the search row's joined texts.
        assertTrue(pair + " / " + texts(list.getChildAt(0)), pair.contains(texts(list.getChildAt(0)).get(0)));

        // the first swipe redrew the row: swipe again once the results have settled
        waitUntil("the results settled", () -> !results.isLayoutRequested() && !results.hasPendingAdapterUpdates());
        tapSwipeMenu(results, 0);
        // The second swipe on the same row removes the pair, and the recommendations return once
        // the watchlist is empty again.
        waitUntil("the watchlist without it", () -> page.findViewById(R.id.recommend_layout).getVisibility() == View.VISIBLE);
    }

    /**
     * Strips everything but digits and dots from equal_last_tv, e.g. "≈$0.51" becomes 0.51; a
     * minus sign is dropped too.
     */
    private static List<Double> prices(RecyclerView list) {
        List<Double> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(Double.parseDouble(text(list.getChildAt(i), R.id.equal_last_tv).replaceAll("[^0-9.]", "")));
        }
        return out;
    }

    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // name_tv of each laid-out row, in screen order.
        for (int i = 0; i < list.getChildCount(); i++) out.add(text(list.getChildAt(i), R.id.name_tv));
        return out;
    }

    /**
     * True when each neighbour pair moves in direction (1 rising, -1 falling) or stays equal, and
     * there are more than two values: [1,2,3] with 1 gives true, [3,2,1] with 1 fails at
     * compare(2,3)*1 = -1, and any list of two or fewer is false.
     */
    private static boolean ordered(List<Double> values, int direction) {
        for (int i = 1; i < values.size(); i++) {
            if (Double.compare(values.get(i), values.get(i - 1)) * direction < 0) return false;
        }
        return values.size() > 2;
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void thePriceHeaderSortsAGuestsAndThenAUsersWatchlistUpThenDownThenBackToItsOwnOrder() {
        // a guest's pairs are kept on the device and sent with the sort (market/search/coinpair)
        int mark = requestCount();
        // The first pass runs as a guest, before logIn.
        sortByPrice();
        assertTrue(requestsSince(mark).contains("POST market/search/coinpair"));
        SPUtils.put(context, "LocalOptionPair", "");
        logIn();
        sortByPrice();
    }

    private void sortByPrice() {
        MainActivity main = openMarketsTab();
        View page = fragment(main, OptionTransactionPairFragment.class).getView();
        RecyclerView recommended = page.findViewById(R.id.recommend_recycleview);
        waitUntil("the recommendations", () -> recommended.getAdapter().getItemCount() == 6);
        // Each pass fills the watchlist from the six recommendations, so the guest and the user
        // sort the same pairs.
        tap(page.findViewById(R.id.click_to_add_tv));
        RecyclerView list = page.findViewById(R.id.recyclerview);
        // More than two laid-out rows are also awaited, as ordered needs at least three values.
        waitUntil("the watchlist", () -> list.getAdapter().getItemCount() == 6 && list.getChildCount() > 2);
        List<String> own = names(list);
        // The starting order must not already be rising, or the first wait below would pass
        // without any sort.
        assertTrue(prices(list).toString(), !ordered(prices(list), 1));

        // Each tap on sort_three_layout moves on: first rising, then falling, then back to the
        // order saved in own.
        tap(page.findViewById(R.id.sort_three_layout));
        waitUntil("rising prices", () -> ordered(prices(list), 1));
        tap(page.findViewById(R.id.sort_three_layout));
        waitUntil("falling prices", () -> ordered(prices(list), -1));
        tap(page.findViewById(R.id.sort_three_layout));
        waitUntil("the watchlist's own order", () -> names(list).equals(own));
    }
}
