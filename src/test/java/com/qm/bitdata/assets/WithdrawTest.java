package com.qm.bitdata.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.AddTakeCoinAddressActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.ChooseCoinActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.TakeCoinActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.TakeCoinAddressActivity;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.utils.SPUtils;

import org.junit.Test;

public class WithdrawTest extends AssetsTestCase {

    /**
     * The coin picker as the assets page's withdraw button opens it, then the on-chain withdraw
     * screen of the coin, which the app opens for an account whose internal transfers are disabled
     * (the login's internal_transfer_disable, stored as LoginRegistActivity stores it).
     */
    private TakeCoinActivity openWithdraw(String coin) {
        SPUtils.put(context, Constant.INTERNAL_TRANSFER_DISABLE, 1);
        ChooseCoinActivity picker = start(ChooseCoinActivity.class,
                new Intent(context, ChooseCoinActivity.class).putExtra("from", "AssetsDetailFragment"));
        RecyclerView coins = picker.findViewById(R.id.recyclerview);
        waitUntil("the coins", () -> rows(coins) == 8);
        // in a full run the list was seen laid out anew right after it filled, and a tap on the
        // row drawn before that reached no item: tap once it has settled, as a user would
        idle(500);
        click(withText(laidOut(coins), coin));
        int since = server.requests().size();
        TakeCoinActivity withdraw = open(TakeCoinActivity.class);
        waitUntil("the chains", () -> requested(since, "GET superex/assets/get-coin-info"));
        idle(200);
        return withdraw;
    }

    /** The amount against the balance, the least amount and the daily limit; what arrives after the fee. */
    @Test
    public void amountIsCheckedAgainstBalanceMinimumAndDailyLimit() {
        logIn();
        TakeCoinActivity withdraw = openWithdraw("USDT");
        assertEquals("OMNI", text(withdraw, R.id.tv_omni));
        click(withdraw.findViewById(R.id.tv_erc20));
        assertEquals("1.00", text(withdraw, R.id.tv_hand_free));
        ((EditText) withdraw.findViewById(R.id.et_address)).setText("0x00000000000000000000000000000000000000aa");
        EditText amount = withdraw.findViewById(R.id.et_min_num);
        View submit = withdraw.findViewById(R.id.bt_take_coin);
        amount.setText("10001");
        assertEquals(withdraw.getString(R.string.assets_detail_balance_not_available), text(withdraw, R.id.tv_min_tip));
        assertFalse(submit.isEnabled());
        amount.setText("1");
        assertEquals(withdraw.getString(R.string.assets_detail_min_withdrawal_amount), text(withdraw, R.id.tv_min_tip));
        assertFalse(submit.isEnabled());
        amount.setText("6000");
        assertEquals(withdraw.getString(R.string.vip_over_day_take_coin_amount), text(withdraw, R.id.tv_min_tip));
        assertFalse(submit.isEnabled());
        amount.setText("100");
        assertEquals(View.INVISIBLE, withdraw.findViewById(R.id.tv_min_tip).getVisibility());
        assertEquals("99.00 USDT", text(withdraw, R.id.tv_account_num_unit));
        assertTrue(submit.isEnabled());

        // a new account has no identity check yet: the withdrawal asks for it first
        click(submit);
        click(dialogView().findViewById(R.id.bt_ensure));
        withText(dialogView(), withdraw.getString(R.string.no_kyc_tip));
    }

    /** The address book: add an address, pick it for the withdrawal, delete it. */
    @Test
    public void addressBookAddsPicksAndDeletes() {
        logIn();
        TakeCoinActivity withdraw = openWithdraw("BTC");
        click(withdraw.findViewById(R.id.iv_contract));
        TakeCoinAddressActivity book = open(TakeCoinAddressActivity.class);
        waitUntil("the empty book", () -> book.findViewById(R.id.ll_no_address).getVisibility() == View.VISIBLE);
        click(book.findViewById(R.id.bt_add_address));
        AddTakeCoinAddressActivity add = open(AddTakeCoinAddressActivity.class);
        ((EditText) add.findViewById(R.id.et_address)).setText("1BookAddressOfTheTest");
        ((EditText) add.findViewById(R.id.et_remark)).setText("a remark longer than twenty");
        assertFalse(add.findViewById(R.id.bt_save).isEnabled());
        ((EditText) add.findViewById(R.id.et_remark)).setText("cold wallet");
        click(add.findViewById(R.id.bt_save));
        waitUntil("the address saved", () -> add.isFinishing());
        RecyclerView list = book.findViewById(R.id.recyclerview);
        waitUntil("the address listed", () -> rows(list) == 1);
        assertEquals("1BookAddressOfTheTest", text(row(list, 0).findViewById(R.id.tv_address)));
        click(row(list, 0));
        assertTrue(book.isFinishing());
        assertEquals("1BookAddressOfTheTest", ((EditText) withdraw.findViewById(R.id.et_address)).getText().toString());

        TakeCoinAddressActivity again = start(TakeCoinAddressActivity.class, new Intent(context, TakeCoinAddressActivity.class)
                .putExtra("coinbase_id", "1").putExtra("coinbase_name", "BTC"));
        RecyclerView rows = again.findViewById(R.id.recyclerview);
        waitUntil("the address listed", () -> rows(rows) == 1);
        click(row(rows, 0).findViewById(R.id.iv_delete));
        int before = server.requests().size();
        click(dialogView().findViewById(R.id.tv_ensure));
        waitUntil("the address deleted", () -> rows(rows) == 0);
        assertTrue(requested(before, "POST account/address/delete"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_no_address).getVisibility());
    }

    /** A withdrawal of an account with identity check and phone: the email and SMS codes, then the request. */
    @Test
    public void withdrawalWithTheEmailAndSmsCodesIsSubmitted() {
        logIn();
        passFaceCheck();
        bindPhone("13800000001");
        TakeCoinActivity withdraw = openWithdraw("USDT");
        ((EditText) withdraw.findViewById(R.id.et_address)).setText("1OmniAddressOfTheTest");
        ((EditText) withdraw.findViewById(R.id.et_min_num)).setText("100");
        int before = submitWithCodes(withdraw, withdraw.getWindow().getDecorView(), "13800000001");
        waitUntil("the withdrawal", () -> requested(before, "POST superex/assets/extract-create"));
        waitUntil("the screen closed", withdraw::isFinishing);
        assertEquals(withdraw.getString(R.string.assets_detail_take_coin_submit), toast());
    }
}
