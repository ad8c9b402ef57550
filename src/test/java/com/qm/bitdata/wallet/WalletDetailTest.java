/*
 * Tests the screen of a single coin in a wallet, which shows the balance, the address and the
 * transfers, and the receive screen that it opens. The first test imports two ETH wallets, sends
 * from one to the other, and opens the receiver's coin to check its balance, the received row and
 * the sent/received/all filter. The second test creates a wallet and checks that the receive
 * screen shows its BTC address, that the QR code decodes to that address, and that copying puts
 * the address on the clipboard.
 */
package com.qm.bitdata.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.wallet.activity.MyWalletActivity;
import com.qm.bitdata.pro.business.wallet.activity.walletdetail.ReceiveMoneyActivity;
import com.qm.bitdata.pro.business.wallet.activity.walletdetail.WalletDetailActivity;
import com.qm.bitdata.pro.business.wallet.fragment.importwalletdetail.ImportWalletPrivateKeyFragment;
import com.qm.bitdata.pro.constant.Constant;

import org.bitcoinj.core.Sha256Hash;
import org.junit.Test;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Keys;
import org.web3j.utils.Numeric;

import java.nio.charset.StandardCharsets;

/**
 * Builds on the wallet helpers for login, importing, opening the home and coins, and sending.
 */
public class WalletDetailTest extends WalletTestCase {

    @Test
    public void showsTheBalanceAndTheTransfersOfOneCoinWithTheFilter() {
        logIn();
        setPasswordToImport();
        ECKeyPair payer = ECKeyPair.create(Sha256Hash.hash("detail test payer".getBytes(StandardCharsets.UTF_8)));
        ECKeyPair payee = ECKeyPair.create(Sha256Hash.hash("detail test payee".getBytes(StandardCharsets.UTF_8)));
        String from = "0x" + Keys.getAddress(payer);
        String to = "0x" + Keys.getAddress(payee);
        importWallet(Constant.ETH, ImportWalletPrivateKeyFragment.class, Numeric.toHexStringNoPrefixZeroPadded(payer.getPrivateKey(), 64));
        importWallet(Constant.ETH, ImportWalletPrivateKeyFragment.class, Numeric.toHexStringNoPrefixZeroPadded(payee.getPrivateKey(), 64));
        // There are two ETH wallets, so the transfer screen is opened for the payer's address.
        send(openTransfer(openHome("≈$6481.60"), "ETH", from), to, "0.25");

        MyWalletActivity home = openHome("≈$6480.66");
        // Opens the payee's ETH coin from the home screen's expanded group, matching its address.
        WalletDetailActivity detail = openCoin(home, "ETH", to);
        assertEquals(to, text(detail, R.id.tv_copy));
        // The payee's balance is expected to read 1.25 after it has received 0.25.
        waitUntil("the balance", () -> "1.25".equals(text(detail, R.id.tv_money)));
        assertEquals("≈$3901.00", text(detail, R.id.tv_relate_money));
        RecyclerView transfers = detail.findViewById(R.id.recyclerviewWalletDetail);
        waitUntil("the transfer", () -> transfers.getAdapter() != null && transfers.getAdapter().getItemCount() == 1);
        View row = item(transfers, 0);
        // A received transfer is shown with a plus sign, and the row names the other party, here
        // the payer.
        assertEquals("+0.25", text(row, R.id.tv_num));
        assertEquals(from, text(row, R.id.tv_copy));

        // the filter: sent ones only hides it, received ones only shows it again
        filter(detail, R.id.tv_transfer);
        assertEquals(0, transfers.getAdapter().getItemCount());
        filter(detail, R.id.tv_receive);
        assertEquals(1, transfers.getAdapter().getItemCount());
        filter(detail, R.id.tv_all);
        assertEquals(1, transfers.getAdapter().getItemCount());
    }

    @Test
    public void receivesWithTheAddressAndItsQrCode() throws Exception {
        logIn();
        createWallet();
        String btc = wallet(Constant.BTC).getAddress();
        // No address is given: the BTC group of a newly created wallet holds one wallet, so
        // tapping the group opens its coin directly.
        WalletDetailActivity detail = openCoin(openHome(MyWalletTest.DEPOSIT_TOTAL), "BTC", null);
        click(detail, R.id.ll_receive);
        // Starts the receive screen from the intent the tap sent, so that it gets the same extras.
        ReceiveMoneyActivity receive = start(ReceiveMoneyActivity.class, started(ReceiveMoneyActivity.class));
        assertEquals(btc, text(receive, R.id.tv_address));
        // the words of a created wallet are not backed up yet
        assertNotNull(lastDialog().findViewById(R.id.bt_right_backup));
        assertTrue(lastDialog().isShowing());

        ImageView qr = receive.findViewById(R.id.iv_qr_code);
        waitUntil("the QR code", () -> qr.getDrawable() instanceof BitmapDrawable);
        Bitmap code = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        // Copies the bitmap into ARGB ints, which RGBLuminanceSource turns into a brightness image
        // for the binarizer and the QR reader.
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        // The QR code must encode the bare address and nothing else.
        assertEquals(btc, read);

        click(receive, R.id.ll_copy);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(btc, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(string(R.string.wallet_copy_success), lastToast());
    }

    /**
     * Opens the filter dialog, a framework Fragment that is found by its tag, taps the chosen
     * option and lets the list refresh.
     */
    private static void filter(WalletDetailActivity detail, int choice) {
        click(detail, R.id.rl_filter);
        android.app.Fragment dialog = detail.getFragmentManager().findFragmentByTag("WalletDetailFilterDialog");
        dialog.getView().findViewById(choice).performClick();
        idle(10);
    }
}
