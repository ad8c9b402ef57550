/*
 * Drives the coin detail screen after logging in. One test withdraws 0.1 BTC, then checks the
 * page's split of the balance, its dollar estimate, the deposit shortcut, the record filter, and
 * cancelling the withdrawal from its record page. The other test checks that the page's trade
 * button closes the page and moves the main screen's trade tab to that coin's USDT pair. Every
 * detail page is opened through openCoin, so each check reads what the activity built from the
 * coin bean passed in its intent.
 */
package com.qm.bitdata.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qm.bitdata.pro.MainActivity;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.ActionSuccessActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.AssetsRecordDetailStateActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.CoinCoinDetailActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.FillCoinActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.AccountOtcRecordBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.AssetsDetailCionBean;
import com.qm.bitdata.pro.business.polymerization.fragment.PolymerizationSuperFragment;

import org.junit.Test;

public class CoinDetailTest extends AssetsTestCase {

    private CoinCoinDetailActivity openBtc() {
        return openCoin("1", "BTC");
    }

    /**
     * Builds the bean the detail activity reads from the "assetsDetailCionBean" extra. Only the id
     * and name are set, such as "1" for BTC and "2" for ETH, which is all these tests pass to the
     * page.
     */
    private CoinCoinDetailActivity openCoin(String id, String name) {
        AssetsDetailCionBean coin = new AssetsDetailCionBean();
        coin.setCoinbase_id(id);
        coin.setCoinbase_name(name);
        Intent intent = new Intent(context, CoinCoinDetailActivity.class);
        intent.putExtra("assetsDetailCionBean", coin);
        return start(CoinCoinDetailActivity.class, intent);
    }

    /** One coin: its balances, the way to deposit it, its records by type, and a withdrawal canceled from its record. */
    @Test
    public void coinShowsBalancesFiltersRecordsAndCancelsAWithdrawal() {
        logIn();
        // Withdrawing 0.1 of the 0.5 leaves 0.4 available and 0.1 in handling, which are the two
        // figures asserted below.
        withdraw("1", "0.1", "1BitcoinAddressOfTheTest");
        CoinCoinDetailActivity detail = openBtc();
        RecyclerView records = detail.findViewById(R.id.recyclerview);
        waitUntil("the record", () -> rows(records) == 1);
        assertEquals("0.4", text(detail, R.id.tv_vailable_num));
        assertEquals("0.1", text(detail, R.id.tvWithdrawHandling));
        // 0.5 BTC in dollars, as the sign says (the stand-in's prices walk within 10 %)
        String money = text(detail, R.id.tv_as_money_num);
        assertTrue(money, money.startsWith("≈ $ "));
        // substring(4) drops the four characters "≈ $ " and the commas are removed before parsing,
        // so "≈ $ 32,125.25" becomes 32125.25. The expected value is 0.5 × 64250.5 = 32125.25,
        // with 10 % of it, about 3212.5, allowed either way.
        assertEquals(0.5 * 64250.5, Double.parseDouble(money.substring(4).replace(",", "")), 0.5 * 64250.5 * 0.1);
        click(detail.findViewById(R.id.ll_into_coin));
        // The deposit shortcut passes the coin on as the "infoBean" extra, so its coin name must
        // be the page's own coin.
        assertEquals("BTC", ((AccountOtcRecordBean.InfoBean) started(FillCoinActivity.class).getSerializableExtra("infoBean")).getCoinbase_name());

        click(detail.findViewById(R.id.rl_filter));
        // Choosing the coin-to-coin type in the filter dialog must empty the list, because the
        // only record is a withdrawal.
        click(withText(dialogView(), detail.getString(R.string.assets_detail_to_coin_coin)));
        waitUntil("no trades", () -> rows(records) == 0);
        click(detail.findViewById(R.id.rl_filter));
        // Switching the filter to withdrawals must bring that one record back.
        click(withText(dialogView(), detail.getString(R.string.assets_detail_take_coin)));
        waitUntil("the withdrawal", () -> rows(records) == 1);

        click(row(records, 0));
        AssetsRecordDetailStateActivity record = open(AssetsRecordDetailStateActivity.class);
        View cancel = record.findViewById(R.id.tvCancel);
        // The cancel view must be visible on the pending withdrawal's page before it is clicked
        // and confirmed.
        assertEquals(View.VISIBLE, cancel.getVisibility());
        click(cancel);
        click(dialogView().findViewById(R.id.tv_ensure));
        started(ActionSuccessActivity.class);

        // A new detail page is opened so the balances are read again after the cancel, when the
        // 0.1 has returned: 0.5 available and "0" in handling.
        CoinCoinDetailActivity again = openBtc();
        waitUntil("the balance back", () -> "0.5".equals(text(again, R.id.tv_vailable_num)));
        assertEquals("0", text(again, R.id.tvWithdrawHandling));
    }

    /** The coin page's trade button: back to the Trade tab, on the coin's pair against USDT. */
    @Test
    public void tradeButtonOpensTheTradeTabOnTheCoinsPair() {
        logIn();
        MainActivity main = start(MainActivity.class);
        View tabs = main.findViewById(R.id.common_tablayout);
        click(withText(tabs, main.getString(R.string.trading)));
        // The trade tab's fragment is kept so its pair label can be read again after the tabs are
        // switched.
        PolymerizationSuperFragment trade = AssetsPageTest.fragment(main, PolymerizationSuperFragment.class);
        TextView pair = trade.getView().findViewById(R.id.tv_trans_pair);
        waitUntil("the pair", () -> "BTC/USDT".equals(text(pair)));
        // Until the trade tab's tip has been shown, the app refuses to leave it within 1 s.
        idle(1000);
        click(withText(tabs, main.getString(R.string.assets)));
        // Moving to the assets tab hides the trade fragment; the trade button must later show it
        // again.
        assertTrue(trade.isHidden());

        CoinCoinDetailActivity eth = openCoin("2", "ETH");
        click(eth.findViewById(R.id.ll_coin_trade));
        // The trade button finishes the detail activity and reveals the trade tab, whose pair
        // label then turns from BTC/USDT to ETH/USDT.
        assertTrue(eth.isFinishing());
        assertFalse(trade.isHidden());
        waitUntil("the coin's pair", () -> "ETH/USDT".equals(text(pair)));
    }
}
