/*
 * Checks the wallet home screen: the three-step guide, the total and per-coin balances, hiding the
 * amounts, and how long the wallet list stays on the event bus. DEPOSIT_TOTAL is also used by
 * AddressBookTest as the total the home screen shows once balances load. row reads a coin's amount
 * and value pair from its group row.
 */
package com.qm.bitdata.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.wallet.activity.MyWalletActivity;
import com.qm.bitdata.pro.business.wallet.activity.WalletMangeActivity;
import com.qm.bitdata.pro.business.wallet.activity.createwallet.BackupWordsStepOneActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class MyWalletTest extends WalletTestCase {

    /** The demo deposit in USD: 0.05 BTC, 100 USDT, 1 ETH, 1000 BDT at the stand-in's prices. */
    static final String DEPOSIT_TOTAL = "≈$6553.33";

    @Test
    public void homeShowsTheAssetsOfTheWalletsAndHidesThem() {
        logIn();
        createWallet();
        // The request count is taken before the screen starts, so the logo requests checked later
        // are ones made after this point.
        int mark = requestCount();
        MyWalletActivity home = start(MyWalletActivity.class);

        // the guide's three steps, one after the other
        for (String step : new String[]{"WalletGuideStepOneDialog", "WalletGuideStepTwoDialog", "WalletGuideStepThreeDialog"}) {
            // Each step dialog is looked up only after a short idle, because it appears once the
            // previous step has been dismissed.
            idle(10);
            Fragment shown = home.getFragmentManager().findFragmentByTag(step);
            assertNotNull(step, shown);
            shown.getView().findViewById(R.id.tv_know).performClick();
        }
        waitUntil("total assets", () -> DEPOSIT_TOTAL.equals(text(home, R.id.tv_asset)));
        // The four values add up to the total: 120.00 + 3212.53 + 3120.80 + 100.00 = 6553.33.
        assertEquals("1000.00 ≈$120.00", row(home, "BDT"));
        assertEquals("0.05 ≈$3212.53", row(home, "BTC"));
        assertEquals("1.00 ≈$3120.80", row(home, "ETH"));
        assertEquals("100.00 ≈$100.00", row(home, "USDT"));
        waitUntil("the coin logos", () -> requestsSince(mark).containsAll(List.of("GET static/coin/btc.png", "GET static/coin/eth.png",
                "GET static/coin/usdt.png", "GET static/coin/bdt.png")));
        assertEquals("the words are not backed up yet", View.VISIBLE, home.findViewById(R.id.ll_backup_words).getVisibility());

        click(home, R.id.ll_eye);
        // Hiding masks the total and both columns of each coin row.
        assertEquals("****", text(home, R.id.tv_asset));
        assertEquals("**** ****", row(home, "BTC"));

        // kept for the next visit, and the guide is not shown again
        MyWalletActivity again = start(MyWalletActivity.class);
        // A longer idle gives the guide time to appear if it were going to; its absence and the
        // still-masked total show both settings were kept.
        idle(100);
        assertNull(again.getFragmentManager().findFragmentByTag("WalletGuideStepOneDialog"));
        assertEquals("****", text(again, R.id.tv_asset));
        click(again, R.id.ll_eye);
        waitUntil("total assets", () -> DEPOSIT_TOTAL.equals(text(again, R.id.tv_asset)));

        click(again, R.id.ll_backup_words);
        started(BackupWordsStepOneActivity.class);
        click(again, R.id.iv_manage);
        started(WalletMangeActivity.class);
    }

    private static String row(MyWalletActivity home, String coin) {
        View row = groupRow(home, coin);
        // The two fields are joined with one space, so a hidden row reads "**** ****".
        return text(row, R.id.tv_num) + " " + text(row, R.id.tv_relate_num);
    }

    @Test
    public void theWalletListStopsListeningWhenTheScreenCloses() {
        logIn();
        createWallet();
        // The screen is built with a controller so it can be closed explicitly, which runs its
        // teardown.
        ActivityController<MyWalletActivity> home = Robolectric.buildActivity(MyWalletActivity.class).setup();
        Object list = ((ExpandableListView) home.get().findViewById(R.id.exchange_list)).getExpandableListAdapter();
        // The list adapter itself is registered on the default bus, and closing the screen must
        // unregister it.
        assertTrue(EventBus.getDefault().isRegistered(list));
        home.close();
        assertFalse(EventBus.getDefault().isRegistered(list));
    }
}
