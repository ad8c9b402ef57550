/*
 * Exercises wallet management for a user with a created wallet pair plus one BTC wallet imported
 * from a private key. It renames the created ETH wallet and shows its private key, then shows the
 * imported BTC wallet's key and deletes that wallet. The deletion is checked in the local table,
 * in the server registration and in the emptied imported tab. tab and find locate the manage
 * screen's created or imported list fragment by its 'pos' argument, waiting until its view exists.
 * bip44EthKey recomputes the expected ETH private key from the stored words.
 */
package com.qm.bitdata.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.user.modle.LoginModle;
import com.qm.bitdata.pro.business.wallet.activity.MyWalletActivity;
import com.qm.bitdata.pro.business.wallet.activity.PrivateKeyActivity;
import com.qm.bitdata.pro.business.wallet.activity.WalletManageDetailActivity;
import com.qm.bitdata.pro.business.wallet.activity.WalletMangeActivity;
import com.qm.bitdata.pro.business.wallet.activity.createwallet.InputPasswordActivity;
import com.qm.bitdata.pro.business.wallet.fragment.CreatedImportedWalletFragment;
import com.qm.bitdata.pro.business.wallet.fragment.importwalletdetail.ImportWalletPrivateKeyFragment;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.db.DbWalletUtils;
import com.qm.bitdata.pro.utils.SPUtils;

import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.LegacyAddress;
import org.bitcoinj.core.Sha256Hash;
import org.bitcoinj.params.MainNetParams;
import org.junit.Test;
import org.web3j.crypto.Bip32ECKeyPair;
import org.web3j.crypto.MnemonicUtils;
import org.web3j.utils.Numeric;

import java.nio.charset.StandardCharsets;

public class ManageWalletTest extends WalletTestCase {

    @Test
    public void renamesShowsTheKeyOfAndDeletesWallets() {
        LoginModle user = logIn();
        createWallet();
        ECKey imported = ECKey.fromPrivate(Sha256Hash.hash("manage test btc".getBytes(StandardCharsets.UTF_8)));
        String wif = imported.getPrivateKeyAsWiF(MainNetParams.get());
        importWallet(Constant.BTC, ImportWalletPrivateKeyFragment.class, wif);
        String importedAddress = LegacyAddress.fromKey(MainNetParams.get(), imported).toBase58();

        MyWalletActivity home = start(MyWalletActivity.class);
        closeGuide(home);
        click(home, R.id.iv_manage);
        WalletMangeActivity manage = start(WalletMangeActivity.class, started(WalletMangeActivity.class));

        // the created ETH wallet: rename it, then show its private key
        click(item(tab(manage, 0).getView().findViewById(R.id.max_recyclerview), 1));
        Intent created = started(WalletManageDetailActivity.class);
        assertEquals("create_wallet", created.getStringExtra("type"));
        WalletManageDetailActivity eth = start(WalletManageDetailActivity.class, created);
        click(eth, R.id.rl_update_name);
        ((EditText) lastDialog().findViewById(R.id.et_name)).setText("Savings");
        click(lastDialog().findViewById(R.id.tv_ensure));
        assertEquals("Savings", text(eth, R.id.ic_name));
        // The new name is checked both on screen and in the first ETH row of the table.
        assertEquals("Savings", DbWalletUtils.getWalletTable(context, Constant.ETH).get(0).getWallet_name());

        // For this created wallet rl_out_import leads through the password to the key screen,
        // while on the imported wallet below the same row starts deletion.
        click(eth, R.id.rl_out_import);
        InputPasswordActivity password = start(InputPasswordActivity.class, started(InputPasswordActivity.class));
        type(password, R.id.et_password, PASSWORD);
        click(password, R.id.bt_sure);
        PrivateKeyActivity key = start(PrivateKeyActivity.class, started(PrivateKeyActivity.class));
        assertEquals(wallet(Constant.ETH).getAddress(), text(key, R.id.tv_copy_address));
        assertEquals(bip44EthKey(SPUtils.getMnemonic(context, App.getInstance().getId())), text(key, R.id.tv_private_key));

        // the imported BTC wallet: its key, then delete it
        click(((ViewGroup) ((ViewGroup) manage.findViewById(R.id.common_tablayout)).getChildAt(0)).getChildAt(1));
        click(item(tab(manage, 1).getView().findViewById(R.id.max_recyclerview), 0));
        WalletManageDetailActivity btc = start(WalletManageDetailActivity.class, started(WalletManageDetailActivity.class));
        // On the imported wallet rl_backup_word opens the key screen, whose key must equal the WIF
        // it was imported with.
        click(btc, R.id.rl_backup_word);
        password = start(InputPasswordActivity.class, started(InputPasswordActivity.class));
        type(password, R.id.et_password, PASSWORD);
        click(password, R.id.bt_sure);
        key = start(PrivateKeyActivity.class, started(PrivateKeyActivity.class));
        assertEquals(importedAddress, text(key, R.id.tv_copy_address));
        assertEquals(wif, text(key, R.id.tv_private_key));

        click(btc, R.id.rl_out_import);
        password = start(InputPasswordActivity.class, started(InputPasswordActivity.class));
        assertEquals("WalletManageDetailActivity_del_wallet", password.getIntent().getStringExtra("from"));
        type(password, R.id.et_password, PASSWORD);
        click(password, R.id.bt_sure);
        // The request count is marked before confirming, so the wait matches only a delete request
        // sent after this point.
        int mark = requestCount();
        click(lastDialog().findViewById(R.id.tv_dialog_sure));
        waitForRequest("POST wallet/user/delete", mark);
        // One BTC row remains, and its create_type "0" shows it is the created wallet.
        waitUntil("the wallet to be gone", () -> DbWalletUtils.getWalletTable(context, Constant.BTC).size() == 1);
        assertEquals(wallet(Constant.BTC).getCreate_type(), "0");
        assertFalse(server.chains().registered(user.getId()).contains(importedAddress));
        assertTrue(btc.isFinishing());
        assertEquals(0, ((androidx.recyclerview.widget.RecyclerView) tab(manage, 1).getView().findViewById(R.id.max_recyclerview))
                .getAdapter().getItemCount());
    }

    /** The manage screen's tab: 0 created, 1 imported. */
    private static Fragment tab(WalletMangeActivity manage, int pos) {
        // find returns null until the fragment has a view, so it is polled first; the second call
        // then returns the fragment found.
        waitUntil("tab " + pos, () -> find(manage, pos) != null);
        return find(manage, pos);
    }

    private static Fragment find(WalletMangeActivity manage, int pos) {
        for (Fragment f : manage.getSupportFragmentManager().getFragments()) {
            // Fragments without a view are skipped so callers can use getView without a null
            // check.
            if (f instanceof CreatedImportedWalletFragment && f.getView() != null && f.getArguments().getInt("pos") == pos) return f;
        }
        return null;
    }

    static String bip44EthKey(String words) {
        int h = Bip32ECKeyPair.HARDENED_BIT;
        // Derives m/44'/60'/0'/0/0 from the words with no passphrase and returns the private key
        // as 64 zero-padded hex digits, the form the key screen shows.
        Bip32ECKeyPair key = Bip32ECKeyPair.deriveKeyPair(Bip32ECKeyPair.generateKeyPair(MnemonicUtils.generateSeed(words, "")),
                new int[]{44 | h, 60 | h, h, 0, 0});
        return Numeric.toHexStringNoPrefixZeroPadded(key.getPrivateKey(), 64);
    }
}
