/*
 * Opens ExchangeDetailActivity by tapping a row of SearchActivity's hot exchange list and checks
 * that each tab shows that exchange's own data. For the first row, Huobi with id 4, the test
 * checks the quotes, notices and tweets tabs and the exchange/4 requests behind them. It also
 * checks that the add button toggles the exchange in the user's chosen list with PUT
 * exchange/optional/4 and a toast. For the second row, Binance, it checks the description, the
 * pair count, the summed 24 h volume, a single USDT quote tab, and a pair row that opens
 * SingleCurrencyActivity with exchange_id "2".
 */
package com.qm.bitdata.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.Quotation.activity.ExchangeDetailActivity;
import com.qm.bitdata.pro.business.Quotation.fragmen.ExchangeNoticeFragment;
import com.qm.bitdata.pro.business.Quotation.fragmen.ExchangeQuotationFragment;
import com.qm.bitdata.pro.business.Quotation.fragmen.ExchangeTwitterFragment;
import com.qm.bitdata.pro.business.search.SearchActivity;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;

import org.junit.Test;

/** ExchangeDetailActivity as a hot exchange of the search screen opens it. */
public class ExchangeDetailTest extends MarketTestCase {

    @Test
    public void aHotExchangeShowsItsQuotesNoticesAndTweetsAndLeavesAndRejoinsTheChosenOnes() {
        // The mark is taken before the login, so requestsSince sees every request of the flow.
        int mark = requestCount();
        logIn();
        SearchActivity search = openSearch();
        RecyclerView hot = search.findViewById(R.id.hot_exchange_recyclerview);
        waitUntil("the hot exchanges", () -> hot.getChildCount() > 0);
        tapRow(hot, 0);
        Intent intent = nextStarted();
        assertEquals(ExchangeDetailActivity.class.getName(), intent.getComponent().getClassName());

        ExchangeDetailActivity detail = start(ExchangeDetailActivity.class, intent);
        assertEquals("Huobi", text(detail.getWindow().getDecorView(), R.id.exchange_name));
        RecyclerView quotes = fragment(detail, ExchangeQuotationFragment.class).getView().findViewById(R.id.recyclerview);
        waitUntil("the exchange's pairs", () -> quotes.getChildCount() > 0);
        assertTrue(texts(quotes.getChildAt(0)).toString(), texts(quotes.getChildAt(0)).contains("BTC"));
        assertTrue(requestsSince(mark).contains("GET exchange/4/info"));
        SegmentTabLayout tabs = detail.findViewById(R.id.tab_layout);
        // Tab index 1 selects the notices page and index 2 the tweets page; fragment(...) waits
        // for each page's fragment after its tap.
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        RecyclerView notices = fragment(detail, ExchangeNoticeFragment.class).getView().findViewById(R.id.recyclerview);
        waitUntil("the notices", () -> notices.getChildCount() > 0);
        assertTrue(texts(notices.getChildAt(0)).contains("Huobi delists three small-cap pairs")); // Huobi's own notices
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(2));
        RecyclerView tweets = fragment(detail, ExchangeTwitterFragment.class).getView().findViewById(R.id.recyclerview);
        // Huobi's own tweets
        waitUntil("the tweets", () -> tweets.getChildCount() == 2);
        assertTrue(requestsSince(mark).contains("GET exchange/4/twitter"));
        for (int i = 0; i < 2; i++) {
            assertTrue(text(tweets.getChildAt(i), R.id.en_tv), text(tweets.getChildAt(i), R.id.en_tv).startsWith("Huobi "));
        }

        // The first tap sends the PUT and toasts "Removed", so Huobi starts out in the user's
        // chosen list.
        tap(detail.findViewById(R.id.add_layout));
        waitUntil("the add", () -> requestsSince(mark).contains("PUT exchange/optional/4"));
        waitUntil("the notice", () -> lastToast() != null);
        assertEquals("Removed", lastToast());

        // A second screen built from the same intent must toast "Added" when add is tapped, so the
        // toggle follows the state the first tap left.
        ExchangeDetailActivity again = start(ExchangeDetailActivity.class, intent);
        // Idling 500 ms lets the new screen finish loading before its add button is tapped.
        idle(500);
        tap(again.findViewById(R.id.add_layout));
        waitUntil("the added notice", () -> "Added".equals(lastToast()));
    }

    @Test
    public void anotherExchangeShowsItsOwnDescriptionFiguresAndPairs() {
        SearchActivity search = openSearch();
        RecyclerView hot = search.findViewById(R.id.hot_exchange_recyclerview);
        waitUntil("the hot exchanges", () -> hot.getChildCount() > 1);
        tapRow(hot, 1);
        ExchangeDetailActivity detail = start(ExchangeDetailActivity.class, nextStarted());
        assertEquals("Binance", text(detail.getWindow().getDecorView(), R.id.exchange_name));
        waitUntil("the description", () -> text(detail.findViewById(R.id.content_tv)).equals("Binance is a digital asset exchange."));
        // the market's five pairs on Binance, their 24 h volumes summed
        assertEquals("Pairs: 5", text(detail.findViewById(R.id.exchange_num_tv)));
        // Only the ending is compared: the total's text has a prefix before the summed figure
        // 824312094.90.
        assertTrue(text(detail.findViewById(R.id.total_tv)), text(detail.findViewById(R.id.total_tv)).endsWith("824312094.90"));
        RecyclerView quotes = fragment(detail, ExchangeQuotationFragment.class).getView().findViewById(R.id.recyclerview);
        waitUntil("the exchange's pairs", () -> quotes.getChildCount() > 0);
        // Binance's pairs are all quoted in USDT: one quote tab
        SlidingTabLayout quoteTabs = detail.findViewById(R.id.common_tablayout);
        // All of Binance's pairs are quoted in USDT, so the quote tab strip holds one tab.
        assertEquals(1, quoteTabs.getTabCount());
        assertEquals("USDT", quoteTabs.getTitleView(0).getText().toString());
        // Tapping the first pair passes the exchange's own id, "2", to the pair screen.
        tapRow(quotes, 0);
        Intent pair = nextStarted();
        assertEquals(SingleCurrencyActivity.class.getName(), pair.getComponent().getClassName());
        assertEquals("2", pair.getStringExtra("exchange_id"));
    }
}
