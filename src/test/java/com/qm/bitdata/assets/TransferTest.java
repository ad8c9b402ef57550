/*
 * Moves USDT between the spot and partner accounts from a coin's detail page, then switches the
 * transfer screen to another coin. The amount field keeps the transfer button off above the
 * available balance and on within it. Each transfer is checked through the server request and the
 * balance text that follows. The exchange control swaps the two accounts, so the second half moves
 * back what the first half moved. The coin picker's search narrows the list, and a pick closes the
 * picker and changes the coin and balance on the transfer screen.
 */
package com.qm.bitdata.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.ChooseCoinActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.CoinCoinDetailActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.FundsTransferActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.AssetsDetailCionBean;
import com.qm.bitdata.pro.view.CustomDialog;

import org.junit.Test;

public class TransferTest extends AssetsTestCase {

    /** Transfer from a coin's page: the account choice, the amount against the balance, both ways, another coin. */
    @Test
    public void transferMovesCoinsBetweenAccounts() {
        logIn();
        AssetsDetailCionBean usdt = new AssetsDetailCionBean();
        usdt.setCoinbase_id("3");
        usdt.setCoinbase_name("USDT");
        CoinCoinDetailActivity detail = start(CoinCoinDetailActivity.class,
                new Intent(context, CoinCoinDetailActivity.class).putExtra("assetsDetailCionBean", usdt));
        // The detail page groups digits ("10,000"), while the transfer screen fills its format
        // with the plain amount ("10000").
        waitUntil("the balance", () -> "10,000".equals(text(detail, R.id.tv_vailable_num)));
        click(detail.findViewById(R.id.ll_account_transfer));
        FundsTransferActivity transfer = open(FundsTransferActivity.class);
        String canUse = transfer.getString(R.string.assets_detail_useful_num);
        waitUntil("the spot balance", () -> text(transfer, R.id.tv_can_use).equals(String.format(canUse, "10000", "USDT")));

        click(transfer.findViewById(R.id.rl_second_account));
        // The partner account is picked by its label in the account dialog, then shown as the
        // second account.
        click(withText(dialogView(), transfer.getString(R.string.assets_detail_partner_account)));
        assertEquals(transfer.getString(R.string.assets_detail_partner_account), text(transfer, R.id.tv_second_account));
        EditText amount = transfer.findViewById(R.id.et_transfer_num);
        // 10000.5 is above the 10000 balance, so the button stays off; 2500 is within it, so the
        // button turns on.
        amount.setText("10000.5");
        assertFalse(transfer.findViewById(R.id.bt_transfer).isEnabled());
        amount.setText("2500");
        assertTrue(transfer.findViewById(R.id.bt_transfer).isEnabled());
        int before = server.requests().size();
        click(transfer.findViewById(R.id.bt_transfer));
        waitUntil("the transfer", () -> requested(before, "POST superex/assets/out"));
        // The spot balance after the transfer is 10000 minus 2500, that is 7500; a CustomDialog
        // then has to be dismissed.
        waitUntil("the new balance", () -> text(transfer, R.id.tv_can_use).equals(String.format(canUse, "7500", "USDT")));
        click(showing(CustomDialog.class).findViewById(R.id.tv_ensure));

        // After the swap the partner account comes first, and its available amount is the 2500
        // just moved in.
        click(transfer.findViewById(R.id.rl_exchange));
        assertEquals(transfer.getString(R.string.assets_detail_partner_account), text(transfer, R.id.tv_first_account));
        assertEquals(String.format(canUse, "2500", "USDT"), text(transfer, R.id.tv_can_use));
        // tv_all fills in the whole available amount, so after the transfer the partner account
        // reads 0.
        click(transfer.findViewById(R.id.tv_all));
        click(transfer.findViewById(R.id.bt_transfer));
        waitUntil("the partner account emptied", () -> text(transfer, R.id.tv_can_use).equals(String.format(canUse, "0", "USDT")));

        click(transfer.findViewById(R.id.rl_choose_coin));
        ChooseCoinActivity picker = open(ChooseCoinActivity.class);
        RecyclerView coins = picker.findViewById(R.id.recyclerview);
        // The picker lists eight coins; the search "et" leaves only ETH.
        waitUntil("the coins", () -> rows(coins) == 8);
        ((EditText) picker.findViewById(R.id.et_search)).setText("et");
        assertEquals(1, rows(coins));
        click(row(coins, 0));
        // Picking a row closes the picker at once and writes the coin back, and the balance is
        // then fetched again for ETH.
        assertTrue(picker.isFinishing());
        assertEquals("ETH", text(transfer, R.id.tv_coin_name));
        waitUntil("the ETH balance", () -> text(transfer, R.id.tv_can_use).equals(String.format(canUse, "0", "ETH")));
    }
}
