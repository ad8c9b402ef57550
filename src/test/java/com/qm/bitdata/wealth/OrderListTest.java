package com.qm.bitdata.wealth;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.partner.activity.OrderListActivity;
import com.qm.bitdata.pro.request.PartnerRequest;
import com.qm.bitdata.pro.ConstantInstance;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Response;

public class OrderListTest extends WealthTestCase {

    @Test
    public void aPlacedOrderShowsUnderTotal() {
        logIn();
        AtomicReference<BaseResponse<Object>> placed = new AtomicReference<>();
        PartnerRequest.getInstance().takeOrder(null, ConstantInstance.getInstance().getAccountUserLogin(), "3", "1", "11",
                new DialogCallback<BaseResponse<Object>>(context) {
                    @Override
                    public void onSuccess(BaseResponse<Object> response, Call call, Response raw) {
                        placed.set(response);
                    }
                });
        waitUntil("the order", () -> placed.get() != null && placed.get().status == 200);

        OrderListActivity a = start(OrderListActivity.class);
        RecyclerView total = a.findViewById(R.id.recyclerViewOrderList);
        waitUntil("the order list", () -> rows(total) == 1);
        assertEquals("BTC hash rate 180 days", text(row(total, 0).findViewById(R.id.tvItemTitle)));
        assertEquals("3", text(row(total, 0).findViewById(R.id.tvBuyNum)));
    }
}
