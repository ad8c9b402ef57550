package com.qm.bitdata.wealth;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.partner.MoneyManagerActivity;
import com.qm.bitdata.proNew.business.btcMining.activity.BtcMiningDetailActivity;
import com.qm.bitdata.proNew.business.btcMining.activity.ConfirmOrderActivity;

import org.junit.Test;

public class BtcMiningTest extends WealthTestCase {

    @Test
    public void buyAsksForTheIdentityCheckFirstThenGoesOnToTheOrder() {
        logIn();
        MoneyManagerActivity hub = start(MoneyManagerActivity.class, new Intent(context, MoneyManagerActivity.class)
                .putExtra(MoneyManagerActivity.PARAMS_SELECT_ITEM, "5"));
        RecyclerView running = hub.findViewById(R.id.rvProcessing);
        waitUntil("the running mining products", () -> rows(running) == 2);
        click(row(running, 0).findViewById(R.id.cvRoot));
        BtcMiningDetailActivity a = open(BtcMiningDetailActivity.class);
        TextView total = a.findViewById(R.id.tvAggregate);
        waitUntil("the product detail", () -> total.getText().length() > 0);

        click(a.findViewById(R.id.tvBuy));
        waitUntil("the check's answer", () -> {
            try {
                return dialogView().findViewById(R.id.tvNormalContent) != null;
            } catch (AssertionError e) {
                return false;
            }
        });
        assertEquals(a.getString(R.string.partner_hash_rate_not_authentication),
                text(dialogView().findViewById(R.id.tvNormalContent)));
        click(dialogView().findViewById(R.id.tvLeftBtn));

        passFaceCheck();
        click(a.findViewById(R.id.tvBuy));
        Intent confirm = started(ConfirmOrderActivity.class);
        ConfirmOrderActivity c = org.robolectric.Robolectric.buildActivity(ConfirmOrderActivity.class, confirm).setup().get();
        assertEquals(text(total), text(c, R.id.tvTotalMoney));
        assertEquals("300", text(c, R.id.tvTotalHashRate));
    }
}
