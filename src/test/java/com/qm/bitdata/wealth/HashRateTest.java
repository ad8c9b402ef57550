/*
 * Tests hash-rate products bought through the partner screens. It covers the buy screen's totals
 * and unit limits, the confirm screen's cost, the face-check step, cancelling an unpaid order,
 * paying from the partner account, the order's detail, and the buy screen coming back after
 * recreation. Orders move from the product list to the buy, confirm, success and detail screens,
 * and each step waits on the server's reply before asserting.
 */
package com.qm.bitdata.wealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.polymerization.activity.InviteRebateActivity;
import com.qm.bitdata.pro.facelivestill.FaceLivenessExpActivity;
import com.qm.bitdata.pro.partner.activity.HashRateBuyActivity;
import com.qm.bitdata.pro.partner.activity.HashRateOrderConfirmActivity;

import com.qm.bitdata.pro.partner.activity.HashRateOrderDetailActivity;
import com.qm.bitdata.pro.partner.activity.HashRateOrderSuccessActivity;
import com.qm.bitdata.pro.partner.activity.OrderListActivity;
import com.qm.bitdata.pro.request.PartnerRequest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class HashRateTest extends WealthTestCase {

    @Test
    public void buyingHashRateKeepsToTheLimitsAndCarriesTheCostToTheConfirmation() {
        logIn();
        RecyclerView running = productList("1", R.id.rvProcessingForce);
        waitUntil("the hash rate products", () -> rows(running) > 0);
        click(row(running, 0).findViewById(R.id.cvRoot));
        HashRateBuyActivity a = open(HashRateBuyActivity.class);
        waitUntil("the product", () -> text(a, R.id.tvRealPay).length() > 0);
        // 3 units of 100 TH/s at 50 USDT, and 5 % for the management
        assertEquals("300 TH/s", text(a, R.id.tvHashRateTotal));
        assertEquals("7.5 USDT", text(a, R.id.tvManagerCost));
        assertEquals("157.5 USDT", text(a, R.id.tvRealPay));

        EditText amount = a.findViewById(R.id.etAmount);
        amount.setText("11");
        click(a.findViewById(R.id.btnBuy));
        // 11 units is outside the product's range of 2 to 10, so buying is refused with a toast
        // and no screen opens.
        assertEquals("2 - 10", toast());
        amount.setText("4");
        click(a.findViewById(R.id.btnBuy));
        HashRateOrderConfirmActivity c = open(HashRateOrderConfirmActivity.class);
        // For 4 units the cost is 4 × 50 = 200, plus 10 for management.
        assertEquals("210 USDT", text(c, R.id.tvPayValue));

        // placed, the order waits for the face check, which reaches the face SDK (it refuses its licence)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        int before = requestCount();
        click(c.findViewById(R.id.btnConfirm));
        // The confirm screen first starts InviteRebateActivity, and returning RESULT_OK lets it go
        // on to ask for the face token.
        shadowOf(c).receiveResult(started(InviteRebateActivity.class), Activity.RESULT_OK, null);
        waitForRequest("GET partner/order/get-face-token", before);
        idle(500);
        // toast() may be null, so String.valueOf keeps startsWith from failing on null.
        assertFalse(String.valueOf(toast()).startsWith("error type"));
        // Each intent started since is drained, and none may open the liveness screen.
        for (Intent next; (next = nextStarted()) != null; ) {
            assertFalse(next.getComponent() != null && FaceLivenessExpActivity.class.getName().equals(next.getComponent().getClassName()));
        }
        // cancelled, it is no longer offered for payment
        click(c.findViewById(R.id.tvCancelOrder));
        click(dialogView().findViewById(R.id.tv_cancel));
        waitUntil("the order cancelled", c::isFinishing);
        OrderListActivity orders = start(OrderListActivity.class);
        RecyclerView total = orders.findViewById(R.id.recyclerViewOrderList);
        // Only the cancelled order is listed.
        waitUntil("the order list", () -> rows(total) == 1);
        assertEquals("Cancelled", text(row(total, 0).findViewById(R.id.tvStatus)));
    }

    @Test
    public void aHashRateOrderIsPlacedAndPaidFromThePartnerAccountAndShowsTheProductAsked() {
        logIn();
        passFaceCheck();
        toPartnerAccount("100");
        RecyclerView running = productList("1", R.id.rvProcessingForce);
        // Two products are expected, and row 1 is the ETH one.
        waitUntil("the hash rate products", () -> rows(running) == 2);
        click(row(running, 1).findViewById(R.id.cvRoot));
        HashRateBuyActivity a = open(HashRateBuyActivity.class);
        // 2 units of 500 MH/s at 40 USDT (¥288), and 5 % for the management
        waitUntil("the product", () -> text(a, R.id.tvRealPay).equals("84 USDT"));
        assertEquals("1000 MH/s", text(a, R.id.tvHashRateTotal));
        // The default count of 2 is bought, and the partner balance of 100 covers the 84.
        click(a.findViewById(R.id.btnBuy));
        HashRateOrderConfirmActivity c = open(HashRateOrderConfirmActivity.class);
        click(c.findViewById(R.id.btnConfirm));
        // After the first confirm places the order, the same button switches to the pay label, and
        // the second click pays.
        waitUntil("the placed order", () -> text(c, R.id.btnConfirm).equals(c.getString(R.string.money_confirm_buy_2)));
        click(c.findViewById(R.id.btnConfirm));
        HashRateOrderSuccessActivity done = open(HashRateOrderSuccessActivity.class);
        click(done.findViewById(R.id.btnConfirm));
        HashRateOrderDetailActivity detail = open(HashRateOrderDetailActivity.class);
        View top = detail.findViewById(R.id.clDetialTop);
        waitUntil("the paid order", () -> {
            // withText throws AssertionError while no view shows Paid, so the wait treats that as
            // not yet paid.
            try {
                return withText(top, "Paid") != null;
            } catch (AssertionError e) {
                return false;
            }
        });
        assertEquals("ETH hash rate 90 days", text(top.findViewById(R.id.tvItemTitle)));
        // 2 units of 0.0012 ETH a day
        assertEquals("0.0024", text(top.findViewById(R.id.tvLeftValue)));
        // 80 USDT is the price before management, 2 × 40.
        withText(detail.findViewById(R.id.hashRateMiddle), "80 USDT");
        // a paid order can't be cancelled
        String id = text(top.findViewById(R.id.tvOrderId));
        // The cancel request is sent straight to the server with the shown order id, and the
        // server's refusal message is read back.
        assertEquals("A paid order can't be cancelled", call(cb -> PartnerRequest.getInstance()
                .cancleOrder(null, ConstantInstance.getInstance().getAccountUserLogin(), id, cb)).message);
    }

    @Test
    public void theHashRateProductComesBackWhenTheScreenIsRecreated() {
        // Opening the buy screen directly needs only the product id and item extras.
        ActivityController<HashRateBuyActivity> buy = startControlled(HashRateBuyActivity.class, new Intent(context, HashRateBuyActivity.class)
                .putExtra("params_product_id", "11").putExtra("params_item", "1"));
        waitUntil("the product", () -> text(buy.get(), R.id.tvRealPay).length() > 0);
        // a rotation: the system makes the pages anew from their saved state
        buy.recreate();
        // buy.get() returns the recreated activity, which must load the product again from those
        // extras.
        waitUntil("the product again", () -> text(buy.get(), R.id.tvRealPay).length() > 0);
        withText(buy.get().findViewById(R.id.hashRateMiddle), "Mining pool");
    }
}
