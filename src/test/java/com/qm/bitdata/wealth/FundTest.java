/*
 * Tests buying a fund from the partner account: the maximum button leaving room for the 1 % fee,
 * placing the order and reading its detail chart, and the fund page coming back after recreation.
 * confirmScreen logs in, puts a balance in the partner account and walks from the fund list to the
 * buy confirm screen, and two tests drive that screen.
 */
package com.qm.bitdata.wealth;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;


import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.partner.MoneyManagerActivity;
import com.qm.bitdata.pro.partner.activity.FundManagerBuyActivity;
import com.qm.bitdata.pro.partner.activity.FundManagerBuyConfirmActivity;
import com.qm.bitdata.pro.partner.activity.FundOrderDetailActivity;
import com.qm.bitdata.pro.partner.activity.FundOrderSuccessActivity;
import com.qm.bitdata.pro.view.FundManager.TradeTwoInfoText;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

public class FundTest extends WealthTestCase {

    @Test
    public void theMostAFundTakesLeavesRoomForTheFeeAndTheOrderIsPlaced() {
        FundManagerBuyConfirmActivity c = confirmScreen("505");
        // 505 USDT in the partner account at a 1 % fee: 500 and 5 for the fee
        click(c.findViewById(R.id.tvMaxBtn));
        assertEquals("500", text(c, R.id.etBuyAmount));
        // The fee is 1 % of the 500 bought, which is 5 USDT, so 500 + 5 = 505 uses the whole
        // balance.
        assertEquals("5 USDT", text(c, R.id.tvManagerCost));
        click(c.findViewById(R.id.btnConfirm));
        click(dialogView().findViewById(R.id.tv_ensure));
        FundOrderSuccessActivity done = open(FundOrderSuccessActivity.class);
        TradeTwoInfoText bought = done.findViewById(R.id.ttitBuyNum);
        waitUntil("the order", () -> text(bought.rightTextView()).equals("500 USDT"));
        // the order's 7-day chart: its fund's 8 % each day from a week ago to today
        click(done.findViewById(R.id.btnConfirm));
        FundOrderDetailActivity detail = open(FundOrderDetailActivity.class);
        // its 7-day annual yield at the top: the fund's 8 %
        View top = detail.findViewById(R.id.clDetialTop);
        waitUntil("the order", () -> text(top.findViewById(R.id.tvLeftValue)).equals("8%"));
        View rates = detail.findViewById(R.id.itemSevenEarnings);
        LineChart chart = rates.findViewById(R.id.lcChart);
        // Eight entries run from seven days back through today inclusive; index 7 is today's
        // entry, at 8.
        waitUntil("the 7-day rates", () -> chart.getData() != null && chart.getData().getEntryCount() == 8);
        assertEquals(8f, chart.getData().getDataSetByIndex(0).getEntryForIndex(7).getY(), 0);
        // tvStartTime shows the first entry's date in ISO form, seven days before today.
        assertEquals(LocalDate.now().minusDays(7).toString(), text(rates.findViewById(R.id.tvStartTime)));
    }

    @Test
    public void theFundPageComesBackWhenTheScreenIsRecreated() {
        logIn();
        ActivityController<MoneyManagerActivity> hub = startControlled(MoneyManagerActivity.class,
                new Intent(context, MoneyManagerActivity.class).putExtra(MoneyManagerActivity.PARAMS_SELECT_ITEM, "2"));
        // "2" is the same item value that productList uses for the fund list.
        waitUntil("the fund page", () -> hub.get().findViewById(R.id.rvProcessingFund) != null);
        // a rotation: the system makes the pages anew from their saved state
        hub.recreate();
        // After recreate the activity is a new instance, so hub.get() is read inside the wait
        // instead of being held.
        waitUntil("the funds again", () -> {
            RecyclerView funds = hub.get().findViewById(R.id.rvProcessingFund);
            return funds != null && rows(funds) > 0;
        });
    }

    @Test
    public void theMostAFundTakesIsRoundedDownToStayWithinTheBalance() {
        FundManagerBuyConfirmActivity c = confirmScreen("102");
        // 102 / 1.01 = 100.990099...; 100.9901 and its fee would come to more than 102
        click(c.findViewById(R.id.tvMaxBtn));
        // 100.99 plus its 1 % fee comes to 101.9999, within 102, so the amount keeps two decimals
        // cut down instead of rounded.
        assertEquals("100.99", text(c, R.id.etBuyAmount));
    }

    /** Logs in with the given balance in the partner account and opens the first fund's confirm screen. */
    private FundManagerBuyConfirmActivity confirmScreen(String balance) {
        logIn();
        toPartnerAccount(balance);
        RecyclerView running = productList("2", R.id.rvProcessingFund);
        waitUntil("the funds", () -> rows(running) > 0);
        click(row(running, 0).findViewById(R.id.cvRoot));
        FundManagerBuyActivity a = open(FundManagerBuyActivity.class);
        // btnBuy becomes enabled once the fund has loaded.
        waitUntil("the fund", () -> a.findViewById(R.id.btnBuy).isEnabled());
        click(a.findViewById(R.id.btnBuy));
        FundManagerBuyConfirmActivity c = open(FundManagerBuyConfirmActivity.class);
        idle(500);
        return c;
    }
}
