/*
 * Tests buying cloud-mining products and the views of a paid order. A buy by an account without an
 * identity check is stopped with a dialog, and once the check is passed the buy goes on to the
 * confirm screen. An unpaid order is offered again on the next buy until it is cancelled through
 * the partner request API. An order refused at confirmation points to the authentication screen. A
 * third test places and pays an order through PartnerRequest directly, then checks the order's
 * output and its bill, and pays the bill from its own screen.
 */
package com.qm.bitdata.wealth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.user.activity.UserAuthenticationActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.partner.activity.OrderListActivity;
import com.qm.bitdata.pro.partner.modle.PlaceOrderBean;
import com.qm.bitdata.pro.request.PartnerRequest;
import com.qm.bitdata.proNew.business.btcMining.activity.BtcMiningDetailActivity;
import com.qm.bitdata.proNew.business.btcMining.activity.ConfirmOrderActivity;
import com.qm.bitdata.proNew.business.btcMining.activity.MiningBillDetailActivity;
import com.qm.bitdata.proNew.business.btcMining.activity.MiningOrderDetailActivity;
import com.qm.bitdata.proNew.business.btcMining.activity.MiningPayActivity;
import com.qm.bitdata.proNew.business.btcMining.activity.MiningPayActivityKtKt;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Uses the wealth helpers for logging in, listing products, following started activities and
 * reading dialogs and toasts.
 */
public class BtcMiningTest extends WealthTestCase {

    @Test
    public void buyAsksForTheIdentityCheckFirstThenGoesOnToTheOrder() {
        logIn();
        RecyclerView running = productList("5", R.id.rvProcessing);
        waitUntil("the running mining products", () -> rows(running) == 2);
        click(row(running, 0).findViewById(R.id.cvRoot));
        BtcMiningDetailActivity a = open(BtcMiningDetailActivity.class);
        TextView total = a.findViewById(R.id.tvAggregate);
        // The aggregate text is filled only when the detail arrives, and it is compared with the
        // confirm screen later, so it must be loaded first.
        waitUntil("the product detail", () -> total.getText().length() > 0);

        click(a.findViewById(R.id.tvBuy));
        // The first buy comes before any identity check, so the answer is the not-authenticated
        // dialog.
        waitForDialogWith("the check's answer", R.id.tvNormalContent);
        assertEquals(a.getString(R.string.partner_hash_rate_not_authentication),
                text(dialogView().findViewById(R.id.tvNormalContent)));
        // The left button dismisses the dialog without leaving the product.
        click(dialogView().findViewById(R.id.tvLeftBtn));

        passFaceCheck();
        click(a.findViewById(R.id.tvBuy));
        Intent confirm = started(ConfirmOrderActivity.class);
        // Builds the confirm screen from the intent the buy sent, so that it receives the same
        // product extras.
        ConfirmOrderActivity c = org.robolectric.Robolectric.buildActivity(ConfirmOrderActivity.class, confirm).setup().get();
        // The total on the confirm screen must equal the aggregate that the detail showed.
        assertEquals(text(total), text(c, R.id.tvTotalMoney));
        assertEquals("300", text(c, R.id.tvTotalHashRate));

        // an order placed and left unpaid is offered on the next buy, until it is cancelled
        takeOrder("1", "5", "51");
        click(a.findViewById(R.id.tvBuy));
        waitUntil("the unpaid order's prompt", () -> text(dialogView().findViewById(R.id.tvNormalContent))
                .equals(a.getString(R.string.btc_mining_has_order_tips)));
        // The right button of the unpaid-order prompt goes to payment for that order, and its id
        // is read from the intent's extra.
        click(dialogView().findViewById(R.id.tvRightBtn));
        String id = started(MiningPayActivity.class).getStringExtra(MiningPayActivityKtKt.PARMS_ORDER_ID);
        // Cancels that order through the API; the next buy then goes straight to the confirm
        // screen with no prompt.
        assertEquals("Order cancelled", call(cb -> PartnerRequest.getInstance()
                .cancleOrder(null, ConstantInstance.getInstance().getAccountUserLogin(), id, cb)).message);
        click(a.findViewById(R.id.tvBuy));
        started(ConfirmOrderActivity.class);
    }

    @Test
    public void anOrderRefusedForWantOfTheIdentityCheckLeadsToIt() {
        logIn();
        passFaceCheck();
        RecyclerView running = productList("5", R.id.rvProcessing);
        waitUntil("the running mining products", () -> rows(running) == 2);
        click(row(running, 0).findViewById(R.id.cvRoot));
        BtcMiningDetailActivity a = open(BtcMiningDetailActivity.class);
        waitUntil("the product detail", () -> text(a, R.id.tvAggregate).length() > 0);
        click(a.findViewById(R.id.tvBuy));
        Intent confirm = started(ConfirmOrderActivity.class);
        // an account with no identity check logs in before the order is confirmed
        logIn();
        // The confirm screen is started only after the second login, so the order is placed by the
        // account that has no identity check.
        ConfirmOrderActivity c = start(ConfirmOrderActivity.class, confirm);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(c.findViewById(R.id.btnConfirm));
        waitForDialogWith("the order's answer", R.id.tvRightBtn);
        // The refusal dialog's right button is labelled to go to authentication, and tapping it
        // opens the authentication screen.
        assertEquals(c.getString(R.string.partner_go_to_authentication), text(dialogView().findViewById(R.id.tvRightBtn)));
        click(dialogView().findViewById(R.id.tvRightBtn));
        started(UserAuthenticationActivity.class);
    }

    @Test
    public void aPaidMiningOrdersOutputAndBillShowInItsDetail() {
        logIn();
        passFaceCheck();
        // one ETH miner: ¥4200 and 30 days of 1920 W at 0.35/kWh prepaid (650.5333 USDT), then its bill (67.2 USDT)
        toPartnerAccount("720");
        AtomicReference<BaseResponse<PlaceOrderBean>> placed = new AtomicReference<>();
        String token = ConstantInstance.getInstance().getAccountUserLogin();
        // Places the order through the request API rather than the screens; the callback stores
        // the response for the wait below.
        PartnerRequest.getInstance().takeOrder(null, token, "1", "5", "52", new DialogCallback<BaseResponse<PlaceOrderBean>>(context) {
            @Override
            public void onSuccess(BaseResponse<PlaceOrderBean> response, Call call, Response raw) {
                placed.set(response);
            }
        });
        waitUntil("the order", () -> placed.get() != null);
        AtomicReference<BaseResponse<Object>> paid = new AtomicReference<>();
        // Pays using the order id from the placed order's response; only status 200 counts as
        // paid.
        PartnerRequest.getInstance().payPartnerProduct(null, token, placed.get().data.getOrder_id(), new DialogCallback<BaseResponse<Object>>(context) {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response raw) {
                paid.set(response);
            }
        });
        waitUntil("the payment", () -> paid.get() != null && paid.get().status == 200);

        OrderListActivity orders = start(OrderListActivity.class);
        RecyclerView total = orders.findViewById(R.id.recyclerViewOrderList);
        // The one paid order is the only row in the list.
        waitUntil("the order list", () -> rows(total) == 1);
        click(row(total, 0));
        MiningOrderDetailActivity a = open(MiningOrderDetailActivity.class);
        waitUntil("the order", () -> text(a, R.id.tvItemTitle).equals("ETH cloud miner E9"));
        RecyclerView outputs = a.findViewById(R.id.rvData);
        waitUntil("the day's output", () -> rows(outputs) == 1);
        assertEquals("0.0055", text(row(outputs, 0).findViewById(R.id.tvIncome)));
        // the header counts the order's machines and totals its output rows
        assertEquals(a.getString(R.string.money_buy_label_format, "machines") + " 1", text(a, R.id.tvBuyLabel) + " " + text(a, R.id.tvBuyNum));
        // There is one output row, so the header's total equals that row's 0.0055.
        assertEquals("0.0055", text(a, R.id.tvRightValue));
        // The bill tab is found by its title text in the toolbar.
        click(withText(a.findViewById(R.id.stlToolbar), a.getString(R.string.btc_mining_bill)));
        RecyclerView bills = a.findViewById(R.id.rvBill);
        waitUntil("the bills", () -> rows(bills) == 1);
        assertEquals("Unpaid", text(row(bills, 0).findViewById(R.id.tvStatus)));
        click(row(bills, 0));
        MiningBillDetailActivity bill = open(MiningBillDetailActivity.class);
        assertEquals("≈67.2 USDT", text(bill, R.id.tvUsdtMoney));
        click(bill.findViewById(R.id.btnPay));
        // A successful payment closes the bill screen and shows the pay-success toast.
        waitUntil("the bill paid", () -> bill.isFinishing());
        assertEquals(bill.getString(R.string.pay_success), toast());
        // Back on the order, the bill's row must change to Paid.
        waitUntil("the bill's new state", () -> text(row(bills, 0).findViewById(R.id.tvStatus)).equals("Paid"));
    }

    /** Waits until the dialog shown last holds the view id. */
    private static void waitForDialogWith(String what, int id) {
        // An AssertionError from dialogView counts as not yet, so the wait keeps polling instead
        // of failing at once.
        waitUntil(what, () -> {
            try {
                return dialogView().findViewById(id) != null;
            } catch (AssertionError e) {
                return false;
            }
        });
    }
}
