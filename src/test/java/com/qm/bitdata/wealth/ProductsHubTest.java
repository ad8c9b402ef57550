/*
 * Drives the products hub screen against the test server and checks what it shows. Each test opens
 * the hub on one product item through the selection extra. The tests check the product tabs the
 * server names, the blocking dialog shown while partner products are switched off, and the mining
 * detail screen's cost calculator. The switch is a static flag that one test sets, so the @After
 * method clears it before any later test starts the hub.
 */
package com.qm.bitdata.wealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SlidingTabLayout;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.partner.MoneyManagerActivity;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.view.FunctionDisableDialog;
import com.qm.bitdata.proNew.business.btcMining.activity.BtcMiningDetailActivity;

import org.junit.After;
import org.junit.Test;

public class ProductsHubTest extends WealthTestCase {

    @After
    public void enableProducts() {
        // The flag is static and outlives the activity, so without this reset the disabled state
        // would block every test that runs later.
        AppConstantUtils.isPartnerProductDisable = 0;
    }

    /**
     * Builds the launch intent with the product item to preselect and starts the hub through the
     * shared test base.
     */
    private MoneyManagerActivity hub(String item) {
        Intent intent = new Intent(context, MoneyManagerActivity.class)
                .putExtra(MoneyManagerActivity.PARAMS_SELECT_ITEM, item);
        return start(MoneyManagerActivity.class, intent);
    }

    @Test
    public void productTabsComeFromTheServerAndTheAskedOneIsSelected() {
        MoneyManagerActivity a = hub("5");
        SlidingTabLayout tabs = a.findViewById(R.id.stlToolbar);
        waitUntil("the product tabs", () -> tabs.getTabCount() == 3);
        assertEquals("Hash rate", tabs.getTitleView(0).getText().toString());
        assertEquals("BTC mining", tabs.getTitleView(2).getText().toString());
        // Item "5" ends up on tab index 2, so item values are not tab positions; the hub maps them
        // once the server's tab list has arrived.
        assertEquals(2, tabs.getCurrentTab());
    }

    @Test
    public void disabledProductsShowTheBlockingDialogAndLoadNothing() {
        AppConstantUtils.isPartnerProductDisable = 1;
        // Only requests made after this count is taken are looked at by requested(before, ...), so
        // earlier tests' traffic cannot match.
        int before = server.requests().size();
        MoneyManagerActivity a = hub("1");
        // A request that never happens cannot be waited for, so a fixed idle gives the hub time to
        // try before checking.
        idle(300);
        assertTrue(showing(FunctionDisableDialog.class).isShowing());
        assertFalse(requested(before, "GET partner/product/items"));
    }

    @Test
    public void miningCostCalculatorFollowsTheQuantityWithinItsLimits() {
        MoneyManagerActivity a = hub("5");
        RecyclerView running = a.findViewById(R.id.rvProcessing);
        waitUntil("the running mining products", () -> rows(running) == 2);
        click(row(running, 0).findViewById(R.id.cvRoot));
        BtcMiningDetailActivity d = open(BtcMiningDetailActivity.class);
        TextView total = d.findViewById(R.id.tvAggregate);
        waitUntil("the product detail", () -> total.getText().length() > 0);
        EditText amount = d.findViewById(R.id.etAmount);
        // The detail opens with 3 units, 300 total hash rate (100 each) and 2674.5834 USDT, which
        // is 891.5278 USDT per unit.
        assertEquals("3", amount.getText().toString());
        assertEquals("300", text(d, R.id.etTotalHashRate));
        assertEquals("2674.5834 USDT", text(total));
        // Typing 20 goes over the limit and is cut to 10, and the total follows: 10 × 891.5278 =
        // 8915.278 USDT.
        amount.setText("20");
        assertEquals("10", amount.getText().toString());
        assertEquals("8915.278 USDT", text(total));
    }
}
