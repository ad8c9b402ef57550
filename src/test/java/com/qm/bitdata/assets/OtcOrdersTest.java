/*
 * Creates OTC orders directly through HomeRequest, then checks the My Orders screen in three ways:
 * which page each processing row opens for its state, cancelling an unpaid bank-card order, and
 * the appeal rules for a paid order. buy and paid each wait for their success callback, so the
 * orders exist before the list is opened. The appeal test also sets two orders' paid times for the
 * logged-in email, so the merchant's 600 s window is tested both before and after it ends.
 */
package com.qm.bitdata.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.AliWechatDetailActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.BlankDetailActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.CancelTradeActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.MyOrdersActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.OrderStateActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.WaiteSellerAllowActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.fragment.MyOrderTypeFragment;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.request.HomeRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Response;

public class OtcOrdersTest extends AssetsTestCase {

    /** Places a buy order on a merchant's offer (coin USDT, way 1 Alipay or 3 bank card) as OneClickBuyCoinFragment does. */
    private String buy(int way) {
        HttpParams params = new HttpParams();
        // Way 3 sends pay_type BLANK and any other way sends ALI.
        params.put("pay_type", way == 3 ? "BLANK" : "ALI");
        // The offer id is 30 plus the way: way 1 gives "31" and way 3 gives "33".
        params.put("id", String.valueOf(30 + way));
        params.put("amount", "100");
        params.put("type", "1");
        // An AtomicReference carries the response from the success callback to the waiting lambda.
        AtomicReference<BaseResponse<String>> done = new AtomicReference<>();
        HomeRequest.getInstance().submitPayWay(null, params, new DialogCallback<BaseResponse<String>>(context) {
            @Override
            public void onSuccess(BaseResponse<String> response, Call call, Response raw) {
                done.set(response);
            }
        });
        waitUntil("the order", () -> done.get() != null);
        // The response's data is the new order number, which the tests later match against intent
        // extras.
        return done.get().data;
    }

    private void paid(String orderNo) {
        HttpParams params = new HttpParams();
        params.put("order_no", orderNo);
        AtomicReference<Object> done = new AtomicReference<>();
        // Marks the order as paid, and returns only after the success callback has stored the
        // response.
        HomeRequest.getInstance().paySuccess(null, params, new DialogCallback<BaseResponse<Object>>(context) {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response raw) {
                done.set(response);
            }
        });
        waitUntil("the payment", () -> done.get() != null);
    }

    /**
     * Searches the child fragments of every top-level fragment for a MyOrderTypeFragment whose
     * "type" argument matches, whose "pos" argument is 0 and that has a view. If no fragment
     * matches, the test fails with an AssertionError naming the type.
     */
    private RecyclerView list(MyOrdersActivity orders, String type) {
        for (Fragment tab : orders.getSupportFragmentManager().getFragments()) {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f instanceof MyOrderTypeFragment && type.equals(f.getArguments().getString("type"))
                        && f.getArguments().getInt("pos") == 0 && f.getView() != null) {
                    return f.getView().findViewById(R.id.recyclerview);
                }
            }
        }
        throw new AssertionError("no list of " + type);
    }

    /** My orders: a row opens the screen its state calls for. */
    @Test
    public void orderRowsOpenTheScreenOfTheirState() {
        logIn();
        String unpaidAlipay = buy(1);
        String unpaidBank = buy(3);
        String paid = buy(1);
        paid(paid);
        MyOrdersActivity orders = start(MyOrdersActivity.class);
        RecyclerView processing = list(orders, "process");
        waitUntil("the orders in progress", () -> rows(processing) == 3);
        // Rows come newest first: row 0 is the paid order, row 1 the bank-card order and row 2 the
        // first ALI order, so row 0 shows the waiting-for-coins state.
        assertEquals(orders.getString(R.string.one_click_waite_for_coin), text(row(processing, 0).findViewById(R.id.tv_state)));

        click(row(processing, 2));
        // The unpaid ALI order opens its pay page, the bank-card order the bank pay page, and the
        // paid order the waiting screen, each with its own order number as "orderNum".
        assertEquals(unpaidAlipay, started(AliWechatDetailActivity.class).getStringExtra("orderNum"));
        click(row(processing, 1));
        assertEquals(unpaidBank, started(BlankDetailActivity.class).getStringExtra("orderNum"));
        click(row(processing, 0));
        Intent waiting = started(WaiteSellerAllowActivity.class);
        assertEquals(paid, waiting.getStringExtra("orderNum"));

        // the merchant has released the coins meanwhile: the order is finished
        click(withText(orders.getWindow().getDecorView(), orders.getString(R.string.processing_open)));
        RecyclerView finished = list(orders, "finished");
        waitUntil("the finished order", () -> rows(finished) == 1);
        click(row(finished, 0));
        started(OrderStateActivity.class);
    }

    /** Cancelling an unpaid order from its page: the order then shows as canceled. */
    @Test
    public void unpaidOrderIsCanceled() {
        logIn();
        String order = buy(3);
        BlankDetailActivity pay = start(BlankDetailActivity.class,
                new Intent(context, BlankDetailActivity.class).putExtra("orderNum", order).putExtra("realName", ""));
        idle(300);
        click(pay.findViewById(R.id.bt_cancel));
        CancelTradeActivity cancel = open(CancelTradeActivity.class);
        click(cancel.findViewById(R.id.tv_cancel_right_now));
        OrderStateActivity state = open(OrderStateActivity.class);
        // The state text is polled because the canceled state arrives only after the order page
        // has loaded.
        waitUntil("the canceled order", () -> text(state, R.id.tv_order_state).equals(state.getString(R.string.one_click_order_canceled)));
    }

    /** Appeal of a paid order: refused within the merchant's 600 s to release the coins; after them made and taken back. */
    @Test
    public void paidOrderIsAppealedOnlyAfterTheMerchantsTime() {
        logIn();
        String late = buy(1);
        paid(late);
        String recent = buy(1);
        paid(recent);
        // Paid times are in seconds. The late order was paid 700 s ago, past the 600 s window, and
        // the recent one 100 s ago, which leaves 500 s.
        long now = System.currentTimeMillis() / 1000;
        server.otcPaidAt(AppConstantUtils.getEmail(context), late, now - 700);
        server.otcPaidAt(AppConstantUtils.getEmail(context), recent, now - 100);
        MyOrdersActivity orders = start(MyOrdersActivity.class);
        RecyclerView processing = list(orders, "process");
        waitUntil("the orders in progress", () -> rows(processing) == 2);

        // Row 0 is the recent order. 500 s left is 8 min 20 s, so the countdown begins "08:", and
        // the toast that refuses the appeal carries "08".
        click(row(processing, 0));
        WaiteSellerAllowActivity waiting = start(WaiteSellerAllowActivity.class, started(WaiteSellerAllowActivity.class));
        assertTrue(text(waiting, R.id.tv_left_time).startsWith("08:"));
        click(waiting.findViewById(R.id.bt_ask));
        assertTrue(toast().startsWith(String.format(waiting.getString(R.string.one_click_waite_min), "08", "")));

        // Row 1 is the late order, whose window has already ended.
        click(row(processing, 1));
        WaiteSellerAllowActivity overdue = start(WaiteSellerAllowActivity.class, started(WaiteSellerAllowActivity.class));
        assertEquals(late, text(overdue, R.id.tv_order_num));
        // When the window is over, the countdown view turns invisible, and only then is the appeal
        // confirmed.
        waitUntil("the time up", () -> overdue.findViewById(R.id.tv_left_time).getVisibility() == View.INVISIBLE);
        int before = server.requests().size();
        click(overdue.findViewById(R.id.bt_ask));
        click(dialogView().findViewById(R.id.tv_ensure));
        // After the appeal the button becomes the cancel-appeal action and the time view shows the
        // asking label.
        waitUntil("the appeal", () -> text(overdue, R.id.bt_ask).equals(overdue.getString(R.string.one_click_cancel_ask)));
        assertTrue(requested(before, "POST otc/order/appeal"));
        assertEquals(overdue.getString(R.string.one_click_asking), text(overdue, R.id.tv_left_time));

        // The same button, confirmed again, takes the appeal back, which sends the cancel-appeal
        // call and restores the ask label.
        click(overdue.findViewById(R.id.bt_ask));
        click(dialogView().findViewById(R.id.tv_ensure));
        waitUntil("the appeal taken back", () -> text(overdue, R.id.bt_ask).equals(overdue.getString(R.string.one_click_ask)));
        assertTrue(requested(before, "POST otc/order/cancel-appeal"));
        assertEquals(overdue.getString(R.string.one_click_cancel_appeal_success), toast());
    }
}
