/*
 * Imports wallets by each input type and checks the results against addresses known in advance.
 * Words come from a wallet one user created; a second user imports them and must get the same
 * addresses, and importing them again is refused. The private keys and the keystore key are
 * SHA-256 hashes of fixed strings, so the expected addresses are computed locally with bitcoinj
 * and web3j. importIntent builds the detail screen's intent for a chain directly, without going
 * through the chain list.
 */
package com.qm.bitdata.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.user.modle.LoginModle;
import com.qm.bitdata.pro.business.wallet.activity.ImportWalletActivity;
import com.qm.bitdata.pro.business.wallet.activity.ImportWalletDetailActivity;
import com.qm.bitdata.pro.business.wallet.activity.MyWalletActivity;
import com.qm.bitdata.pro.business.wallet.activity.WalletMangeActivity;
import com.qm.bitdata.pro.business.wallet.bean.ImportWalletBean;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.WalletTableBean;
import com.qm.bitdata.pro.business.wallet.fragment.importwalletdetail.ImportWalleKeyStoreFragment;
import com.qm.bitdata.pro.business.wallet.fragment.importwalletdetail.ImportWalletHelpWordFragment;
import com.qm.bitdata.pro.business.wallet.fragment.importwalletdetail.ImportWalletPrivateKeyFragment;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.db.DbWalletUtils;
import com.qm.bitdata.pro.utils.SPUtils;

import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.LegacyAddress;
import org.bitcoinj.core.Sha256Hash;
import org.bitcoinj.params.MainNetParams;
import org.junit.Test;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Keys;
import org.web3j.crypto.Wallet;
import org.web3j.utils.Numeric;

import java.nio.charset.StandardCharsets;
import java.util.Set;

public class ImportWalletTest extends WalletTestCase {

    @Test
    public void importingTheBackedUpWordsGivesBackTheCreatedAddresses() {
        logIn();
        createWallet();
        // The words and addresses are captured before the second logIn, which changes the current
        // user.
        String words = SPUtils.getMnemonic(context, App.getInstance().getId());
        String btc = wallet(Constant.BTC).getAddress();
        String eth = wallet(Constant.ETH).getAddress();

        // another user, on the import path: agreement, wallet password, then the chain
        LoginModle other = logIn();
        start(MyWalletActivity.class, setPasswordToImport());
        Intent toImport = started(ImportWalletActivity.class);
        ImportWalletActivity chains = start(ImportWalletActivity.class, toImport);
        // The first chain row is imported by words through the full path; ETH is imported
        // separately afterwards.
        click(item(chains.findViewById(R.id.recyclerview), 0));
        ImportWalletDetailActivity detail = start(ImportWalletDetailActivity.class, started(ImportWalletDetailActivity.class));
        ImportWalletHelpWordFragment byWords = fragment(detail, ImportWalletHelpWordFragment.class);
        ((EditText) byWords.getView().findViewById(R.id.et_input_words)).setText(words);
        click(byWords.getView().findViewById(R.id.bt_right_import));
        Intent manage = started(WalletMangeActivity.class);
        // The 'from' extra marks the manage screen as reached from a first import, and both import
        // screens are finished behind it.
        assertEquals("CreateWalletActivity_start_import", manage.getStringExtra("from"));
        assertTrue(detail.isFinishing());
        assertTrue(chains.isFinishing());

        importWallet(Constant.ETH, ImportWalletHelpWordFragment.class, words);
        WalletTableBean importedBtc = wallet(Constant.BTC);
        assertEquals(btc, importedBtc.getAddress());
        // create_type "1" marks an imported wallet, while ManageWalletTest expects "0" for the
        // created one.
        assertEquals("1", importedBtc.getCreate_type());
        assertEquals(eth, wallet(Constant.ETH).getAddress());
        assertEquals(Set.of(btc, eth), server.chains().registered(other.getId()));

        // the same words again: already there
        ImportWalletHelpWordFragment again = fragment(start(ImportWalletDetailActivity.class, importIntent(Constant.ETH)),
                ImportWalletHelpWordFragment.class);
        ((EditText) again.getView().findViewById(R.id.et_input_words)).setText(words);
        click(again.getView().findViewById(R.id.bt_right_import));
        // The refusal arrives asynchronously, hence the wait; afterwards the ETH table still holds
        // a single wallet.
        waitUntil("the refusal", () -> string(R.string.wallet_have_wallet_no_import).equals(lastToast()));
        assertEquals(1, DbWalletUtils.getWalletTable(context, Constant.ETH).size());
    }

    @Test
    public void wordsWithADoubleSpaceImportTheSameWallet() {
        logIn();
        createWallet();
        String words = SPUtils.getMnemonic(context, App.getInstance().getId());
        String btc = wallet(Constant.BTC).getAddress();
        logIn();
        setPasswordToImport();
        // Doubling the first space must still give the same BTC address, so splitting the words
        // tolerates repeated spaces.
        importWallet(Constant.BTC, ImportWalletHelpWordFragment.class, words.replaceFirst(" ", "  "));
        assertEquals(btc, wallet(Constant.BTC).getAddress());
    }

    @Test
    public void importsByPrivateKeyAndByKeystore() throws Exception {
        LoginModle user = logIn();
        setPasswordToImport();
        ECKey btcKey = ECKey.fromPrivate(Sha256Hash.hash("import test btc".getBytes(StandardCharsets.UTF_8)));
        // The BTC key is entered in WIF form, and the expected address is the mainnet legacy
        // address of the same key.
        importWallet(Constant.BTC, ImportWalletPrivateKeyFragment.class, btcKey.getPrivateKeyAsWiF(MainNetParams.get()));
        assertEquals(LegacyAddress.fromKey(MainNetParams.get(), btcKey).toBase58(), wallet(Constant.BTC).getAddress());

        ECKeyPair ethKey = ECKeyPair.create(Sha256Hash.hash("import test eth".getBytes(StandardCharsets.UTF_8)));
        // The ETH key is entered as 64 hex digits without "0x", zero-padded so a key with leading
        // zero bytes keeps its full length.
        importWallet(Constant.ETH, ImportWalletPrivateKeyFragment.class, Numeric.toHexStringNoPrefixZeroPadded(ethKey.getPrivateKey(), 64));
        assertEquals("0x" + Keys.getAddress(ethKey), wallet(Constant.ETH).getAddress());

        // an ETH keystore and its password; a wrong password is refused
        ECKeyPair stored = ECKeyPair.create(Sha256Hash.hash("import test keystore".getBytes(StandardCharsets.UTF_8)));
        // A light web3j keystore encrypted with "Keystore1" is serialized to JSON, so "Keystore2"
        // must fail to decrypt it.
        String keystore = new ObjectMapper().writeValueAsString(Wallet.createLight("Keystore1", stored));
        ImportWalleKeyStoreFragment byKeystore = fragment(start(ImportWalletDetailActivity.class, importIntent(Constant.ETH)),
                ImportWalleKeyStoreFragment.class, 2);
        ((EditText) byKeystore.getView().findViewById(R.id.et_input_words)).setText(keystore);
        ((EditText) byKeystore.getView().findViewById(R.id.et_password)).setText("Keystore2");
        click(byKeystore.getView().findViewById(R.id.bt_right_import));
        waitUntil("the refusal", () -> string(R.string.wallet_please_input_right_keystore).equals(lastToast()));
        ((EditText) byKeystore.getView().findViewById(R.id.et_password)).setText("Keystore1");
        click(byKeystore.getView().findViewById(R.id.bt_right_import));
        // After the right password the ETH table grows to two rows, and the new row at index 1 has
        // the keystore's address; server registration is awaited separately.
        waitUntil("the keystore's wallet", () -> DbWalletUtils.getWalletTable(context, Constant.ETH).size() == 2);
        assertEquals("0x" + Keys.getAddress(stored), DbWalletUtils.getWalletTable(context, Constant.ETH).get(1).getAddress());
        waitUntil("the keystore's address registered", () -> server.chains().registered(user.getId()).contains("0x" + Keys.getAddress(stored)));
    }

    private Intent importIntent(String chain) {
        // The bean carries only the chain id, which is all the detail screen is given here.
        ImportWalletBean bean = new ImportWalletBean();
        bean.setBlockid(chain);
        return new Intent(context, ImportWalletDetailActivity.class).putExtra("importWalletBean", bean);
    }
}
