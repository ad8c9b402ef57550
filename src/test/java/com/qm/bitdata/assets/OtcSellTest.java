/*
 * Checks one OTC sale of USDT. It first prepares the account with raw POST calls: a payment
 * account of type 1 and a transfer of 200 of coin id 3 with type 2. It then sells 100 from the buy
 * screen's sell mode with the ALI way and opens the sell order. It reopens the order once the
 * merchant has paid, releases the coins, and reads the balances to check that 100 of the 200
 * remain in the OTC account.
 */
package com.qm.bitdata.assets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.bradebex.okhttp.GenericRequestManager;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.OneClickBuyCoinActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.OrderStateActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.TransferAccountBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.fragment.OneClickBuyCoinFragment;
import com.qm.bitdata.pro.business.oneclicksellcoins.activity.SellCoinDetailActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.request.HomeRequest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Response;

public class OtcSellTest extends AssetsTestCase {

    /**
     * Posts the params to the path through GenericRequestManager and returns once the success
     * callback has stored the response; the path also serves as the wait's label.
     */
    private void send(String path, HttpParams params) {
        AtomicReference<BaseResponse<Object>> done = new AtomicReference<>();
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", null, path, params, new DialogCallback<BaseResponse<Object>>(context) {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response raw) {
                done.set(response);
            }
        });
        waitUntil(path, () -> done.get() != null);
    }

    /** Sell USDT to a merchant who pays by Alipay: the order, the buyer's payment, the release of the coins. */
    @Test
    public void sellOrderIsReleasedOnceTheBuyerHasPaid() {
        logIn();
        passFaceCheck();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // an Alipay account to receive the money (as AliWechatSetActivity saves it) and 200 USDT in the OTC account
        HttpParams alipay = new HttpParams();
        alipay.put("type", 1);
        alipay.put("name", "Li Lei");
        alipay.put("card_no", "lilei@example.com");
        send("user/payment", alipay);
        HttpParams transfer = new HttpParams();
        transfer.put("coin_id", "3");
        transfer.put("amount", "200");
        transfer.put("type", 2);
        send("superex/assets/out", transfer);

        OneClickBuyCoinActivity otc = start(OneClickBuyCoinActivity.class);
        waitUntil("the coins", () -> otc.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof OneClickBuyCoinFragment && f.getView() != null));
        idle(200);
        OneClickBuyCoinFragment usdt = AssetsPageTest.fragment(otc, OneClickBuyCoinFragment.class);
        click(usdt.getView().findViewById(R.id.ll_sell_coin));
        // The sell mode's balance label must be formatted with the 200 transferred above.
        assertEquals(otc.getString(R.string.one_click_sell_account_balance, "200"), text(usdt.getView().findViewById(R.id.tv_account_balance)));
        ((EditText) usdt.getView().findViewById(R.id.et_input_buy_num)).setText("100");
        int before = server.requests().size();
        click(usdt.getView().findViewById(R.id.bt_one_click_buy));
        // The dialog of ways to be paid appears after the sell state call; rl_ali chooses ALI and
        // bt_ensure_buy places the sell order.
        waitUntil("the ways to be paid", () -> requested(before, "POST otc/sell/state"));
        idle(200);
        click(dialogView().findViewById(R.id.rl_ali));
        click(dialogView().findViewById(R.id.bt_ensure_buy));
        Intent order = started(SellCoinDetailActivity.class);
        // This first opening of the order page must send the GET otc/status call that the next
        // wait checks.
        start(SellCoinDetailActivity.class, order);
        waitUntil("the order seen", () -> requested(before, "GET otc/status"));
        idle(200);

        // the merchant has paid meanwhile: the order, opened again, waits for the release
        SellCoinDetailActivity paid = start(SellCoinDetailActivity.class, order);
        // The release is clicked only after bt_let_go turns enabled on the reopened page.
        waitUntil("the release enabled", () -> paid.findViewById(R.id.bt_let_go).isEnabled());
        click(paid.findViewById(R.id.bt_let_go));
        click(dialogView().findViewById(R.id.tv_ensure));
        // Releasing starts the order state screen, with the order's "orderNum" passed on as
        // "order_no".
        assertEquals(order.getStringExtra("orderNum"), started(OrderStateActivity.class).getStringExtra("order_no"));
        HttpParams balance = new HttpParams();
        balance.put("coin_id", "3");
        AtomicReference<TransferAccountBean> accounts = new AtomicReference<>();
        HomeRequest.getInstance().getAccountUserBalance(null, balance, new DialogCallback<BaseResponse<TransferAccountBean>>(context) {
            @Override
            public void onSuccess(BaseResponse<TransferAccountBean> response, Call call, Response raw) {
                accounts.set(response.data);
            }
        });
        waitUntil("the balances", () -> accounts.get() != null);
        // The 200 moved in minus the 100 sold leaves "100" as the OTC amount.
        assertEquals("100", accounts.get().getAmount_otc());
    }
}
