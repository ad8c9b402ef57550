/*
 * Checks the wallet creation entry points, the derived addresses and the password rules. The first
 * test follows the guide through the user agreement into both create and import. The second test
 * compares the stored BTC and ETH addresses with local BIP-44 derivations of the stored twelve
 * words from bip44Btc and bip44Eth. It then checks the coin rows linked to each wallet and the
 * addresses registered on the server. The third test feeds refused password pairs, each of which
 * must leave no password stored and start nothing, then shows the longest accepted password
 * succeeds.
 */
package com.qm.bitdata.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.user.modle.LoginModle;
import com.qm.bitdata.pro.business.wallet.activity.createwallet.CreateWalletActivity;
import com.qm.bitdata.pro.business.wallet.activity.createwallet.CreateWalletSuccessActivity;
import com.qm.bitdata.pro.business.wallet.activity.createwallet.GuideWalletActivity;
import com.qm.bitdata.pro.business.wallet.activity.createwallet.UserAgreementActivity;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.MoneyTableBean;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.db.DbWalletUtils;
import com.qm.bitdata.pro.utils.SPUtils;

import org.bitcoinj.core.LegacyAddress;
import org.bitcoinj.core.Sha256Hash;
import org.bitcoinj.crypto.DeterministicHierarchy;
import org.bitcoinj.crypto.DeterministicKey;
import org.bitcoinj.crypto.HDKeyDerivation;
import org.bitcoinj.crypto.HDPath;
import org.bitcoinj.params.MainNetParams;
import org.bitcoinj.wallet.DeterministicSeed;
import org.junit.Test;
import org.web3j.crypto.Bip32ECKeyPair;
import org.web3j.crypto.Keys;
import org.web3j.crypto.MnemonicUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class CreateWalletTest extends WalletTestCase {

    @Test
    public void landingAndAgreementLeadToCreatingOrImporting() {
        logIn();
        GuideWalletActivity guide = start(GuideWalletActivity.class);
        click(guide, R.id.bt_create_wallet);
        UserAgreementActivity agreement = start(UserAgreementActivity.class, started(UserAgreementActivity.class));
        Button sure = agreement.findViewById(R.id.bt_sure);
        // The agreement's confirm button stays disabled until the select row is tapped.
        assertFalse("sure before agreeing", sure.isEnabled());
        click(agreement, R.id.ll_select);
        assertTrue("sure after agreeing", sure.isEnabled());
        click(sure);
        Intent create = started(CreateWalletActivity.class);
        // The create path carries no 'type' extra; the import path is told apart below by the
        // screen's title instead.
        assertNull(create.getStringExtra("type"));

        guide = start(GuideWalletActivity.class);
        click(guide, R.id.bt_import_wallet);
        agreement = start(UserAgreementActivity.class, started(UserAgreementActivity.class));
        click(agreement, R.id.ll_select);
        click(agreement, R.id.bt_sure);
        CreateWalletActivity importing = start(CreateWalletActivity.class, started(CreateWalletActivity.class));
        assertEquals(string(R.string.wallet_import_wallet), text(importing, R.id.tv_title));
    }

    @Test
    public void createsTheBtcAndEthWalletsOfTheUsersWords() {
        LoginModle user = logIn();
        createWallet();

        String uid = App.getInstance().getId();
        // The password is stored under a per-user key as the hex SHA-256 digest of its UTF-8
        // bytes, not as text.
        assertEquals(Sha256Hash.of(PASSWORD.getBytes(StandardCharsets.UTF_8)).toString(), SPUtils.get(context, Constant.WALLET_PASSWORD + uid, ""));
        String words = SPUtils.getMnemonic(context, uid);
        assertEquals(12, words.split(" ").length);
        String btc = wallet(Constant.BTC).getAddress();
        String eth = wallet(Constant.ETH).getAddress();
        assertEquals(bip44Btc(words), btc);
        assertEquals(bip44Eth(words), eth);

        // BTC with its USDT row, ETH with its BDT token row, each row under its own wallet
        List<String> rows = new ArrayList<>();
        // Each row is coin, address and block id: native coin rows carry 0 while token rows carry
        // their parent chain's constant. Both lists are sorted, so the order rows come back in
        // does not matter.
        for (MoneyTableBean m : DbWalletUtils.getConnectMoneyTable(context, "")) {
            rows.add(m.getCoin_short_name() + " " + m.getAddress() + " " + m.getBlockid());
        }
        rows.sort(null);
        List<String> expected = new ArrayList<>(List.of("BTC " + btc + " 0", "USDT " + btc + " " + Constant.BTC,
                "ETH " + eth + " 0", "BDT " + eth + " " + Constant.ETH));
        expected.sort(null);
        assertEquals(expected, rows);

        // Exactly the two new addresses are registered for this user on the server.
        assertEquals(java.util.Set.of(btc, eth), server.chains().registered(user.getId()));
    }

    @Test
    public void walletPasswordRules() {
        logIn();
        String uid = App.getInstance().getId();
        CreateWalletActivity create = start(CreateWalletActivity.class);
        Button sure = create.findViewById(R.id.bt_sure);
        assertFalse(sure.isEnabled());

        // Each case is password, confirmation and expected toast. The first is a mismatch. The
        // rest are matching pairs: seven characters, no upper case, no lower case, no digit, a
        // symbol, and 8 + 25 = 33 characters.
        String[][] refused = {
                {"Abcdefg1", "Abcdefg2", string(R.string.wallet_passwords_are_inconsistent)},
                {"Abcdef1", "Abcdef1", string(R.string.wallet_should_charts)},
                {"abcdefg1", "abcdefg1", string(R.string.wallet_should_charts)},
                {"ABCDEFG1", "ABCDEFG1", string(R.string.wallet_should_charts)},
                {"Abcdefgh", "Abcdefgh", string(R.string.wallet_should_charts)},
                {"Abcdefg1!", "Abcdefg1!", string(R.string.wallet_should_charts)},
                {"Abcdefg1" + "x".repeat(25), "Abcdefg1" + "x".repeat(25), string(R.string.wallet_should_charts)},
        };
        for (String[] c : refused) {
            type(create, R.id.et_secret, c[0]);
            type(create, R.id.et_ensure_secret, c[1]);
            // The button is enabled whenever both fields are filled, so every rule is enforced on
            // click.
            assertTrue(sure.isEnabled());
            click(sure);
            assertEquals(c[0], c[2], lastToast());
            assertEquals(c[0], "", SPUtils.get(context, Constant.WALLET_PASSWORD + uid, ""));
            assertNull(c[0], nextStarted());
        }

        // 8 to 32 letters and digits with a lower-case letter, an upper-case letter and a digit
        String longest = "Abcdefg1" + "x".repeat(24);
        type(create, R.id.et_secret, longest);
        type(create, R.id.et_ensure_secret, longest);
        click(sure);
        started(CreateWalletSuccessActivity.class);
        assertEquals(Sha256Hash.of(longest.getBytes(StandardCharsets.UTF_8)).toString(), SPUtils.get(context, Constant.WALLET_PASSWORD + uid, ""));
    }

    /** m/44'/0'/0'/0/0, P2PKH, no passphrase. */
    static String bip44Btc(String words) {
        // Builds the seed from the words with an empty passphrase and creation time 0. It derives
        // the master key and walks M/44H/0H/0H/0/0, creating intermediate keys as needed, then
        // encodes a mainnet Base58 legacy address. Any checked exception is rethrown as
        // AssertionError so callers need no throws clause.
        try {
            DeterministicSeed seed = new DeterministicSeed(words, null, "", 0);
            DeterministicHierarchy tree = new DeterministicHierarchy(HDKeyDerivation.createMasterPrivateKey(seed.getSeedBytes()));
            DeterministicKey key = tree.get(HDPath.parsePath("M/44H/0H/0H/0/0"), true, true);
            return LegacyAddress.fromKey(MainNetParams.get(), key).toBase58();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** m/44'/60'/0'/0/0, no passphrase. */
    static String bip44Eth(String words) {
        // Same path with coin type 60: the first three indices are OR-ed with the hardened bit and
        // the last two are not. The result is the key's hex address prefixed with "0x".
        Bip32ECKeyPair master = Bip32ECKeyPair.generateKeyPair(MnemonicUtils.generateSeed(words, ""));
        int h = Bip32ECKeyPair.HARDENED_BIT;
        Bip32ECKeyPair key = Bip32ECKeyPair.deriveKeyPair(master, new int[]{44 | h, 60 | h, h, 0, 0});
        return "0x" + Keys.getAddress(key);
    }
}
