/*
 * Submits an internal transfer of USDT to another user, addressed by that user's email. The first
 * login gives the payee's email, and the account from the second login makes the transfer. That
 * account passes the face check and binds a phone, so submitting asks for both codes. The path
 * runs from the coin detail page, opened with a USDT bean, through its withdraw button to the
 * internal transfer tab. It ends when the server receives extract-internal and the app shows the
 * submitted toast.
 */
package com.qm.bitdata.assets;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.CoinCoinDetailActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.TakeCoinInnerActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.AssetsDetailCionBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.fragment.InnerTakCoinFragment;

import org.junit.Test;

public class TakeCoinInnerTest extends AssetsTestCase {

    /** Withdraw from a coin's page of an account with internal transfers: to another user by name. */
    @Test
    public void internalTransferToAnotherUserIsSubmitted() {
        // Only the email of this first account is kept, as the transfer's recipient.
        String friend = logIn().getEmail();
        logIn();
        passFaceCheck();
        bindPhone("13800000002");
        AssetsDetailCionBean usdt = new AssetsDetailCionBean();
        usdt.setCoinbase_id("3");
        usdt.setCoinbase_name("USDT");
        CoinCoinDetailActivity detail = start(CoinCoinDetailActivity.class,
                new Intent(context, CoinCoinDetailActivity.class).putExtra("assetsDetailCionBean", usdt));
        // The detail page shows the balance with grouping, as "10,000".
        waitUntil("the balance", () -> "10,000".equals(text(detail, R.id.tv_vailable_num)));
        click(detail.findViewById(R.id.ll_take_coin));
        TakeCoinInnerActivity withdraw = open(TakeCoinInnerActivity.class);
        click(withText(withdraw.getWindow().getDecorView(), withdraw.getString(R.string.online_inner_transfer)));
        // Gives the tab's fragment time to attach before the page is searched for it.
        idle(300);
        InnerTakCoinFragment inner = AssetsPageTest.fragment(withdraw, InnerTakCoinFragment.class);
        View page = inner.getView();
        ((EditText) page.findViewById(R.id.et_address)).setText(friend);
        ((EditText) page.findViewById(R.id.et_min_num)).setText("100");
        // submitWithCodes returns the request count from before its submit, so the wait below sees
        // only the transfer it caused.
        int before = submitWithCodes(withdraw, page, "13800000002");
        waitUntil("the transfer", () -> requested(before, "POST superex/assets/extract-internal"));
        // Gives the toast time to show before it is read.
        idle(300);
        assertEquals(withdraw.getString(R.string.assets_detail_take_coin_submit), toast());
    }
}
