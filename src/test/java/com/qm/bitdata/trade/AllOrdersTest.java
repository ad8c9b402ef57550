/*
 * Covers the Trade tab's path to all open orders and on to the deal history. The test logs in and
 * places two limit buys straight through PolymerizationRequest, opens the current orders view and
 * its "all" screen, and waits for both orders to be listed. It then cancels all, checks that the
 * test server received the cancel request and the list emptied, and opens the history to find the
 * two orders there. Each screen change is caught with nextStarted and then started by the test, so
 * the target class can be asserted first.
 */
package com.qm.bitdata.trade;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.polymerization.activity.AllCommissionSuperActivity;
import com.qm.bitdata.pro.business.polymerization.activity.HistoryDealRecordActivity;
import com.qm.bitdata.pro.business.polymerization.fragment.PolymerizationSuperFragment;
import com.qm.bitdata.pro.business.polymerization.fragment.TradeOrdersSuperFragment;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.request.PolymerizationRequest;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Response;

/** All open orders of the Trade tab (AllCommissionSuperActivity) and the history it leads to. */
public class AllOrdersTest extends TradeTestCase {

    @Test
    public void cancelAllOpenOrdersThenFindThemInTheHistory() {
        // logIn has to come first because placeLimitBuy reads the account token from
        // ConstantInstance.
        logIn();
        // Two different prices give two separate open orders, which the list and history waits
        // both count on.
        placeLimitBuy("60000");
        placeLimitBuy("61000");
        PolymerizationSuperFragment trade = openTradeTab();
        View screen = trade.getView();
        click(withText(screen, trade.getString(R.string.current_order)));
        click(screen.findViewById(R.id.tv_all));
        Intent intent = nextStarted();
        assertEquals(AllCommissionSuperActivity.class.getName(), intent.getComponent().getClassName());
        AllCommissionSuperActivity all = start(AllCommissionSuperActivity.class, intent);
        // The activity's first fragment is expected to be the orders page, and its list is the one
        // watched below.
        Fragment page = all.getSupportFragmentManager().getFragments().get(0);
        assertEquals(TradeOrdersSuperFragment.class, page.getClass());
        RecyclerView list = page.getView().findViewById(R.id.recyclerview);
        waitUntil("both open orders", () -> rows(list) == 2);

        click(page.getView().findViewById(R.id.cancle_all_tv));
        // Waiting for the request first separates a cancel that never reached the server from a
        // list that fails to refresh.
        waitUntil("the cancel", () -> server.requests().contains("POST superex/exchange/cancel-order"));
        waitUntil("the list emptied", () -> rows(list) == 0);

        click(all.findViewById(R.id.history_tv));
        Intent history = nextStarted();
        assertEquals(HistoryDealRecordActivity.class.getName(), history.getComponent().getClassName());
        HistoryDealRecordActivity records = start(HistoryDealRecordActivity.class, history);
        RecyclerView rows = records.findViewById(R.id.recyclerview);
        // The two cancelled orders are expected as the only two history rows.
        waitUntil("the history", () -> rows(rows) == 2);
    }

    /** A limit buy of 0.01 BTC below the market, placed through the app's request class. */
    private void placeLimitBuy(String price) {
        HttpParams params = new HttpParams();
        params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
        params.put("amount", "0.01");
        params.put("price", price);
        params.put("side", "buy");
        params.put("type", "limit");
        params.put("coinbase_id", "1");
        params.put("coinquote_id", "3");
        // Starts at 0 and is set from the callback, which may run on another thread. The atomic
        // makes the written status visible to the polling wait.
        AtomicInteger status = new AtomicInteger();
        // The exchange id "8888" matches the one the coin page tests open. Only a response status
        // of 200 ends the wait below, and any other status leaves it unmet.
        PolymerizationRequest.getInstance().superSubmitOrder(null, params, new DialogCallback<BaseResponse<Object>>(context) {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response raw) {
                status.set(response.status);
            }
        }, "8888");
        waitUntil("the order", () -> status.get() == 200);
    }
}
