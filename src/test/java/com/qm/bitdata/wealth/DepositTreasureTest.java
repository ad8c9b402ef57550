package com.qm.bitdata.wealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.view.PdfViewActivity;
import com.qm.bitdata.proNew.business.depositTreasure.DepositFundDetailsActivity;
import com.qm.bitdata.proNew.business.depositTreasure.DepositTreasureActivity;
import com.qm.bitdata.proNew.business.depositTreasure.FaqsActivity;
import com.qm.bitdata.proNew.business.depositTreasure.SubscribeHistoryActivity;
import com.qm.bitdata.proNew.business.depositTreasure.SubscribeSuccessActivity;
import com.qm.bitdata.proNew.business.depositTreasure.SubscribeTreasureActivity;

import org.junit.Test;

public class DepositTreasureTest extends WealthTestCase {

    @Test
    public void subscriptionKeepsToItsLimitsThenSubscribesTurnsOnAutoRenewAndIsListed() {
        logIn();
        passFaceCheck();
        DepositTreasureActivity list = start(DepositTreasureActivity.class);
        RecyclerView products = list.findViewById(R.id.recyclerViewTreasure);
        waitUntil("the savings products", () -> rows(products) > 0);
        click(row(products, 0).findViewById(R.id.llayRoot));
        SubscribeTreasureActivity a = open(SubscribeTreasureActivity.class);
        TextView confirm = a.findViewById(R.id.tvBtnConfirm);
        waitUntil("the product", () -> text(a, R.id.tvAmountPerHand).equals("100 USDT"));
        EditText input = a.findViewById(R.id.etInput);

        input.setText("1");
        idle(1100);
        assertFalse(confirm.isEnabled());
        assertEquals(a.getString(R.string.min_hand_tip_format, "2"), toast());
        input.setText("21");
        idle(1100);
        assertFalse(confirm.isEnabled());
        assertEquals(a.getString(R.string.max_hand_tip_format, "20"), toast());
        input.setText("3");
        assertTrue(confirm.isEnabled());
        assertEquals("300 USDT", text(a, R.id.tvTotal));

        click(a.findViewById(R.id.ivSwitch));
        click(confirm);
        click(dialogView().findViewById(R.id.tvConfirm));
        SubscribeSuccessActivity done = open(SubscribeSuccessActivity.class);
        waitUntil("the order", () -> text(done, R.id.tvOrderId).length() > 0);
        assertTrue(text(done, R.id.tvAmount).startsWith("3 "));
        assertEquals(View.VISIBLE, done.findViewById(R.id.clAuto).getVisibility());
        int before = server.requests().size();
        click(done.findViewById(R.id.ivSwitch));
        waitUntil("auto-renew on", () -> requested(before, "GET dcb/order/detail"));
        idle(200);
        assertEquals(View.INVISIBLE, done.findViewById(R.id.clAuto).getVisibility());

        click(done.findViewById(R.id.tvBtnSeeHistory));
        SubscribeHistoryActivity history = open(SubscribeHistoryActivity.class);
        RecyclerView subscribed = history.findViewById(R.id.recyclerViewSubHistory);
        waitUntil("the subscription history", () -> rows(subscribed) == 1);
        assertEquals("Earning", text(row(subscribed, 0).findViewById(R.id.tvStatus)));
    }

    @Test
    public void aFundsDetailOpensItsManualInThePdfView() {
        logIn();
        DepositTreasureActivity list = start(DepositTreasureActivity.class);
        RecyclerView products = list.findViewById(R.id.recyclerViewTreasure);
        waitUntil("the savings products", () -> rows(products) == 3);
        click(row(products, 2).findViewById(R.id.llayRoot));
        DepositFundDetailsActivity a = open(DepositFundDetailsActivity.class);
        waitUntil("the fund", () -> text(a, R.id.tvProductName).equals("USDT fund 180 days"));
        assertEquals("0.5%", text(a, R.id.tvSellOnceFee));
        assertTrue(a.findViewById(R.id.tvConfirm).isEnabled());

        click(a.findViewById(R.id.llayProductManual));
        PdfViewActivity pdf = open(PdfViewActivity.class);
        assertEquals(a.getString(R.string.product_manual), text(pdf, R.id.tvTitle));
        Intent download = shadowOf(pdf.getApplication()).getNextStartedService();
        assertEquals(server.url() + "dcb/product/manual.pdf", download.getStringExtra("url"));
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
        click(first.findViewById(R.id.llayTitle));
        assertEquals(View.VISIBLE, row(questions, 0).findViewById(R.id.tvDesc).getVisibility());
    }
}
