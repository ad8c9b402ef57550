/*
 * Tests for binding a device wallet address to the account, the VIP and rating web pages, and the
 * QR scanner. openBinding hands ManageWalletActivity a one-wallet list; picking that wallet from
 * the popup and tapping bind should send the bind request, store the address and finish with
 * RESULT_OK. The web-page tests call the pages' JsInteraction bridges directly, one of them from a
 * separate thread. The scanner is fed either a decoded string or a blank picture returned by the
 * gallery picker.
 */
package com.qm.bitdata.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.home.activity.RatingStandardActivity;
import com.qm.bitdata.pro.business.user.activity.ManageWalletActivity;
import com.qm.bitdata.pro.business.user.activity.MessageCenterActivity;
import com.qm.bitdata.pro.business.user.activity.ScanActivity;
import com.qm.bitdata.pro.business.user.activity.VipLevelActivity;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.MoneyTableBean;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.view.X5WebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

/** Binding a wallet address to the account (ManageWalletActivity), the VIP and rating pages and the QR scanner (ScanActivity). */
public class WalletAndScanTest extends UserTestCase {

    /**
     * Serves as the wallet's address, the text the chosen row shows, the stored bound wallet and
     * the scanner's expected result.
     */
    private static final String ADDRESS = "0x52908400098527886E0F7030069857D2E4169EE7";

    /** ManageWalletActivity as RatingStandardActivity opens it, with the ETH wallets of the device. */
    private ManageWalletActivity openBinding() {
        MoneyTableBean wallet = new MoneyTableBean();
        wallet.setAddress(ADDRESS);
        wallet.setWallet_name("ETH-Wallet");
        wallet.setCreate_type("1");
        ArrayList<MoneyTableBean> list = new ArrayList<>();
        list.add(wallet);
        Intent intent = new Intent(context, ManageWalletActivity.class);
        // The screen receives its wallets as a serializable ArrayList under "list".
        intent.putExtra("list", list);
        return start(ManageWalletActivity.class, intent);
    }

    @Test
    public void aChosenWalletAddressIsBound() {
        logIn();
        ManageWalletActivity screen = openBinding();
        tap(screen.findViewById(R.id.iv_choose_address));
        // The address chooser is a PopupWindow, so it is taken from the application shadow, not
        // the activity's views.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView wallets = popup.getContentView().findViewById(R.id.listview);
        // Position 0 is the only wallet in the list.
        wallets.performItemClick(null, 0, 0);
        assertEquals(ADDRESS, text(screen.getWindow().getDecorView(), R.id.tv_address));

        tap(screen.findViewById(R.id.binding_tv));
        awaitRequest("POST user/bind-wallet");
        // The screen finishes only after the bind reply, so the test waits for that before reading
        // the result code.
        waitUntil("the screen to close", screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(ADDRESS, AppConstantUtils.getWallet(context));
    }

    @Test
    public void noAddressIsNotSent() {
        logIn();
        ManageWalletActivity screen = openBinding();
        // Tapping bind with no address chosen shows the wallet_address hint and sends nothing.
        tap(screen.findViewById(R.id.binding_tv));
        assertEquals(context.getString(R.string.wallet_address), lastToast());
        assertFalse(sent().contains("POST user/bind-wallet"));
    }

    @Test
    public void theVipPagesLoadWithTheUsersToken() {
        logIn();
        VipLevelActivity vip = start(VipLevelActivity.class);
        // The page URL is loaded only after the sso-token request, so the test waits for the URL
        // to end in vip/vipinfo before tapping the detail link.
        awaitRequest("POST user/sso-token");
        X5WebView page = vip.findViewById(R.id.webview);
        waitUntil("the VIP page", () -> page.getUrl() != null && page.getUrl().endsWith("vip/vipinfo"));
        tap(vip.findViewById(R.id.tv_detail));
        assertTrue(page.getUrl().endsWith("vip/vipdetail"));
    }

    @Test
    public void theVipPagesTradeLinkOpensTheTradeAndClosesThePage() throws InterruptedException {
        // No login is made here; this test only exercises the bridge call.
        VipLevelActivity vip = start(VipLevelActivity.class);
        AtomicReference<Throwable> failed = new AtomicReference<>();
        // The page's bridge calls arrive on a thread of the web view, not the main thread.
        Thread page = new Thread(() -> {
            try {
                vip.new JsInteraction().callNativeAPI("goTrade", "message://list");
            } catch (Throwable t) {
                failed.set(t);
            }
        });
        page.start();
        // join() makes the call finish before idle() runs whatever it posted to the main thread.
        page.join();
        idle(50);
        // Any exception thrown on the bridge thread is captured and checked here, since it would
        // not fail the test otherwise.
        assertNull(failed.get());
        assertTrue(vip.isFinishing());
        assertEquals(MessageCenterActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theRatingPageSharesTheLinkItGives() {
        RatingStandardActivity rating = start(RatingStandardActivity.class);
        // The Share call passes JSON with url and title. The share button becomes visible once the
        // page has it.
        rating.new JsInteraction().callNativeAPI("Share", "{\"url\":\"" + server.url() + "h5/rating\",\"title\":\"Rating\"}");
        View share = rating.findViewById(R.id.share_layout);
        waitUntil("the share button", () -> share.getVisibility() == View.VISIBLE);
        tap(share);
        View sheet = rating.getSupportFragmentManager().findFragmentByTag("IosDialog").getView();
        // The "Telegram" label's parent is the tappable entry. The sent intent should carry the
        // page URL as EXTRA_TEXT.
        tap((View) withText(sheet, "Telegram").getParent());
        assertEquals(server.url() + "h5/rating", nextStarted().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aScannedPaymentLinkReturnsItsAddress() {
        ScanActivity scan = start(ScanActivity.class);
        // What the scanner reports for a QR code holding a payment link.
        scan.onScanQRCodeSuccess("ethereum:" + ADDRESS + "?value=1");
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals(ADDRESS, shadowOf(scan).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void aGalleryPictureWithoutACodeKeepsScanning() throws IOException {
        File picture = new File(context.getCacheDir(), "blank.png");
        // A 64×64 RGB image with no pixels set is all black, so it holds no QR code.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", picture);
        ScanActivity scan = start(ScanActivity.class);
        // The right title opens the gallery picker for a result, which the test answers with the
        // picture's file URI.
        tap(scan.findViewById(R.id.right_title_tv));
        ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
        Intent picked = new Intent().setData(Uri.fromFile(picture));
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        // Decoding may finish off the main thread, so the test waits for the no_qr toast and then
        // checks that the scanner stays open.
        waitUntil("the hint", () -> context.getString(R.string.no_qr).equals(lastToast()));
        assertFalse(scan.isFinishing());
    }
}
