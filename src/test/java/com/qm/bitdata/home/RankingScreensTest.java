/*
 * Starts each home-screen activity in turn and waits for text from the test server's replies to
 * reach the screen. It then checks the request log, the texts shown and the intents that clicks
 * start. A request count taken before a screen starts marks where that screen's own requests begin
 * in the log. The arbitrage calculator test reads the prices in the first row, types counts and
 * recomputes the fee and profit the dialog must show. The exchange rank test adds up the first
 * row's five ratings.
 */
package com.qm.bitdata.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.home.activity.ArbitrageTradingActivity;
import com.qm.bitdata.pro.business.home.activity.CoinDetailActivity;
import com.qm.bitdata.pro.business.home.activity.ExponentActivity;
import com.qm.bitdata.pro.business.home.activity.FundDirectionActivity;
import com.qm.bitdata.pro.business.home.activity.HisotryPriceActivity;
import com.qm.bitdata.pro.business.home.activity.NewCurrencyActivity;
import com.qm.bitdata.pro.business.home.activity.TradeRankActivity;
import com.qm.bitdata.pro.business.home.activity.TradingEntryActivity;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.business.user.activity.HelpCenterActivity;
import com.qm.bitdata.proNew.business.home.activity.FunctionAllActivity;

import org.junit.Test;

import java.util.List;

/** "All functions" and the ranking screens it opens, each against the stand-in. */
public class RankingScreensTest extends HomeTestCase {

    @Test
    public void allFunctionsListsItsGridsAndOpensTheirScreens() {
        FunctionAllActivity all = start(FunctionAllActivity.class);
        List<String> shown = texts(all);
        // Titles are looked up through getString, so the check holds in whatever locale the test
        // runs.
        for (int name : new int[]{R.string.poly_coin_fill, R.string.spot_trading, R.string.homepage_money_manger,
                R.string.arbitrage_tool, R.string.price_notice, R.string.candy_center, R.string.trade_rank}) {
            assertTrue(shown.toString(), shown.contains(all.getString(name)));
        }
        // Each grid title is clicked, and the intent the click starts must name the screen that
        // title belongs to.
        assertStarts(ArbitrageTradingActivity.class, clickStarts(text(all, all.getString(R.string.arbitrage_tool))));
        assertStarts(HisotryPriceActivity.class, clickStarts(text(all, all.getString(R.string.Highest_in_history))));
        assertStarts(NewCurrencyActivity.class, clickStarts(text(all, all.getString(R.string.new_currency))));
        assertStarts(TradeRankActivity.class, clickStarts(text(all, all.getString(R.string.trade_rank))));
        assertStarts(HelpCenterActivity.class, clickStarts(text(all, all.getString(R.string.help_center_help_center))));
        assertStarts(TradingEntryActivity.class, clickStarts(text(all, all.getString(R.string.trading_entry))));
    }

    @Test
    public void arbitrageListsTheSpreadsBetweenExchanges() {
        // The mark is taken before start, so requestsSince sees only the requests this screen's
        // load makes.
        int mark = requestCount();
        ArbitrageTradingActivity arbitrage = start(ArbitrageTradingActivity.class);
        // An exchange name on screen means the list has loaded, so the request log and texts are
        // complete when read.
        waitForText(arbitrage, "Binance");
        assertTrue(requestsSince(mark).contains("GET rank/coin"));
        List<String> shown = texts(arbitrage);
        assertTrue(shown.toString(), shown.contains("BTC") && shown.contains("Huobi"));
        Intent guide = clickStarts(arbitrage.findViewById(R.id.read_tv));
        assertStarts(TradingEntryActivity.class, guide);
        // With a default of 0, a missing "type" extra fails this check instead of passing by
        // chance.
        assertEquals(1, guide.getIntExtra("type", 0));
    }

    @Test
    public void arbitrageCalculatorCountsTheFeeAndProfitOfTheCountTyped() {
        ArbitrageTradingActivity arbitrage = start(ArbitrageTradingActivity.class);
        waitForText(arbitrage, "Binance");
        RecyclerView rows = arbitrage.findViewById(R.id.recyclerview);
        // getChildAt(0) is the first laid-out row, which exists once "Binance" is shown.
        View row = rows.getChildAt(0);
        double high = number(((TextView) row.findViewById(R.id.high_price)).getText().toString());
        double low = number(((TextView) row.findViewById(R.id.low_price)).getText().toString());
        click(row.findViewById(R.id.calculation_tv));
        // The dialog is added by tag after the click, not during it, so its arrival is polled.
        waitUntil("the calculator", () -> arbitrage.getSupportFragmentManager().findFragmentByTag("CalculationFragmentDialog") != null);
        View dialog = arbitrage.getSupportFragmentManager().findFragmentByTag("CalculationFragmentDialog").getView();
        assertEquals(((TextView) row.findViewById(R.id.bit_name_tv)).getText().toString(), ((TextView) dialog.findViewById(R.id.bit_name)).getText().toString());
        TextView fee = dialog.findViewById(R.id.total_tv);
        TextView profit = dialog.findViewById(R.id.profit_tv);
        // Two counts show that the fee grows with the count rather than being fixed. For example,
        // with high 100 and low 90 and a count of 2, the fee is 2 × 190 × 0.001 = 0.38 and the
        // profit is 2 × 10 − 0.38 = 19.62.
        for (int count : new int[]{1, 2}) {
            ((EditText) dialog.findViewById(R.id.et)).setText(String.valueOf(count));
            // a fee of 0.1 % on buying at the low price and on selling at the high one
            double expectedFee = count * (high + low) * 0.001;
            // Requiring the "$" prefix keeps stale or empty text from being parsed. The 0.01
            // tolerance allows for rounding to cents.
            waitUntil("the fee of " + count, () -> fee.getText().toString().startsWith("$")
                    && Math.abs(number(fee.getText().toString()) - expectedFee) < 0.01);
            assertEquals(count * (high - low) - expectedFee, number(profit.getText().toString()), 0.01);
        }
    }

    /** The number a price text shows, e.g. "≈$64,507.50" gives 64507.5. */
    private static double number(String text) {
        // Every character except digits, dots and minus signs is dropped, so "+1.20%" gives 1.2. A
        // text with no digits becomes "", and parseDouble then throws NumberFormatException.
        return Double.parseDouble(text.replaceAll("[^0-9.-]", ""));
    }

    @Test
    public void allTimeHighsListTheCoinsAndOpenOne() {
        HisotryPriceActivity highs = start(HisotryPriceActivity.class);
        waitForText(highs, "BTC");
        Intent coin = clickStarts(text(highs, "BTC"));
        assertStarts(SingleCurrencyActivity.class, coin);
        // The coin id travels as a String extra, so it is compared with "1" and not with an int.
        assertEquals("1", coin.getStringExtra("coinbase_id"));
    }

    @Test
    public void newCoinsOpenTheirDetails() {
        NewCurrencyActivity coins = start(NewCurrencyActivity.class);
        waitForText(coins, "BDT");
        // Only shown views with the show_tv id are kept, and the first of them is the row button
        // that gets clicked.
        Intent detail = clickStarts(all(coins.getWindow().getDecorView(), v -> v.getId() == R.id.show_tv && v.isShown()).get(0));
        assertStarts(CoinDetailActivity.class, detail);
        assertEquals("7", detail.getStringExtra("id"));
        assertEquals("1", detail.getStringExtra("type"));
        // The detail screen is started with the very intent the click produced, so it loads by the
        // id and type checked above.
        CoinDetailActivity page = start(CoinDetailActivity.class, detail);
        waitUntil("BDT's own detail", () -> text(page.findViewById(R.id.name_tv)).equals("BDT")
                && text(page.findViewById(R.id.introduce_tv)).startsWith("BDT is earned"));
    }

    @Test
    public void globalExchangeRankListsTheExchanges() {
        TradeRankActivity rank = start(TradeRankActivity.class);
        waitForText(rank, "Binance");
        // Binance's five ratings out of 100 average its 4 stars of rank/exchange
        View binance = ((RecyclerView) rank.findViewById(R.id.recyclerview)).getChildAt(0);
        double sum = 0;
        for (int rating : new int[]{R.id.tv_trade, R.id.tv_safe, R.id.tv_tech, R.id.tv_team, R.id.tv_active}) sum += number(text(binance.findViewById(rating)));
        // Four stars times 20 gives 80 for each rating, and five ratings add up to 400. A delta of
        // 0 demands that exact sum.
        assertEquals(4.0 * 20 * 5, sum, 0);
        ((RecyclerView) rank.findViewById(R.id.recyclerview)).scrollToPosition(1);
        waitForText(rank, "Huobi");
    }

    @Test
    public void fundDirectionShowsAPageEachPeriod() {
        int mark = requestCount();
        FundDirectionActivity fund = start(FundDirectionActivity.class);
        waitForText(fund, "24H");
        // The fund rows are fetched after the period tabs appear, so their request is polled
        // rather than asserted at once.
        waitUntil("the fund rows", () -> requestsSince(mark).contains("GET coin/fund/more"));
        waitForText(fund, "/USDT");
    }

    @Test
    public void marketIndexShowsItsValueAndChart() {
        int mark = requestCount();
        Intent intent = new Intent(context, ExponentActivity.class);
        // The "type" extra of 1 chooses which index the screen loads.
        intent.putExtra("type", 1);
        ExponentActivity index = start(ExponentActivity.class, intent);
        waitForText(index, "1234.56");
        assertTrue(texts(index).contains("+1.20%"));
        // The chart's request can come after the value is shown, so it is waited for separately.
        waitUntil("the chart", () -> requestsSince(mark).contains("GET home/indices/index"));
    }
}
