/*
 * Walks a logged-in account through the Assets tab of MainActivity after placing a withdrawal
 * first. It checks the total and its hide toggle, the first-run guide, the financial account and
 * its link, and the coin list with its zero filter and search. It then opens a coin's detail
 * screen and checks what it received. Each step waits for the request or text it needs, and
 * fragment() finds the tab's fragments inside the activity.
 */
package com.qm.bitdata.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.qm.bitdata.pro.MainActivity;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.CoinCoinDetailActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.AssetsDetailCionBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.fragment.AssetsDetailFragment;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.fragment.CoinAcountFragment;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.view.AssetsGuideDialog;
import com.qm.bitdata.proNew.business.depositTreasure.DepositTreasureActivity;
import com.qm.bitdata.proNew.business.depositTreasure.FinancialAccountFragment;

import org.junit.Test;

public class AssetsPageTest extends AssetsTestCase {

    /** The Assets tab: total with hide/show, first-run guide, the coin account's list and a coin. */
    @Test
    public void assetsTabShowsTheTotalAndTheCoinsAndOpensOne() {
        logIn();
        // 0.1 of the 0.5 BTC on its way out today
        withdraw("1", "0.1", "1BoatSLRHtKNngkdXEeobR76b53LETtpyT");
        // Only requests made after this count are searched, so an earlier account/index call
        // cannot end the wait.
        int before = server.requests().size();
        MainActivity main = start(MainActivity.class);
        click(withText(main.getWindow().getDecorView(), main.getString(R.string.assets)));
        waitUntil("the total", () -> requested(before, "GET account/index"));
        AssetsDetailFragment assets = fragment(main, AssetsDetailFragment.class);
        View page = assets.getView();
        // showing throws unless the guide dialog is up, so the first visit must show it.
        showing(AssetsGuideDialog.class);
        // 10000 USDT, 0.5 BTC and 5 ETH of the new account: more than 10000 in all
        waitUntil("the total shown", () -> text(page.findViewById(R.id.tv_all_assets_coin)).matches("[0-9,.]+"));
        // Separators are removed before parsing, so "10,123.45" becomes 10123.45.
        assertTrue(Double.parseDouble(text(page.findViewById(R.id.tv_all_assets_coin)).replace(",", "")) > 10000);
        click(page.findViewById(R.id.iv_eye));
        // The eye icon masks the total as five stars, and a second tap brings the digits back.
        assertEquals("*****", text(page.findViewById(R.id.tv_all_assets_coin)));
        click(page.findViewById(R.id.iv_eye));
        assertTrue(text(page.findViewById(R.id.tv_all_assets_coin)).matches("[0-9,.]+"));

        // the financial account: its total (nothing saved yet) and the way to the savings products
        click(withText(page, main.getString(R.string.title_financial_account)));
        FinancialAccountFragment financial = fragment(main, FinancialAccountFragment.class);
        // Nothing has been saved yet, so the savings total must read exactly "0".
        waitUntil("the savings total", () -> "0".equals(text(financial.getView().findViewById(R.id.tvAssets))));
        click(financial.getView().findViewById(R.id.tvBtnToDcb));
        started(DepositTreasureActivity.class);
        click(withText(page, main.getString(R.string.title_coin_account)));

        CoinAcountFragment coins = fragment(main, CoinAcountFragment.class);
        RecyclerView list = coins.getView().findViewById(R.id.recyclerview);
        waitUntil("the coins", () -> rows(list) == 10);
        click(coins.getView().findViewById(R.id.tv_hide_zero));
        // Hiding zero balances leaves 3 of the 10 rows: the USDT, BTC and ETH the new account
        // holds.
        assertEquals(3, rows(list));
        ((EditText) coins.getView().findViewById(R.id.et_search)).setText("bt");
        assertEquals(1, rows(list));
        // The withdrawal takes 0.1 of the 0.5 BTC, so 0.4 is available and 0.1 shows as today's
        // amount.
        assertEquals("0.4", text(row(list, 0).findViewById(R.id.tv_valiable_num)));
        assertEquals("0.1", text(row(list, 0).findViewById(R.id.tv_day_most_amount)));
        click(row(list, 0));
        AssetsDetailCionBean coin = (AssetsDetailCionBean) started(CoinCoinDetailActivity.class).getSerializableExtra("assetsDetailCionBean");
        assertEquals("BTC", coin.getCoinbase_name());
        // The id "1" is the coin id the withdrawal at the start used.
        assertEquals("1", coin.getCoinbase_id());
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(androidx.fragment.app.FragmentActivity host, Class<T> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(c)) return (T) c;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
