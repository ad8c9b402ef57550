/*
 * Wallet tests built on WalletTestCase helpers. These helpers log in, create wallets, open the
 * wallet home with a deposit total, and start each screen from the intent the previous tap
 * launched. One test adds USDC under the ETH wallet, checks its database row, and then checks that
 * the home list shows it at 0.00 and hides it when zero balances are hidden. Another test creates
 * the BTC and ETH wallets for a user without any, and checks the derived addresses, database rows
 * and server registration. The last test checks that an empty wallet list makes the main-chain
 * rows offer creation.
 */
package com.qm.bitdata.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.user.modle.LoginModle;
import com.qm.bitdata.pro.business.wallet.activity.AddIconTypeActivity;
import com.qm.bitdata.pro.business.wallet.activity.MyWalletActivity;
import com.qm.bitdata.pro.business.wallet.activity.createwallet.CreateChooseProcessActivity;
import com.qm.bitdata.pro.business.wallet.activity.createwallet.CreateChooseWalletActivity;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.MoneyTableBean;
import com.qm.bitdata.pro.business.wallet.fragment.addicontype.EthIconTypeFragment;
import com.qm.bitdata.pro.business.wallet.fragment.addicontype.MainIconTypeFragment;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.db.DbWalletUtils;
import com.qm.bitdata.pro.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AddCoinTest extends WalletTestCase {

    @Test
    public void addsAnErc20TokenAndHidesZeroBalances() {
        logIn();
        createWallet();
        MyWalletActivity home = openHome(MyWalletTest.DEPOSIT_TOTAL);
        click(home, R.id.iv_add_icon_type);
        AddIconTypeActivity add = start(AddIconTypeActivity.class, started(AddIconTypeActivity.class));

        // main chains: both made already, so they only have the show switch
        RecyclerView main = fragment(add, MainIconTypeFragment.class).getView().findViewById(R.id.recyclerview);
        // After createWallet both main chains exist. Their rows show the show switch, and the
        // add/delete label is gone.
        assertEquals("BTC", text(item(main, 0), R.id.tv_icon_name));
        assertEquals(View.VISIBLE, item(main, 0).findViewById(R.id.iv_switch).getVisibility());
        assertEquals(View.GONE, item(main, 1).findViewById(R.id.tv_add_del).getVisibility());

        RecyclerView tokens = fragment(add, EthIconTypeFragment.class, 1).getView().findViewById(R.id.recyclerview);
        assertEquals("USDC", text(item(tokens, 1), R.id.tv_icon_name));
        // Turning the switch on is what adds the token; no separate add button is tapped.
        click(item(tokens, 1).findViewById(R.id.iv_switch));
        String eth = wallet(Constant.ETH).getAddress();
        boolean found = false;
        // A matching row must hold the ETH wallet's address, the ETH block id and is_show "1". Any
        // other USDC row does not count.
        for (MoneyTableBean m : DbWalletUtils.getConnectMoneyTable(context, Constant.USDC)) {
            found |= eth.equals(m.getAddress()) && Constant.ETH.equals(m.getBlockid()) && "1".equals(m.getIs_show());
        }
        assertTrue("a USDC row under the ETH wallet", found);

        MyWalletActivity again = openHome(MyWalletTest.DEPOSIT_TOTAL);
        View usdc = groupRow(again, "USDC");
        // The new token starts at 0.00 and is shown until zero balances are hidden.
        assertEquals("0.00", text(usdc, R.id.tv_num));
        assertEquals(View.VISIBLE, usdc.findViewById(R.id.ll_layout).getVisibility());
        click(again, R.id.ll_hide_zero_icon);
        // Hiding zero balances removes USDC, while BDT stays visible.
        assertEquals(View.GONE, groupRow(again, "USDC").findViewById(R.id.ll_layout).getVisibility());
        assertEquals(View.VISIBLE, groupRow(again, "BDT").findViewById(R.id.ll_layout).getVisibility());
        // The hide choice is stored per account, keyed by IS_HIDE_ZERO_NUM plus the user id.
        assertTrue((Boolean) SPUtils.get(context, Constant.IS_HIDE_ZERO_NUM + App.getInstance().getId(), false));
    }

    @Test
    public void makesTheMainChainWalletsOfAUserWhoOnlyImported() {
        LoginModle user = logIn();
        setPasswordToImport();
        MyWalletActivity home = start(MyWalletActivity.class);
        closeGuide(home);
        // With no wallet yet, the empty-state layout with the create button is shown.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_no_wallet).getVisibility());
        click(home, R.id.bt_create_wallet);
        CreateChooseWalletActivity choose = start(CreateChooseWalletActivity.class, started(CreateChooseWalletActivity.class));
        // Confirm stays disabled until at least one chain is chosen.
        assertTrue(!choose.findViewById(R.id.bt_sure).isEnabled());
        click(choose, R.id.rl_choose_all);
        click(choose, R.id.bt_sure);
        Intent process = started(CreateChooseProcessActivity.class);
        // Choosing all gives BTC then ETH, in that order.
        assertEquals(List.of(Constant.BTC, Constant.ETH), process.getStringArrayListExtra("selectedList"));

        // Only requests after this count are matched, so an earlier registration cannot satisfy
        // the wait.
        int mark = requestCount();
        ActivityController<CreateChooseProcessActivity> making = Robolectric.buildActivity(CreateChooseProcessActivity.class, process).setup();
        waitForRequest("POST wallet/user/reg", mark);
        waitUntil("the finished state", () -> making.get().findViewById(R.id.bt_sure).getVisibility() == View.VISIBLE);
        // the screen going to the background and back makes nothing more
        making.pause().resume();
        idle(500);

        String words = SPUtils.getMnemonic(context, App.getInstance().getId());
        // Both addresses must equal the BIP44 derivations of the mnemonic stored for this user.
        assertEquals(CreateWalletTest.bip44Btc(words), wallet(Constant.BTC).getAddress());
        assertEquals(CreateWalletTest.bip44Eth(words), wallet(Constant.ETH).getAddress());
        assertEquals("0", wallet(Constant.ETH).getCreate_type());
        // With an empty coin filter, every connect-table row is counted. A second creation run
        // would change this total.
        assertEquals(4, DbWalletUtils.getConnectMoneyTable(context, "").size());
        // The server's registry for this user must hold exactly the two new addresses.
        assertEquals(Set.of(wallet(Constant.BTC).getAddress(), wallet(Constant.ETH).getAddress()), server.chains().registered(user.getId()));
        click(making.get(), R.id.bt_sure);
        assertTrue(making.get().isFinishing());
    }

    @Test
    public void offersToCreateAMainChainWalletNotMadeYet() {
        logIn();
        // An empty walletList means no main-chain wallet exists, so row 0 should offer wallet
        // creation instead of a show switch.
        AddIconTypeActivity add = start(AddIconTypeActivity.class,
                new Intent(context, AddIconTypeActivity.class).putExtra("walletList", new ArrayList<MoneyTableBean>()));
        RecyclerView main = fragment(add, MainIconTypeFragment.class).getView().findViewById(R.id.recyclerview);
        assertEquals(View.VISIBLE, item(main, 0).findViewById(R.id.tv_add_del).getVisibility());
        assertEquals(string(R.string.wallet_to_create_wallet), text(item(main, 0), R.id.tv_add_del));
    }
}
