/*
 * Checks that an order placed through takeOrder appears in the order list's total tab with its
 * product, count and unpaid status.
 */
package com.qm.bitdata.wealth;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.partner.activity.OrderListActivity;

import org.junit.Test;

public class OrderListTest extends WealthTestCase {

    @Test
    public void aPlacedOrderShowsUnderTotal() {
        logIn();
        // Three units of product 11 under item 1 are ordered, and the list shows them as BTC hash
        // rate 180 days.
        takeOrder("3", "1", "11");

        OrderListActivity a = start(OrderListActivity.class);
        RecyclerView total = a.findViewById(R.id.recyclerViewOrderList);
        waitUntil("the order list", () -> rows(total) == 1);
        assertEquals("BTC hash rate 180 days", text(row(total, 0).findViewById(R.id.tvItemTitle)));
        assertEquals("3", text(row(total, 0).findViewById(R.id.tvBuyNum)));
        // not paid yet: the order waits for the buyer's face check
        assertEquals("Awaiting face check", text(row(total, 0).findViewById(R.id.tvStatus)));
    }
}
