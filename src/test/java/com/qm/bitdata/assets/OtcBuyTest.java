/*
 * Takes one USDT purchase through the OTC screens after login, the face check and a granted camera
 * permission. It checks the minimum-amount toast and the big-deal page, chooses the ALI way, and
 * visits the payment page with the merchant's QR code and profile. It then confirms payment and
 * reaches the finished order. Each screen is started from the intent the previous one fired, so
 * extras such as the order number are carried forward and checked.
 */
package com.qm.bitdata.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.AliWechatDetailActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.BigTradeActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.OneClickBuyCoinActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.OrderStateActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.SellerDetailActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.WaiteSellerAllowActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.fragment.OneClickBuyCoinFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class OtcBuyTest extends AssetsTestCase {

    /** Buy USDT by Alipay: the limits, the big-deal page, the order with the merchant's QR code and profile, "I have paid", the release, the finished order. */
    @Test
    public void buyOrderGoesFromUnpaidToPaidToFinished() {
        logIn();
        passFaceCheck();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        OneClickBuyCoinActivity otc = start(OneClickBuyCoinActivity.class);
        // The fragment list is polled until the USDT fragment has a view, because its fields are
        // looked up from that view.
        waitUntil("the coins", () -> otc.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof OneClickBuyCoinFragment && f.getView() != null));
        idle(200);
        OneClickBuyCoinFragment usdt = AssetsPageTest.fragment(otc, OneClickBuyCoinFragment.class);
        EditText amount = usdt.getView().findViewById(R.id.et_input_buy_num);
        amount.setText("5");
        click(usdt.getView().findViewById(R.id.bt_one_click_buy));
        // 5 is below the minimum, so the buy is refused with the one_click_min_num toast formatted
        // with "10USDT".
        assertEquals(String.format(otc.getString(R.string.one_click_min_num), "10USDT"), toast());

        click(usdt.getView().findViewById(R.id.ll_big_trade));
        // The big-deal page receives a picture URL built from the server's base URL plus
        // "static/otc/big-deal.png".
        assertEquals(server.url() + "static/otc/big-deal.png", started(BigTradeActivity.class).getStringExtra("big_deal_pic"));

        amount.setText("100");
        // The request count is taken before the buy, so each requested(before, ...) check below
        // looks only at calls made after it.
        int before = server.requests().size();
        click(usdt.getView().findViewById(R.id.bt_one_click_buy));
        waitUntil("the ways to pay", () -> requested(before, "POST otc/pay/state"));
        idle(200);
        // The pay-way dialog appears after the pay state call; rl_ali chooses the ALI way and
        // bt_ensure_buy places the order.
        click(dialogView().findViewById(R.id.rl_ali));
        click(dialogView().findViewById(R.id.bt_ensure_buy));
        Intent order = started(AliWechatDetailActivity.class);
        // This order number must come back unchanged on the waiting screen's intent.
        String orderNo = order.getStringExtra("orderNum");
        AliWechatDetailActivity pay = start(AliWechatDetailActivity.class, order);
        waitUntil("the order", () -> requested(before, "GET otc/status"));
        waitUntil("the merchant's QR code", () -> requested(before, "GET static/otc/merchant-qr.png"));
        idle(300);
        click(pay.findViewById(R.id.iv_receive_pic));
        // This withText call only asserts that the QR dialog shows the ALI title before the dialog
        // is closed.
        withText(dialogView(), pay.getString(R.string.qr_code_ali_title));
        click(dialogView().findViewById(R.id.iv_close));
        click(pay.findViewById(R.id.ll_seller));
        SellerDetailActivity seller = open(SellerDetailActivity.class);
        waitUntil("the merchant", () -> "Merchant A".equals(text(seller, R.id.tv_name)));
        // its phone and email checks ticked
        for (int tick : new int[] {R.id.iv_phone, R.id.iv_email}) {
            // Comparing constant states tells whether each view shows the one_click_choose image,
            // that is, whether the check is ticked.
            assertEquals(seller.getDrawable(R.mipmap.one_click_choose).getConstantState(), ((ImageView) seller.findViewById(tick)).getDrawable().getConstantState());
        }

        click(pay.findViewById(R.id.bt_pay_success));
        click(dialogView().findViewById(R.id.tv_ensure));
        Intent waiting = started(WaiteSellerAllowActivity.class);
        assertEquals(orderNo, waiting.getStringExtra("orderNum"));
        // The waiting screen runs under a controller so a pause and resume can be driven after the
        // release.
        ActivityController<WaiteSellerAllowActivity> wait = startControlled(WaiteSellerAllowActivity.class, waiting);
        // the merchant releases the coins; the user comes back to the screen
        wait.pause().resume();
        Intent done = started(OrderStateActivity.class);
        // the finished order leaves this screen, so back from the order state does not reopen it
        assertTrue(wait.get().isFinishing());
        OrderStateActivity state = start(OrderStateActivity.class, done);
        withText(state.getWindow().getDecorView(), state.getString(R.string.one_click_order_finished));
    }
}
