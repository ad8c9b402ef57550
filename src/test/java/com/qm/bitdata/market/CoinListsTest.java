/*
 * Tests the coins page of the Markets tab, reached by tapping the second segment of MainActivity's
 * tabLayout. listOf waits until a fragment's recyclerview has both adapter items and laid-out
 * rows. The tests then read row texts, tap rows, and check the fake server's request log and
 * socket subscriptions. They cover the four lists, a live price push, and a row opening
 * SingleCurrencyActivity. They also cover a category opening ConceptualSectionDetailActivity with
 * its three coins and their rise and fall counts, and the pairs list paging until the server's 22
 * pairs are all loaded.
 */
package com.qm.bitdata.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SegmentTabLayout;
import com.qm.bitdata.pro.MainActivity;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.Quotation.activity.ConceptualSectionDetailActivity;
import com.qm.bitdata.pro.business.Quotation.fragmen.ConceptualSectionFragment;
import com.qm.bitdata.pro.business.Quotation.fragmen.CurrencySelectionFragment;
import com.qm.bitdata.pro.business.Quotation.fragmen.QuotationCurrencyfragment;
import com.qm.bitdata.pro.business.Quotation.fragmen.SingleCurrencyFragment;
import com.qm.bitdata.pro.business.Quotation.fragmen.TransactionPairFragment;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The coins page of the Markets tab (QuotationCurrencyfragment) and its four lists. */
public class CoinListsTest extends MarketTestCase {

    private MainActivity openCoinsPage() {
        MainActivity main = openMarketsTab();
        SegmentTabLayout switcher = main.findViewById(R.id.tabLayout);
        // The segment views sit inside the layout's first child; index 1 is the second segment,
        // the coins page.
        tap(((ViewGroup) switcher.getChildAt(0)).getChildAt(1));
        return main;
    }

    private static RecyclerView listOf(Fragment page) {
        RecyclerView list = page.getView().findViewById(R.id.recyclerview);
        // Both conditions are needed: the adapter can hold items before the RecyclerView has laid
        // out any child rows for getChildAt to read.
        waitUntil(page.getClass().getSimpleName() + " rows", () -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void theFourListsShowTheirRowsWithLivePricesAndARowOpensTheCoin() {
        MainActivity main = openCoinsPage();
        View coins = fragment(main, QuotationCurrencyfragment.class).getView();

        RecyclerView ranking = listOf(fragment(main, SingleCurrencyFragment.class));
        assertTrue(texts(ranking.getChildAt(0)).contains("BTC"));
        // Waiting for the "market.price.spec.set 1" subscription before pushAll makes sure the
        // pushed prices are sent after the list has subscribed. The row's last_tv text is then
        // polled until it differs from the value read before the push.
        waitUntil("the price subscription", () -> server.socket().subscriptions().contains("market.price.spec.set 1"));
        String before = text(ranking.getChildAt(0), R.id.last_tv);
        server.socket().pushAll();
        waitUntil("a live price", () -> !text(ranking.getChildAt(0), R.id.last_tv).equals(before));
        tapRow(ranking, 0);
        Intent coin = nextStarted();
        assertEquals(SingleCurrencyActivity.class.getName(), coin.getComponent().getClassName());
        // The first ranking row, the BTC row, passes coinbase_id "1" to the coin screen.
        assertEquals("1", coin.getStringExtra("coinbase_id"));

        tap(coins.findViewById(R.id.tab_two_layout));
        RecyclerView pairs = listOf(fragment(main, TransactionPairFragment.class));
        assertTrue(texts(pairs.getChildAt(0)).containsAll(java.util.Arrays.asList("BTC", "/USDT")));

        tap(coins.findViewById(R.id.tab_three_layout));
        RecyclerView hot = listOf(fragment(main, CurrencySelectionFragment.class));
        assertTrue(texts(hot.getChildAt(0)).toString(), texts(hot.getChildAt(0)).contains("BDT"));

        tap(coins.findViewById(R.id.tab_four_layout));
        RecyclerView categories = listOf(fragment(main, ConceptualSectionFragment.class));
        // Joining the row's texts with spaces makes the check a substring search over the whole
        // row, so the name is found even inside a longer text.
        assertTrue(texts(categories.getChildAt(0)).toString(), String.join(" ", texts(categories.getChildAt(0))).contains("Platform tokens"));
    }

    // at a phone's size, where the category's three coins stand under its header
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aCategoryOpensItsCoinsWithTheirCountsAndLivePrices() {
        // The mark is taken before the screen opens, so requestsSince covers the category request
        // that follows the tap.
        int mark = requestCount();
        MainActivity main = openCoinsPage();
        tap(fragment(main, QuotationCurrencyfragment.class).getView().findViewById(R.id.tab_four_layout));
        // the second category, "Payments", led by XRP
        tapRow(listOf(fragment(main, ConceptualSectionFragment.class)), 1);
        Intent intent = nextStarted();
        assertEquals(ConceptualSectionDetailActivity.class.getName(), intent.getComponent().getClassName());

        ConceptualSectionDetailActivity detail = start(ConceptualSectionDetailActivity.class, intent);
        RecyclerView list = detail.findViewById(R.id.recyclerview);
        // Exactly three rows are expected because, at the w360dp-h640dp size, all three of the
        // category's coins are laid out.
        waitUntil("the category's coins", () -> list.getChildCount() == 3);
        // Row index 1 is the second category, whose id 2 appears in the request path.
        assertTrue(requestsSince(mark).contains("GET coin/category/2/coin"));
        assertEquals(Arrays.asList("XRP", "LTC", "EOS"), Arrays.asList(text(list.getChildAt(0), R.id.name_tv),
                text(list.getChildAt(1), R.id.name_tv), text(list.getChildAt(2), R.id.name_tv)));
        View header = detail.getWindow().getDecorView();
        // The counts are read through the decor view; the three coins split into one rising and
        // two falling.
        waitUntil("the counts", () -> "1".equals(text(header, R.id.up_num_tv)) && "2".equals(text(header, R.id.down_num_tv)));
        waitUntil("the price subscription", () -> server.socket().subscriptions().contains("market.price.spec.set 6"));
    }

    @Test
    public void thePairsListLoadsMoreOnScrollUntilTheServerHasNoMore() {
        MainActivity main = openCoinsPage();
        tap(fragment(main, QuotationCurrencyfragment.class).getView().findViewById(R.id.tab_two_layout));
        RecyclerView pairs = listOf(fragment(main, TransactionPairFragment.class));
        // The first page holds 15 pairs.
        assertEquals(15, pairs.getAdapter().getItemCount());
        long asked = pairRequests();
        // The first scroll loads page 2 and brings the total to 22. The second scroll and the idle
        // give a page 3 request the chance to be sent. The count of GET market/coinpair requests
        // must still have grown by only one.
        scrollToEnd(pairs);
        waitUntil("page 2", () -> pairs.getAdapter().getItemCount() > 15);
        scrollToEnd(pairs);
        idle(500);
        // market/coinpair holds 22 pairs: page 2 brings the last 7 and no page 3 is asked for
        assertEquals(22, pairs.getAdapter().getItemCount());
        assertEquals(asked + 1, pairRequests());
    }

    private long pairRequests() {
        // Counts only log entries equal to "GET market/coinpair", so requests to other paths are
        // ignored.
        return server.requests().stream().filter("GET market/coinpair"::equals).count();
    }
}
