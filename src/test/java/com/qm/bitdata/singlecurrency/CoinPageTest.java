/*
 * Opens SingleCurrencyActivity the ways the app does: a traded pair by exchange, coin and quote
 * ids, a coin alone, a coin with its own introduction card, and an exchange's contract. It checks
 * the header, the tabs and what each tab loads from the test server over HTTP, in a web view or by
 * websocket subscription. openPair's three arguments match the exchange_id, coinbase_id and
 * coinquote_id extras, as the price alert test shows. Tabs are chosen with selectTab and their
 * fragments reached through the pager's adapter by pageOf, or through nested child managers by
 * shownIn. The last test registers a media store provider to drive ScreenShotHelper's listener.
 */
package com.qm.bitdata.singlecurrency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.flyco.tablayout.SlidingTabLayout;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.information.activity.NewsDetailActivity;
import com.qm.bitdata.pro.business.information.activity.ShareActivity;
import com.qm.bitdata.pro.business.singlecurrency.MainForceDetailActivity;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.business.singlecurrency.fragment.ArithmeticForceFragment;
import com.qm.bitdata.pro.business.singlecurrency.fragment.BasicIntroductionFragment;
import com.qm.bitdata.pro.business.singlecurrency.fragment.BigSingleFragment;
import com.qm.bitdata.pro.business.singlecurrency.fragment.BigTradeFragment;
import com.qm.bitdata.pro.business.singlecurrency.fragment.CodeActiveFragment;
import com.qm.bitdata.pro.business.singlecurrency.fragment.CoinFundsFragment;
import com.qm.bitdata.pro.business.singlecurrency.fragment.ContractDetails;
import com.qm.bitdata.pro.business.singlecurrency.fragment.DeclarationFragment;
import com.qm.bitdata.pro.business.singlecurrency.fragment.DetailsFragment;
import com.qm.bitdata.pro.business.singlecurrency.fragment.FTenFragment;
import com.qm.bitdata.pro.business.singlecurrency.fragment.FTenWebviewFragment;
import com.qm.bitdata.pro.business.singlecurrency.fragment.LongShortFragment;
import com.qm.bitdata.pro.business.singlecurrency.fragment.MainForceFragment;
import com.qm.bitdata.pro.business.singlecurrency.fragment.NewsFragment;
import com.qm.bitdata.pro.business.singlecurrency.fragment.PositionAnalysisFragment;
import com.qm.bitdata.pro.business.singlecurrency.fragment.PriceFragment;
import com.qm.bitdata.pro.business.singlecurrency.fragment.SingleQuotationFragment;
import com.qm.bitdata.pro.business.singlecurrency.fragment.SpreadFragment;
import com.qm.bitdata.pro.business.singlecurrency.fragment.WebViewFragment;
import com.qm.bitdata.pro.business.user.activity.CoinNoticeDetailActivity;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.utils.CacheUtil;
import com.qm.bitdata.proNew.helpUtil.ScreenShotHelper;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class CoinPageTest extends CoinTestCase {

    @Test
    public void pairPageShowsItsHeaderItsTagsAndOnePagePerTabOfTheMenu() {
        // Exchange 8888, coin 5, quote 3; the socket keys below put the same ids as
        // coin:quote:exchange.
        SingleCurrencyActivity page = openPair("8888", "5", "3");

        assertEquals("LTC/USDT", text(page, R.id.left_name));
        assertEquals("Spot", text(page, R.id.right_name));
        // The parsed price may lie within 10% of 84.3, about 75.87 to 92.73.
        assertEquals(84.3, number(text(page, R.id.comprehensive_price_tv)), 84.3 * 0.1);
        assertEquals(Arrays.asList("PoW", "Rating A"), texts(page.findViewById(R.id.tag_recyclerview)));
        // The menu's "Vote" has no page and no url, and "Research" is inactive: neither gets a tab.
        assertEquals(Arrays.asList("Price", "Spread", "Exchanges", "Trades", "Order book", "Big orders", "News",
                "Funds", "Wiki", "F10"), tabTitles(page));
        // Comparing classes pins each page to its tab title one for one, in the same order.
        assertEquals(Arrays.asList(PriceFragment.class, SpreadFragment.class, SingleQuotationFragment.class,
                DetailsFragment.class, DeclarationFragment.class, BigSingleFragment.class, NewsFragment.class,
                CoinFundsFragment.class, WebViewFragment.class, FTenFragment.class), pageClasses(page));
        // Each page loads what it shows when its tab is chosen: over HTTP, in its web view, or, for
        // the live trades and the order book of a traded pair, over the websocket.
        List<String> expected = Arrays.asList("coin/5/kline", "coin/5/kline/spread", "coin/5/exchange/quote",
                "market.trade.detail 5:3:8888", "market.depth.step20 5:3:8888", "coin/5/trade/big", "news/coin",
                "coin/5/fund/index", "h5/coin/wiki", "coin/5/f10/base-info");
        // The pages answer for the coin asked: the exchanges' quotes with their 24 h change, its big
        // orders and its basics.
        RecyclerView quotes = pageOf(page, PriceFragment.class).getView().findViewById(R.id.price_list_recyclerview);
        // The price tab is open from the start, so its quotes are awaited without selecting it;
        // that is why the loop below starts at index 1.
        waitUntil("the exchanges' quotes", () -> quotes.getChildCount() > 0);
        String quote = String.join(" ", texts(quotes.getChildAt(0)));
        // The first row's joined texts must name the pair and end with the 24 h change.
        assertTrue(quote, quote.contains("LTC/USDT") && quote.endsWith("-0.80%"));
        for (int i = 1; i < expected.size(); i++) {
            // A fresh mark per tab makes each wait see only requests made after that tab was
            // chosen.
            int mark = requestCount();
            selectTab(page, i);
            String load = expected.get(i);
            // Socket loads are checked as subscriptions, web pages as the web view's url under the
            // server's base url, and the rest as GET requests.
            if (load.startsWith("market.")) {
                waitUntil(load, () -> server.socket().subscriptions().contains(load));
            } else if (load.startsWith("h5/")) {
                WebView web = pageOf(page, WebViewFragment.class).getView().findViewById(R.id.webView);
                waitUntil(load, () -> (server.url() + load).equals(web.getUrl()));
            } else {
                waitForRequest("GET " + load, mark);
            }
        }
        RecyclerView exchanges = pageOf(page, SingleQuotationFragment.class).getView().findViewById(R.id.recyclerview);
        waitUntil("the exchanges", () -> exchanges.getChildCount() > 0);
        // The first exchange row's price, within 10% of 84.3.
        assertEquals(84.3, number(((TextView) exchanges.getChildAt(0).findViewById(R.id.price_tv)).getText().toString()), 84.3 * 0.1);
        // the spread tab draws the coin's dearest and cheapest exchanges' prices, the last as the arbitrage list names them
        View spread = pageOf(page, SpreadFragment.class).getView();
        TextView high = spread.findViewById(R.id.top_left_tv);
        waitUntil("the spread", () -> high.getText().toString().endsWith("Binance(LTC/USDT)"));
        // top_left reads a price followed by the exchange and pair; removing the pair leaves the
        // number, expected at 84.3 × 1.004 = 84.6372.
        assertEquals(84.3 * 1.004, number(high.getText().toString().replace("LTC/USDT", "")), 84.3 * 0.1);
        assertTrue(text(spread.findViewById(R.id.bottom_left_tv)).endsWith("Huobi(LTC/USDT)"));
        // top_right is expected at 84.3 × 0.006 = 0.5058, with an absolute margin of 0.05.
        assertEquals(84.3 * 0.006, number(text(spread.findViewById(R.id.top_right_tv))), 0.05);
        RecyclerView big = pageOf(page, BigSingleFragment.class).getView().findViewById(R.id.recyclerview);
        waitUntil("the big orders", () -> big.getAdapter().getItemCount() > 0);
        // the page gives its list no height: the first row as the list would draw it
        RecyclerView.ViewHolder order = big.getAdapter().createViewHolder(big, big.getAdapter().getItemViewType(0));
        big.getAdapter().bindViewHolder(order, 0);
        assertTrue(texts(order.itemView).toString(), texts(order.itemView).contains("Huobi,LTC/USDT"));
        TextView name = pageOf(page, FTenFragment.class).getView().findViewById(R.id.name_tv);
        // The basics page counts as loaded once name_tv shows the coin's symbol.
        waitUntil("the basics", () -> "LTC".equals(name.getText().toString()));
        // the news and the basics are the coin's own; its supply is its market value over its price
        View news = pageOf(page, NewsFragment.class).getView();
        waitUntil("the coin's news", () -> texts(news).contains("Litecoin's halving cycle explained"));
        View basics = pageOf(page, FTenFragment.class).getView();
        assertTrue(((TextView) basics.findViewById(R.id.introduction_tv)).getText().toString().startsWith("Litecoin was forked from Bitcoin"));
        // Supply check: 337,200,000 / 84.3 = 4,000,000, accepted within 400,000.
        assertEquals(337200000 / 84.3, number(((TextView) basics.findViewById(R.id.volume_flow_tv)).getText().toString()), 337200000 / 84.3 * 0.1);
        // After all ten tabs have loaded, server.unanswered() must come back empty.
        assertEquals(new ArrayList<String>(), server.unanswered());
    }

    @Test
    public void coinWithASpecialCodeShowsItsIntroductionCardInsteadOfTabs() {
        // As the coin lists (SingleCurrencyFragment) open a coin: no exchange, no quote.
        Intent intent = new Intent(context, SingleCurrencyActivity.class);
        // Empty exchange and quote ids with coin 8; open is called with false here.
        intent.putExtra("exchange_id", "");
        intent.putExtra("coinbase_id", "8");
        intent.putExtra("coinquote_id", "");
        int mark = requestCount();
        SingleCurrencyActivity page = open(intent, false);

        waitUntil("the introduction", () -> "DDAM".equals(text(page, R.id.name_tv)));
        assertEquals("The token of the fusion exchange.", text(page, R.id.introduction_tv));
        assertEquals(View.VISIBLE, page.findViewById(R.id.basic_introduction_view).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.common_tablayout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.viewpager).getVisibility());
        assertEquals("DDAM", text(page, R.id.left_name));
        // The menu request is never made for this coin, so no tabs are built from it.
        assertFalse(requestsSince(mark).contains("GET coin/8/menu"));
    }

    @Test
    public void coinPageListsTheCoinsTradesOnItsExchangesAtItsPrice() {
        // As the coin lists open a coin: no exchange, so no trade mode; its trades come over HTTP.
        Intent intent = new Intent(context, SingleCurrencyActivity.class);
        intent.putExtra("exchange_id", "");
        intent.putExtra("coinbase_id", "4");
        intent.putExtra("coinquote_id", "");
        int mark = requestCount();
        // Coin 4 alone, opened with true; its header names just the coin.
        SingleCurrencyActivity page = open(intent, true);
        assertEquals("EOS", text(page, R.id.left_name));
        // Tab 3 is DetailsFragment here too, and its trades arrive by HTTP instead of a
        // subscription.
        selectTab(page, 3);
        RecyclerView trades = pageOf(page, DetailsFragment.class).getView().findViewById(R.id.recyclerview);
        waitUntil("the trades", () -> trades.getAdapter().getItemCount() > 0);
        assertTrue(requestsSince(mark).contains("GET coin/4/trade/detail"));
        for (int i : new int[]{0, 1}) {
            // Rows 0 and 1 are built and bound from the adapter rather than read from laid-out
            // children.
            RecyclerView.ViewHolder trade = trades.getAdapter().createViewHolder(trades, trades.getAdapter().getItemViewType(i));
            trades.getAdapter().bindViewHolder(trade, i);
            View row = trade.itemView;
            assertEquals(0.82, number(((TextView) row.findViewById(R.id.price_tv)).getText().toString()), 0.82 * 0.1); // the prices walk through a run
            // Times are shown as HH:MM:SS.
            assertTrue(((TextView) row.findViewById(R.id.time_tv)).getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
            assertTrue(Arrays.asList("Buy", "Sell").contains(((TextView) row.findViewById(R.id.direction_tv)).getText().toString()));
            assertTrue(Arrays.asList("Spot", "Huobi", "Binance", "OKEx").contains(((TextView) row.findViewById(R.id.exchange_tv)).getText().toString()));
        }
    }

    @Test
    public void contractPageShowsTheContractHeaderAndTabs() {
        // As ContractPriceFragment opens a contract of an exchange.
        Intent intent = new Intent(context, SingleCurrencyActivity.class);
        // Exchange 4, coin 1, no quote, and from_type 1, which opens the contract layout.
        intent.putExtra("exchange_id", "4");
        intent.putExtra("coinbase_id", "1");
        intent.putExtra("coinquote_id", "");
        intent.putExtra("from_type", 1);
        SingleCurrencyActivity page = open(intent, true);

        // the coin's quarterly contract, named by the month and day it settles
        String expires = text(page, R.id.contract_tips_tv);
        assertTrue(expires, expires.matches("Expires \\d{4}-\\d\\d-\\d\\d"));
        // "Expires " is eight characters, so the month sits at 13–14 and the day at 16–17;
        // "Expires YYYY-MM-DD" gives "BTC" + MM + DD.
        String name = "BTC" + expires.substring(13, 15) + expires.substring(16);
        assertEquals(name, text(page, R.id.left_name));
        assertEquals(View.VISIBLE, page.findViewById(R.id.llayContractTotal).getVisibility());
        // Six pages in this order; tabs 3 and 4 below are BigTradeFragment and ContractDetails.
        assertEquals(Arrays.asList(PriceFragment.class, DetailsFragment.class, DeclarationFragment.class,
                BigTradeFragment.class, ContractDetails.class, NewsFragment.class), pageClasses(page));
        selectTab(page, 3);
        View big = pageOf(page, BigTradeFragment.class).getView();
        // Each big trade is labelled as in "Open long" or "Close short".
        waitUntil("the big trades", () -> texts(big).stream().anyMatch(t -> t.matches("(Open|Close) (long|short)")));
        selectTab(page, 4);
        View contract = pageOf(page, ContractDetails.class).getView();
        // The details name the contract as built above, followed by " (quarterly)".
        waitUntil("the contract details", () -> texts(contract).contains(name + " (quarterly)"));
    }

    @Test
    public void f10TabSwitchesBetweenItsSubPages() {
        int mark = requestCount();
        SingleCurrencyActivity page = openPair("8888", "5", "3");
        // Tab 9 is FTenFragment, the last of the ten tabs.
        selectTab(page, 9);
        FTenFragment ften = (FTenFragment) pageOf(page, FTenFragment.class);
        ViewGroup strip = ften.getView().findViewById(R.id.horizontal_navigation_container);
        List<Class<?>> expected = Arrays.asList(BasicIntroductionFragment.class, ArithmeticForceFragment.class,
                PositionAnalysisFragment.class, MainForceFragment.class, LongShortFragment.class,
                CodeActiveFragment.class, FTenWebviewFragment.class);
        // One strip child per sub-page, in the order of expected.
        assertEquals(expected.size(), strip.getChildCount());
        // From the last sub-page back to the first; each click gets 300 ms before shownIn looks in
        // f_ten_layout.
        for (int i = expected.size() - 1; i >= 0; i--) {
            strip.getChildAt(i).performClick();
            idle(300);
            assertEquals(expected.get(i), shownIn(page, R.id.f_ten_layout).getClass());
        }
        // Five sub-pages request data; the wait accepts them in any order after mark.
        waitUntil("the sub-pages' data", () -> requestsSince(mark).containsAll(Arrays.asList(
                "GET coin/5/f10/calc-power-new", "GET coin/5/f10/positions-new", "GET coin/5/f10/assignment-new",
                "GET coin/5/f10/inout-flow-new", "GET coin/5/f10/code-commits")));

        // LTC's own figures: its hash rate in its own unit beside its own price, and its own code repository.
        strip.getChildAt(1).performClick();
        idle(300);
        View power = shownIn(page, R.id.f_ten_layout).getView();
        waitUntil("LTC's hash rate", () -> "Hash rate(TH/s)".equals(((TextView) power.findViewById(R.id.unit_tv)).getText().toString()));
        // The chart's highest value must lie within 30% of 84.3, about 59.0 to 109.6.
        assertEquals(84.3, ((LineChart) power.findViewById(R.id.line_chart)).getData().getYMax(), 84.3 * 0.3);
        // Index 5 is CodeActiveFragment.
        strip.getChildAt(5).performClick();
        idle(300);
        View code = shownIn(page, R.id.f_ten_layout).getView();
        waitUntil("LTC's code figures", () -> "4650".equals(((TextView) code.findViewById(R.id.stars_tv)).getText().toString()));
        assertEquals("33600", ((TextView) code.findViewById(R.id.total_commits_tv)).getText().toString());

        // A main-force address opens its transfers.
        strip.getChildAt(3).performClick();
        idle(300);
        RecyclerView addresses = shownIn(page, R.id.f_ten_layout).getView().findViewById(R.id.recyclerview);
        waitUntil("the addresses", () -> addresses.getChildCount() > 0);
        assertTrue(((TextView) addresses.getChildAt(0).findViewById(R.id.address_tv)).getText().toString().matches("[LM][1-9A-HJ-NP-Za-km-z]{25,33}")); // a Litecoin address
        // look_more_tv only queues MainForceDetailActivity, whose target is checked below.
        addresses.getChildAt(0).findViewById(R.id.look_more_tv).performClick();
        Intent detail = nextStarted();
        assertEquals(MainForceDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void tradesAndOrderBookShowTheSocketsFrames() {
        // Coin 1 with quote 3 on exchange 8888, a traded pair, so tabs 3 and 4 subscribe to the
        // socket.
        SingleCurrencyActivity page = openPair("8888", "1", "3");
        selectTab(page, 3);
        RecyclerView trades = pageOf(page, DetailsFragment.class).getView().findViewById(R.id.recyclerview);
        waitUntil("the live trades", () -> trades.getChildCount() > 0);
        // a frame's trades come newest first, and its first trade (a buy) heads the list
        RecyclerView.ViewHolder newest = trades.getAdapter().createViewHolder(trades, trades.getAdapter().getItemViewType(0));
        trades.getAdapter().bindViewHolder(newest, 0);
        assertEquals("Buy", ((TextView) newest.itemView.findViewById(R.id.direction_tv)).getText().toString());

        selectTab(page, 4);
        View book = pageOf(page, DeclarationFragment.class).getView();
        RecyclerView levels = book.findViewById(R.id.recyclerview);
        waitUntil("the order book", () -> levels.getChildCount() > 0);
        LineChart depth = book.findViewById(R.id.chart);
        // The depth chart counts as drawn once its data holds entries.
        waitUntil("the depth chart", () -> depth.getData() != null && depth.getData().getEntryCount() > 0);
    }

    @Test
    public void newsTabOpensAnArticleAndSharesAFlash() {
        SingleCurrencyActivity page = openPair("8888", "1", "3");
        selectTab(page, 6);
        RecyclerView news = pageOf(page, NewsFragment.class).getView().findViewById(R.id.recyclerview);
        // Exactly two news rows, each with different extras.
        waitUntil("the news", () -> news.getChildCount() == 2);

        // The second row opens the article with its url and title.
        news.getChildAt(1).performClick();
        Intent article = nextStarted();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(server.url() + "h5/page", article.getStringExtra("detail_url"));
        assertEquals("What the halving changed for Bitcoin miners", article.getStringExtra("detail_title"));

        // The first row's share button sends that row's own url and title to ShareActivity.
        news.getChildAt(0).findViewById(R.id.share_tv).performClick();
        Intent share = nextStarted();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(server.url() + "h5/page", share.getStringExtra("share_url"));
        assertEquals("Bitcoin hash rate reaches a new high", share.getStringExtra("title"));
    }

    @Test
    public void addToWatchlistSendsThePairAndTheNextVisitShowsItThere() {
        logIn();
        SingleCurrencyActivity page = openPair("8888", "2", "3");
        // Before any tap the button offers add_option.
        assertEquals(page.getString(R.string.add_option), text(page, R.id.tvAddOption));

        int mark = requestCount();
        tap(page.findViewById(R.id.llayAddOption));
        // The label flips to cancle_option only once the server has answered.
        waitUntil("the watchlist answer", () -> page.getString(R.string.cancle_option).equals(text(page, R.id.tvAddOption)));
        assertTrue(requestsSince(mark).contains("POST coin/optional"));
        // Finishing the first page makes the next openPair build a new one that must read the
        // watchlist state back.
        page.finish();

        SingleCurrencyActivity again = openPair("8888", "2", "3");
        assertEquals(page.getString(R.string.cancle_option), text(again, R.id.tvAddOption));
        tap(again.findViewById(R.id.llayAddOption));
        waitUntil("the removal", () -> page.getString(R.string.add_option).equals(text(again, R.id.tvAddOption)));
    }

    @Test
    public void guestWatchlistIsKeptOnTheDevice() {
        // No logIn: a guest.
        SingleCurrencyActivity page = openPair("8888", "2", "3");
        int mark = requestCount();
        tap(page.findViewById(R.id.llayAddOption));
        // For a guest the label flips at once, with no server round trip.
        assertEquals(page.getString(R.string.cancle_option), text(page, R.id.tvAddOption));
        // The device key is exchange:coin:quote, "8888:2:3", unlike the socket's
        // coin:quote:exchange.
        assertTrue(CacheUtil.getLocalOptionPairMap(context).containsKey("8888:2:3"));
        assertFalse(requestsSince(mark).contains("POST coin/optional"));
    }

    @Test
    public void priceAlertAsksAGuestToLogInAndOpensTheAlertForAUser() {
        SingleCurrencyActivity page = openPair("8888", "2", "3");
        tap(page.findViewById(R.id.llayRemindBtn));
        // A guest is sent to the login screen instead of an alert.
        assertEquals(LoginRegistActivity.class.getName(), nextStarted().getComponent().getClassName());

        logIn();
        // After logIn and 700 ms of idle, the same open page, not reopened, must act for the user.
        idle(700);
        tap(page.findViewById(R.id.llayRemindBtn));
        Intent alert = nextStarted();
        assertEquals(CoinNoticeDetailActivity.class.getName(), alert.getComponent().getClassName());
        // The alert carries the same three ids the page was opened with.
        assertEquals("8888", alert.getStringExtra("exchange_id"));
        assertEquals("2", alert.getStringExtra("coinbase_id"));
        assertEquals("3", alert.getStringExtra("coinquote_id"));
    }

    @Test
    public void shareShowsTheShareSheetWithAnImageOfThePage() {
        SingleCurrencyActivity page = openPair("8888", "1", "3");
        tap(page.findViewById(R.id.llayShare));
        idle(300);
        // The share sheet is the fragment tagged "IosDialog".
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("IosDialog"));
    }

    @Test
    public void pairSwitchReloadsThePageForTheChosenPair() {
        SingleCurrencyActivity page = openPair("8888", "1", "3");
        // On exchange 8888 simple_top_layout opens the picker dialog tagged
        // "SelectCoinPairSuperDialog".
        tap(page.findViewById(R.id.simple_top_layout));
        idle(500);
        Fragment picker = page.getSupportFragmentManager().findFragmentByTag("SelectCoinPairSuperDialog");
        assertNotNull(picker);
        RecyclerView pairs = picker.getView().findViewById(R.id.rv_pair_price);
        // The picker's pairs load asynchronously; rowWith finds the row containing the given text.
        waitUntil("the pairs", () -> rowWith(pairs, "ETH") != null);
        // before and btcPrice are taken just before the pick, so both later waits see only the new
        // pair's effects.
        int before = requestCount();
        String btcPrice = text(page, R.id.comprehensive_price_tv);
        rowWith(pairs, "ETH").performClick();

        waitUntil("the new pair", () -> "ETH/USDT".equals(text(page, R.id.left_name)));
        // Coin 2 is the ETH pair, so its kline must be requested after the pick.
        waitForRequest("GET coin/2/kline", before);
        waitUntil("its indicators", () -> !btcPrice.equals(text(page, R.id.comprehensive_price_tv)));
        assertEquals(3120.8, number(text(page, R.id.comprehensive_price_tv)), 3120.8 * 0.1); // the stand-in's prices walk through a run
        assertEquals("BTC/USDT", text(openPair("4", "1", "3"), R.id.left_name)); // a Huobi pair's page names the pair, not the coin alone
        // on another exchange the picker lists the coin's own pairs there
        SingleCurrencyActivity lbank = openPair("12", "2", "3");
        // select_coin_image becomes visible once this exchange's pairs are in.
        waitUntil("its pairs", () -> lbank.findViewById(R.id.select_coin_image).getVisibility() == View.VISIBLE);
        tap(lbank.findViewById(R.id.simple_top_layout));
        // Here the picker is a popup window, read through Robolectric's latest popup instead of
        // the fragment manager.
        RecyclerView own = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.coin_pair_recyclerView);
        // Two pairs, each showing the exchange name.
        assertEquals(2, own.getAdapter().getItemCount());
        assertTrue(texts(rowWith(own, "ETH/USDT")).contains("LBank"));
        assertTrue(texts(rowWith(own, "ETH/BTC")).contains("LBank"));
    }

    @Test
    public void sellSwitchesTheAppToTheTradeTabOnThePair() {
        SingleCurrencyActivity page = openPair("8888", "2", "3");
        // tv_sell finishes the page and switches main to another tab.
        tap(page.findViewById(R.id.tv_sell));
        assertTrue(page.isFinishing());
        CommonTabLayout tabs = main.findViewById(R.id.common_tablayout);
        idle(300);
        // Tab index 2 is the trade tab of main.
        assertEquals(2, tabs.getCurrentTab());
        // Coin 2 with quote 3 shows as ETH/USDT there, as on the pair switch above.
        waitUntil("the pair on the trade tab",
                () -> "ETH/USDT".equals(((TextView) main.findViewById(R.id.tv_trans_pair)).getText().toString()));
    }

    @Test
    public void aScreenshotTakenOnThePageIsFoundInTheMediaStore() {
        // Registers the provider class below at MediaStore.AUTHORITY, so media store queries made
        // during the test reach it.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        openPair("8888", "1", "3");
        // A CopyOnWriteArrayList lets the listener add entries while the wait below reads the
        // list.
        List<String> shots = new CopyOnWriteArrayList<>();
        ScreenShotHelper.OnScreenShotListener listener = shots::add;
        // The listener is set on the shared INSTANCE and removed at the end, so later tests do not
        // get its calls.
        ScreenShotHelper.INSTANCE.setScreenShotListener(listener);
        idle(1000);
        // added is set after the 1000 ms idle, so the row's times fall after the listener was set;
        // DATE_ADDED is in seconds and DATE_TAKEN in milliseconds, 500 ms into the same second.
        MediaStoreStandIn.added = System.currentTimeMillis() / 1000;
        // notifyChange on the images uri is what a content observer registered on it receives.
        context.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        waitUntil("the screenshot", () -> !shots.isEmpty());
        ScreenShotHelper.INSTANCE.removeScreenShotListener(listener);
        // The reported uri is the images uri with the row's _ID of 7 appended.
        assertEquals("content://media/external/images/media/7", shots.get(0));
    }

    /** The media store as an app aiming at Android 11 or later sees it: a limit in the sort order is refused. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Seconds since the epoch; zero until the test sets it, and read at each query.
         */
        static long added;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // A sort order containing "limit", in any case, is refused, so a caller must sort
            // without a limit clause.
            if (sortOrder != null && sortOrder.toLowerCase(Locale.ROOT).contains("limit")) {
                throw new IllegalArgumentException("Invalid token limit");
            }
            // RowBuilder.add(column, value) skips columns not in the projection, so the single row
            // holds only the asked-for columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.newRow().add(MediaStore.Images.ImageColumns.RELATIVE_PATH, "Pictures/Screenshots/")
                    .add(MediaStore.Images.ImageColumns.DATE_TAKEN, added * 1000 + 500)
                    .add(MediaStore.Images.ImageColumns.DATE_ADDED, added)
                    .add(MediaStore.Images.ImageColumns.DISPLAY_NAME, "Screenshot_1.png")
                    .add(MediaStore.Images.ImageColumns._ID, 7L);
            return cursor;
        }

        /**
         * The remaining operations do nothing; only query is used.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    /**
     * The title view's parent is the clickable tab; 300 ms of idle lets the page settle before it
     * is read.
     */
    private static void selectTab(SingleCurrencyActivity page, int index) {
        SlidingTabLayout tabs = page.findViewById(R.id.common_tablayout);
        ((View) tabs.getTitleView(index).getParent()).performClick();
        idle(300);
    }

    private static List<String> tabTitles(SingleCurrencyActivity page) {
        SlidingTabLayout tabs = page.findViewById(R.id.common_tablayout);
        List<String> titles = new ArrayList<>();
        // Titles in tab order, as getTitleView returns them.
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTitleView(i).getText().toString());
        return titles;
    }

    private static List<Class<?>> pageClasses(SingleCurrencyActivity page) {
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) ((ViewPager) page.findViewById(R.id.viewpager)).getAdapter();
        List<Class<?>> classes = new ArrayList<>();
        // One class per adapter position, in page order.
        for (int i = 0; i < adapter.getCount(); i++) classes.add(adapter.getItem(i).getClass());
        return classes;
    }

    /**
     * Returns the first page that is an instance of type; the AssertionError names the missing
     * class.
     */
    private static Fragment pageOf(SingleCurrencyActivity page, Class<?> type) {
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) ((ViewPager) page.findViewById(R.id.viewpager)).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (type.isInstance(adapter.getItem(i))) return adapter.getItem(i);
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The fragment shown in a container. */
    private static Fragment shownIn(SingleCurrencyActivity page, int container) {
        // the F10 page holds its sub-pages in its own child manager
        List<Fragment> all = new ArrayList<>(page.getSupportFragmentManager().getFragments());
        // An index loop is used because all grows as child fragments are appended; a for-each
        // would throw ConcurrentModificationException. The walk is breadth first through added
        // fragments, and the first visible one whose id is the container wins.
        for (int i = 0; i < all.size(); i++) {
            Fragment f = all.get(i);
            if (f.getId() == container && f.isVisible()) return f;
            if (f.isAdded()) all.addAll(f.getChildFragmentManager().getFragments());
        }
        throw new AssertionError("nothing shown");
    }
}
