/*
 * Covers two ways into the deposit screen. The first picks a coin in the picker, opened as the
 * home page opens it, and walks USDT's three chain tabs, checking each address prefix, the QR
 * image, the copy button's clipboard text and the history menu's extras. The second checks that
 * the deposit link lands on BDT.
 */
package com.qm.bitdata.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.ChooseCoinActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.FillCoinActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.FillCoinRecordActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.AccountOtcRecordBean;
import com.qm.bitdata.pro.utils.MsgDetailJPushBannerRouterUtils;

import org.junit.Test;

public class DepositTest extends AssetsTestCase {

    /** Deposit: the coin from the picker (as the assets page's button opens it), its address and QR per chain. */
    @Test
    public void depositShowsTheAddressAndQrOfEachChain() {
        logIn();
        // The "from" extra tells the picker who called it; with "HomePageFragment", picking a coin
        // opens the deposit screen.
        Intent pick = new Intent(context, ChooseCoinActivity.class).putExtra("from", "HomePageFragment");
        ChooseCoinActivity picker = start(ChooseCoinActivity.class, pick);
        RecyclerView coins = picker.findViewById(R.id.recyclerview);
        waitUntil("the coins", () -> rows(coins) == 8);
        click(withText(laidOut(coins), "USDT"));
        FillCoinActivity deposit = open(FillCoinActivity.class);
        waitUntil("the address", () -> text(deposit, R.id.tv_address).length() > 0);
        assertEquals("USDT", text(deposit, R.id.tv_choose_coin_name));
        assertEquals("OMNI", text(deposit, R.id.tv_omni));
        assertEquals("ERC20", text(deposit, R.id.tv_erc20));
        assertEquals("TRC20", text(deposit, R.id.tv_trc20));
        // OMNI is the tab shown first and its address starts with "1"; the ERC20 address starts
        // with "0x" and the TRC20 address with "T".
        assertTrue(text(deposit, R.id.tv_address).startsWith("1"));
        click(deposit.findViewById(R.id.tv_erc20));
        String erc20 = text(deposit, R.id.tv_address);
        assertTrue(erc20.startsWith("0x"));
        assertNotNull(((ImageView) deposit.findViewById(R.id.iv_qr_code)).getDrawable());
        click(deposit.findViewById(R.id.rl_copy));
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy must put the address on screen, here the ERC20 one, into the clip's first item.
        assertEquals(erc20, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(deposit.findViewById(R.id.tv_trc20));
        assertTrue(text(deposit, R.id.tv_address).startsWith("T"));

        // The history menu item must start the deposit records with coin id "3" and the USDT
        // InfoBean as extras.
        shadowOf(deposit).clickMenuItem(R.id.menuHistory);
        Intent records = started(FillCoinRecordActivity.class);
        assertEquals("3", records.getStringExtra("coinbase_id"));
        assertEquals("USDT", ((AccountOtcRecordBean.InfoBean) records.getSerializableExtra("info")).getCoinbase_name());
    }

    /** The deposit link of a banner or message (superex://account) opens the deposit of BDT. */
    @Test
    public void theDepositLinkOpensTheDepositOfBdt() {
        logIn();
        // A plain started Activity is the context the router is called with; the link alone
        // decides which screen opens.
        MsgDetailJPushBannerRouterUtils.router(start(Activity.class), "superex://account");
        FillCoinActivity deposit = open(FillCoinActivity.class);
        waitUntil("the address", () -> text(deposit, R.id.tv_address).length() > 0);
        assertEquals("BDT", text(deposit, R.id.tv_choose_coin_name));
        assertEquals("BDT deposit address", text(deposit, R.id.tv_coin_address));
        // The address text is passed as the assertion message so a failing run shows the address
        // it got.
        assertTrue(text(deposit, R.id.tv_address), text(deposit, R.id.tv_address).endsWith("bdt"));
    }
}
