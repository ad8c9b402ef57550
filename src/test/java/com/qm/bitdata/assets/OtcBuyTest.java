package com.qm.bitdata.assets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.AliWechatDetailActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.OneClickBuyCoinActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.OrderStateActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.WaiteSellerAllowActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.fragment.OneClickBuyCoinFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class OtcBuyTest extends AssetsTestCase {

    /** Buy USDT by Alipay: the order, "I have paid", the merchant's release, the finished order. */
    @Test
    public void buyOrderGoesFromUnpaidToPaidToFinished() {
        logIn();
        passFaceCheck();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        OneClickBuyCoinActivity otc = start(OneClickBuyCoinActivity.class);
        waitUntil("the coins", () -> otc.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof OneClickBuyCoinFragment && f.getView() != null));
        idle(200);
        OneClickBuyCoinFragment usdt = AssetsPageTest.fragment(otc, OneClickBuyCoinFragment.class);
        EditText amount = usdt.getView().findViewById(R.id.et_input_buy_num);
        amount.setText("5");
        click(usdt.getView().findViewById(R.id.bt_one_click_buy));
        assertEquals(String.format(otc.getString(R.string.one_click_min_num), "10USDT"), toast());

        amount.setText("100");
        int before = server.requests().size();
        click(usdt.getView().findViewById(R.id.bt_one_click_buy));
        waitUntil("the ways to pay", () -> requested(before, "POST otc/pay/state"));
        idle(200);
        click(dialogView().findViewById(R.id.rl_ali));
        click(dialogView().findViewById(R.id.bt_ensure_buy));
        Intent order = started(AliWechatDetailActivity.class);
        String orderNo = order.getStringExtra("orderNum");
        AliWechatDetailActivity pay = start(AliWechatDetailActivity.class, order);
        waitUntil("the order", () -> requested(before, "GET otc/status"));
        idle(200);
        click(pay.findViewById(R.id.bt_pay_success));
        click(dialogView().findViewById(R.id.tv_ensure));
        Intent waiting = started(WaiteSellerAllowActivity.class);
        assertEquals(orderNo, waiting.getStringExtra("orderNum"));
        ActivityController<WaiteSellerAllowActivity> wait = Robolectric.buildActivity(WaiteSellerAllowActivity.class, waiting).setup();
        // the merchant releases the coins; the user comes back to the screen
        wait.pause().resume();
        Intent done = started(OrderStateActivity.class);
        OrderStateActivity state = start(OrderStateActivity.class, done);
        withText(state.getWindow().getDecorView(), state.getString(R.string.one_click_order_finished));
    }
}
