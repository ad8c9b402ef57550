/*
 * Drives the savings screens end to end against the test's server: choosing a product, subscribing
 * within the per-hand limits, the success and history screens, the FAQ menu, a fund's PDF manual,
 * and moving a fund order's income out with an emailed code. Each test logs in, and calls
 * passFaceCheck() where it subscribes through the screens. It then opens activities in the order a
 * user would and waits on views that asynchronous requests fill before asserting. The request
 * count is read before an action so that requested(before, ...) can show the action sent its call.
 */
package com.qm.bitdata.wealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.request.HomeRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.view.DownloadPdfService;
import com.qm.bitdata.pro.view.PdfViewActivity;
import com.qm.bitdata.proNew.business.depositTreasure.DcbAssetsDetailsActivity;
import com.qm.bitdata.proNew.business.depositTreasure.DcbIncomeTransferSuccessActivity;
import com.qm.bitdata.proNew.business.depositTreasure.DcbTransferOutVerifyActivity;
import com.qm.bitdata.proNew.business.depositTreasure.DepositFundDetailsActivity;
import com.qm.bitdata.proNew.business.depositTreasure.DepositTreasureActivity;
import com.qm.bitdata.proNew.business.depositTreasure.FaqsActivity;
import com.qm.bitdata.proNew.business.depositTreasure.SubscribeHistoryActivity;
import com.qm.bitdata.proNew.business.depositTreasure.SubscribeSuccessActivity;
import com.qm.bitdata.proNew.business.depositTreasure.SubscribeTreasureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Response;

public class DepositTreasureTest extends WealthTestCase {

    @Test
    public void subscriptionKeepsToItsLimitsThenSubscribesTurnsOnAutoRenewAndIsListed() {
        logIn();
        passFaceCheck();
        DepositTreasureActivity list = start(DepositTreasureActivity.class);
        RecyclerView products = list.findViewById(R.id.recyclerViewTreasure);
        // Rows appear only after the product request answers, so the test waits before clicking
        // row 0.
        waitUntil("the savings products", () -> rows(products) > 0);
        click(row(products, 0).findViewById(R.id.llayRoot));
        SubscribeTreasureActivity a = open(SubscribeTreasureActivity.class);
        TextView confirm = a.findViewById(R.id.tvBtnConfirm);
        // tvAmountPerHand reading "100 USDT" shows the product's terms have loaded, and the limit
        // checks below depend on those terms.
        waitUntil("the product", () -> text(a, R.id.tvAmountPerHand).equals("100 USDT"));
        EditText input = a.findViewById(R.id.etInput);

        // One hand is below the product's minimum of 2, so confirm stays disabled and the minimum
        // tip shows.
        input.setText("1");
        // The toast for an out-of-range amount is read only after 1100 ms of idling, while the
        // valid amount further down enables confirm at once.
        idle(1100);
        assertFalse(confirm.isEnabled());
        assertEquals(a.getString(R.string.min_hand_tip_format, "2"), toast());
        // 21 hands is one over the maximum of 20.
        input.setText("21");
        idle(1100);
        assertFalse(confirm.isEnabled());
        assertEquals(a.getString(R.string.max_hand_tip_format, "20"), toast());
        input.setText("3");
        assertTrue(confirm.isEnabled());
        // The total is hands times the per-hand amount: 3 × 100 = 300 USDT.
        assertEquals("300 USDT", text(a, R.id.tvTotal));

        // ivSwitch on the subscribe screen is toggled before confirming, and the success screen
        // then shows the auto-renew row clAuto.
        click(a.findViewById(R.id.ivSwitch));
        click(confirm);
        // Confirming opens a dialog, and its tvConfirm places the order.
        click(dialogView().findViewById(R.id.tvConfirm));
        SubscribeSuccessActivity done = open(SubscribeSuccessActivity.class);
        waitUntil("the order", () -> text(done, R.id.tvOrderId).length() > 0);
        // The amount shown begins with the 3 hands subscribed.
        assertTrue(text(done, R.id.tvAmount).startsWith("3 "));
        assertEquals(View.VISIBLE, done.findViewById(R.id.clAuto).getVisibility());
        // The count is taken first so the wait below matches only an order detail request sent
        // after the switch is tapped.
        int before = server.requests().size();
        click(done.findViewById(R.id.ivSwitch));
        waitUntil("auto-renew on", () -> requested(before, "GET dcb/order/detail"));
        // After the detail reloads, clAuto stays visible.
        idle(200);
        assertEquals(View.VISIBLE, done.findViewById(R.id.clAuto).getVisibility());

        click(done.findViewById(R.id.tvBtnSeeHistory));
        SubscribeHistoryActivity history = open(SubscribeHistoryActivity.class);
        RecyclerView subscribed = history.findViewById(R.id.recyclerViewSubHistory);
        // Only the one subscription placed above is expected, and it shows as Earning.
        waitUntil("the subscription history", () -> rows(subscribed) == 1);
        assertEquals("Earning", text(row(subscribed, 0).findViewById(R.id.tvStatus)));
    }

    @Test
    public void anotherProductOpensWithItsOwnTermsAndIsSubscribedOnThem() {
        logIn();
        passFaceCheck();
        DepositTreasureActivity list = start(DepositTreasureActivity.class);
        RecyclerView products = list.findViewById(R.id.recyclerViewTreasure);
        // Three products are expected: row 1 is the ETH product here, and row 2 is the USDT fund
        // used by the manual test.
        waitUntil("the savings products", () -> rows(products) == 3);
        click(row(products, 1).findViewById(R.id.llayRoot));
        SubscribeTreasureActivity a = open(SubscribeTreasureActivity.class);
        waitUntil("the product", () -> text(a, R.id.tvTitle).equals("ETH savings 1 day"));
        assertEquals("0.1 ETH", text(a, R.id.tvAmountPerHand));
        // interest from tomorrow, redeemable when the day has run
        assertTrue(text(a, R.id.tvInterestTime).compareTo(text(a, R.id.tvRedeemTime)) < 0);
        ((EditText) a.findViewById(R.id.etInput)).setText("2");
        // Two hands of 0.1 ETH are subscribed, clicking confirm without first checking that it is
        // enabled.
        click(a.findViewById(R.id.tvBtnConfirm));
        click(dialogView().findViewById(R.id.tvConfirm));
        SubscribeSuccessActivity done = open(SubscribeSuccessActivity.class);
        waitUntil("the order", () -> text(done, R.id.tvOrderId).length() > 0);
        // The 1-day term shows as the count plus the quantity string for 1, so its word follows
        // the resources' plural rules.
        assertEquals("1 " + done.getResources().getQuantityString(R.plurals.tian, 1), text(done, R.id.tvPeriod));
    }

    @Test
    public void aFundsDetailOpensItsManualInThePdfView() {
        logIn();
        DepositTreasureActivity list = start(DepositTreasureActivity.class);
        RecyclerView products = list.findViewById(R.id.recyclerViewTreasure);
        waitUntil("the savings products", () -> rows(products) == 3);
        // Row 2 is a fund, which opens the fund details screen instead of the subscribe screen.
        click(row(products, 2).findViewById(R.id.llayRoot));
        DepositFundDetailsActivity a = open(DepositFundDetailsActivity.class);
        waitUntil("the fund", () -> text(a, R.id.tvProductName).equals("USDT fund 180 days"));
        assertEquals("0.5%", text(a, R.id.tvSellOnceFee));
        assertTrue(a.findViewById(R.id.tvConfirm).isEnabled());

        // The manual row opens PdfViewActivity and starts DownloadPdfService with the file's url.
        click(a.findViewById(R.id.llayProductManual));
        PdfViewActivity pdf = open(PdfViewActivity.class);
        assertEquals(a.getString(R.string.product_manual), text(pdf, R.id.tvTitle));
        // Robolectric records started services without running them, so the test takes the started
        // intent and builds and starts the service itself.
        Intent download = shadowOf(pdf.getApplication()).getNextStartedService();
        // The url is the server base followed by the product's manual path.
        assertEquals(server.url() + "dcb/product/manual-3.pdf", download.getStringExtra("url"));
        Robolectric.buildService(DownloadPdfService.class, download).create().startCommand(0, 1);
        ViewGroup container = pdf.findViewById(R.id.llayContainer);
        // The pages appear as one RecyclerView in llayContainer with a row per page, and this
        // manual has one page.
        waitUntil("the manual's page", () -> container.getChildCount() == 1 && rows((RecyclerView) container.getChildAt(0)) == 1);
        Bitmap page = ((BitmapDrawable) ((ImageView) row((RecyclerView) container.getChildAt(0), 0)).getDrawable()).getBitmap();
        int[] pixels = new int[page.getWidth() * page.getHeight()];
        page.getPixels(pixels, 0, page.getWidth(), 0, 0, page.getWidth(), page.getHeight());
        // A pixel with red below 128 is dark, which a blank white page would lack, so such a pixel
        // shows the page's text was drawn.
        assertTrue("the page's text drawn", Arrays.stream(pixels).anyMatch(c -> Color.red(c) < 128));
    }

    @Test
    public void theSubscriptionsQuestionsOpenFromItsMenu() {
        logIn();
        passFaceCheck();
        DepositTreasureActivity list = start(DepositTreasureActivity.class);
        RecyclerView products = list.findViewById(R.id.recyclerViewTreasure);
        waitUntil("the savings products", () -> rows(products) > 0);
        click(row(products, 0).findViewById(R.id.llayRoot));
        SubscribeTreasureActivity a = open(SubscribeTreasureActivity.class);
        shadowOf(a).clickMenuItem(R.id.menuQuestion);
        FaqsActivity faqs = open(FaqsActivity.class);
        RecyclerView questions = faqs.findViewById(R.id.recyclerViewFaqs);
        waitUntil("the questions", () -> rows(questions) == 2);
        View first = row(questions, 0);
        assertEquals("When does interest start?", text(first.findViewById(R.id.tvTitle)));
        // Tapping a question's title row expands it, making tvDesc visible.
        click(first.findViewById(R.id.llayTitle));
        assertEquals(View.VISIBLE, row(questions, 0).findViewById(R.id.tvDesc).getVisibility());
    }

    @Test
    public void incomeIsTransferredOutWithTheCodeSentToTheEmail() {
        logIn();
        // The email ties the server's income and captcha to the logged-in user.
        String email = AppConstantUtils.getEmail(context);
        // a fund subscription, as DepositFundBuyActivity places it, and a day's income on it
        HttpParams params = new HttpParams();
        params.put("product_id", 3);
        params.put("purchase_quantity", "1");
        params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
        // The callback runs later, so the response is held in an AtomicReference that the wait can
        // read.
        AtomicReference<BaseResponse<Object>> placed = new AtomicReference<>();
        HomeRequest.getInstance().submitDcbSubscribeOrder(null, params, new DialogCallback<BaseResponse<Object>>(context) {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response raw) {
                placed.set(response);
            }
        });
        // A status of 200 marks the order as placed, and its data then carries the order id that
        // is passed to the details screen.
        waitUntil("the subscription", () -> placed.get() != null && placed.get().status == 200);
        // 1.5 USDT of income is added for that email, and the order screen shows it as the income
        // balance.
        server.dcbIncome(email, 1.5);

        // as the financial account's order list opens it
        DcbAssetsDetailsActivity.Companion.startActivity(start(Activity.class), String.valueOf(placed.get().data), 2);
        DcbAssetsDetailsActivity a = open(DcbAssetsDetailsActivity.class);
        waitUntil("the order", () -> text(a, R.id.tvIncomeBalance).equals("1.5 USDT"));
        // one hand's day of income (the product's income_per_hand)
        assertEquals("0.0164 USDT/" + a.getString(R.string.tian), text(a, R.id.tvDayIncome));
        // On this screen tvBtnSubscribe opens the transfer-out dialog, and 1 USDT of the 1.5 is
        // moved out.
        click(a.findViewById(R.id.tvBtnSubscribe));
        ((EditText) dialogView().findViewById(R.id.etAmount)).setText("1");
        click(dialogView().findViewById(R.id.tvBtnConfirm));
        DcbTransferOutVerifyActivity v = open(DcbTransferOutVerifyActivity.class);
        // Sending the email code first needs the slider check, which passSlider completes; only
        // after that does the server hold a captcha for the email.
        click(v.findViewById(R.id.tvSendEmailCaptcha));
        passSlider(v);
        waitUntil("the code", () -> server.captcha(email) != null);
        ((EditText) v.findViewById(R.id.etEmailCaptcha)).setText(server.captcha(email));
        int before = server.requests().size();
        click(v.findViewById(R.id.tvBtnContinue));
        // The success screen must start, the transfer-out request must follow the code, and the
        // order details screen must be finishing.
        started(DcbIncomeTransferSuccessActivity.class);
        assertTrue(requested(before, "POST dcb/order/transfer-out-income"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aManualWithTheSameFileNameAsOneSeenBeforeIsDownloadedAnew() {
        // One manual is downloaded and shown first, so the file name manual-3.pdf has already been
        // seen.
        String first = server.url() + "dcb/product/manual-3.pdf";
        PdfViewActivity pdf = start(PdfViewActivity.class, new Intent(context, PdfViewActivity.class).putExtra("url", first));
        Intent download = shadowOf(pdf.getApplication()).getNextStartedService();
        Robolectric.buildService(DownloadPdfService.class, download).create().startCommand(0, 1);
        ViewGroup container = pdf.findViewById(R.id.llayContainer);
        waitUntil("the first manual", () -> container.getChildCount() == 1);

        // The second url keeps the same file name under another path.
        String second = server.url() + "dcb/product/4/manual-3.pdf";
        start(PdfViewActivity.class, new Intent(context, PdfViewActivity.class).putExtra("url", second));
        Intent next = shadowOf(pdf.getApplication()).getNextStartedService();
        // A download must start for the second url; next is null when no service starts, so the
        // guard makes the assertion compare null instead of throwing.
        assertEquals(second, next == null ? null : next.getStringExtra("url"));
    }
}
