/*
 * Checks fusion-pair trading on PolyCoinSuperActivity, opened the way the transfer screen opens
 * it. Each test logs in and funds the fusion account with transferToFusion, which calls the app's
 * transfer request directly and waits for status 200. Some tests also put limit buys on the book
 * through placeFusionLimitBuy before any screen exists. openFusionScreen then clicks through four
 * guide dialogs and the join notice and waits for the pair's detail and balance requests, so each
 * test starts on a ready form. Results are read from server.requests(), list row counts and the
 * order detail screen.
 */
package com.qm.bitdata.trade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.MainActivity;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.polymerization.activity.CommissionDetailActivity;
import com.qm.bitdata.pro.business.polymerization.activity.PolyCoinCommListActivity;
import com.qm.bitdata.pro.business.polymerization.activity.PolyCoinSuperActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.request.HomeRequest;
import com.qm.bitdata.pro.request.PolymerizationRequest;

import org.junit.Test;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Response;

/** Fusion-pair trading: PolyCoinSuperActivity with TradeViewSuper2, as the transfer screen opens it. */
public class FusionTradeTest extends TradeTestCase {

    /**
     * Buys 20 at market from the fusion account. The confirm dialog must show the market label and
     * 20, and a filled notice must follow.
     */
    @Test
    public void afterTheGuideAndTheRiskNoticeAMarketBuyIsFilledFromTheFusionAccount() {
        logIn();
        transferToFusion("100");
        PolyCoinSuperActivity screen = openFusionScreen();
        // every push of the recent trades (three a push) shows whole, the newest one included
        RecyclerView recent = screen.findViewById(R.id.rv_recent);
        waitUntil("the recent trades", () -> rows(recent) > 0);
        // Rows come three to a push, so a count that is not a multiple of three means a push was
        // shown only in part.
        assertEquals(0, rows(recent) % 3);
        // Must run before the submit, because the form checks which activity is on top of the
        // running task.
        runningOnTop(screen);
        View form = screen.findViewById(R.id.trade_view);
        ((EditText) form.findViewById(R.id.volume_et)).setText("20");
        click(form.findViewById(R.id.submit_tv));
        // Submit does not place the order; it opens a confirm dialog, and only tv_ensure sends the
        // order.
        Dialog confirm = dialogWith(R.id.tv_dialog_price);
        assertEquals(screen.getString(R.string.market), text(confirm.findViewById(R.id.tv_dialog_price)));
        assertEquals("20", text(confirm.findViewById(R.id.tv_dialog_amount)));
        click(confirm.findViewById(R.id.tv_ensure));
        waitUntil("the order", () -> server.requests().contains("POST superex/fusion-exchange/place-order"));
        waitUntil("the filled order's notice", () -> "Order filled".equals(lastToast()));
    }

    /**
     * Puts one limit buy of 10 at 0.001 on the book, opens it from the fusion order lists and
     * checks its detail. It then cancels the order and looks for it in the history tab.
     */
    @Test
    public void anOpenFusionOrderShowsInTheOrderListWithItsDetailAndAfterCancelInTheHistory() {
        logIn();
        transferToFusion("100");
        placeFusionLimitBuy("10", "0.001");
        Intent intent = new Intent(context, PolyCoinCommListActivity.class);
        // The ids go in as ints here, while openFusionScreen passes the same ids as strings.
        intent.putExtra("coinbase_id", Integer.parseInt(Constant.DDAM));
        intent.putExtra("coinbase_name", Constant.DDAM_SHORT_NAME);
        intent.putExtra("coinquote_id", Integer.parseInt(Constant.USDT));
        intent.putExtra("coinquote_name", Constant.USDT_SHORT_NAME);
        PolyCoinCommListActivity lists = start(PolyCoinCommListActivity.class, intent);
        List<Fragment> pages = lists.getSupportFragmentManager().getFragments();
        // Page 0 holds the open orders and page 1 the history; both lists are taken now and read
        // later, after the tab switch.
        RecyclerView open = pages.get(0).getView().findViewById(R.id.recyclerview);
        RecyclerView history = pages.get(1).getView().findViewById(R.id.recyclerview);
        waitUntil("the open order", () -> rows(open) == 1);

        // Laying the list out at a fixed size binds its rows, so a view holder exists at position
        // 0.
        open.measure(0, 0);
        open.layout(0, 0, 1080, 1920);
        open.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = nextStarted();
        assertEquals(CommissionDetailActivity.class.getName(), detail.getComponent().getClassName());
        CommissionDetailActivity order = start(CommissionDetailActivity.class, detail);
        assertEquals(order.getString(R.string.bid), text(order.findViewById(R.id.tv_type)));
        // The detail shows the price and amount exactly as placeFusionLimitBuy sent them: "0.001"
        // and "10".
        assertEquals("0.001", text(order.findViewById(R.id.tv_comm_price)));
        assertEquals("10", text(order.findViewById(R.id.tv_comm_all_num)));
        // The three labels are format strings filled with coin names: the filled amount and the
        // fee in DDAM, the order amount in USDT.
        assertEquals(order.getString(R.string.poly_coin_have_deal, Constant.DDAM_SHORT_NAME), text(order.findViewById(R.id.tv_have_deal_num_type)));
        assertEquals(order.getString(R.string.poly_coin_commission_amount, Constant.USDT_SHORT_NAME), text(order.findViewById(R.id.tv_comm_amount_type)));
        assertEquals(order.getString(R.string.poly_coin_fee, Constant.DDAM_SHORT_NAME), text(order.findViewById(R.id.tv_fee_type)));

        // The cancel is tapped on the list row, which stays bound after the detail screen was
        // started.
        click(open.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cancle_tv));
        waitUntil("the cancel", () -> server.requests().contains("POST superex/fusion-exchange/cancel-order"));
        waitUntil("the list emptied", () -> rows(open) == 0);
        click(withText(lists.getWindow().getDecorView(), lists.getString(R.string.poly_coin_history_comm)));
        waitUntil("the history", () -> rows(history) == 1);
    }

    /**
     * Places a limit buy of 10 at 0.001, opens its detail from the screen's limit list, and adds a
     * take-profit sell from there.
     */
    @Test
    public void theTakeProfitAnOpenLimitBuyOffersIsPlacedFromItsDetailAndShowsAmongTheOpenOrders() {
        logIn();
        transferToFusion("100");
        placeFusionLimitBuy("10", "0.001");
        PolyCoinSuperActivity screen = openFusionScreen();
        RecyclerView limit = screen.findViewById(R.id.rv_limit);
        waitUntil("the limit buy", () -> rows(limit) == 1);
        limit.measure(0, 0);
        limit.layout(0, 0, 1080, 1920);
        limit.findViewHolderForAdapterPosition(0).itemView.performClick();
        // started(...) takes the intent the row click fired for CommissionDetailActivity, which is
        // then started by hand.
        CommissionDetailActivity detail = start(CommissionDetailActivity.class, started(CommissionDetailActivity.class));
        click(detail.findViewById(R.id.tv_add_sell));
        Dialog confirm = dialogWith(R.id.tv_dialog_price);
        // The take-profit price expected is 1.1 times the buy price, 0.001 × 1.1 = 0.0011, for the
        // same amount of 10.
        assertEquals("0.0011", text(confirm.findViewById(R.id.tv_dialog_price)));
        assertEquals("10", text(confirm.findViewById(R.id.tv_dialog_amount)));
        click(confirm.findViewById(R.id.tv_ensure));
        waitUntil("the take-profit order", () -> server.requests().contains("POST superex/fusion-exchange/place-tp-order"));
        RecyclerView open = screen.findViewById(R.id.rv_current);
        // Two open rows are expected: the limit buy and its new take-profit.
        waitUntil("the take-profit among the open orders", () -> rows(open) == 2);
    }

    /**
     * Two limit buys get take-profits in one batch from the screen, giving four open orders.
     * Cancelling the row at position 2 must leave two, so the buy and its take-profit go together.
     */
    @Test
    public void takeProfitOnAllOpenLimitBuysFromTheScreenThenACancelledBuyTakesItsTakeProfitAlong() {
        logIn();
        transferToFusion("100");
        placeFusionLimitBuy("10", "0.001");
        placeFusionLimitBuy("20", "0.002");
        PolyCoinSuperActivity screen = openFusionScreen();
        RecyclerView limit = screen.findViewById(R.id.rv_limit);
        waitUntil("the limit buys", () -> rows(limit) == 2);
        click(screen.findViewById(R.id.tv_add_sell));
        // The batch button asks for confirmation in a dialog, found here by its tv_content view.
        click(dialogWith(R.id.tv_content).findViewById(R.id.tv_ensure));
        waitUntil("the take-profit orders", () -> server.requests().contains("POST superex/fusion-exchange/batch-place-tp-order"));
        RecyclerView open = screen.findViewById(R.id.rv_current);
        waitUntil("the take-profits among the open orders", () -> rows(open) == 4);

        open.measure(0, 0);
        open.layout(0, 0, 1080, 1920);
        click(open.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.cancle_tv));
        waitUntil("the cancel", () -> server.requests().contains("POST superex/fusion-exchange/cancel-order"));
        waitUntil("the buy gone with its take-profit", () -> rows(open) == 2);
    }

    /**
     * Opens the fusion pair as the transfer screen does, through the guide and the risk notice,
     * once the pair's detail and the balance are in.
     */
    private PolyCoinSuperActivity openFusionScreen() {
        // MainActivity is started first, and the fusion screen is then opened on top of it.
        start(MainActivity.class);
        Intent intent = new Intent(context, PolyCoinSuperActivity.class);
        intent.putExtra("coinbase_id", Constant.DDAM);
        intent.putExtra("coinquote_id", Constant.USDT);
        PolyCoinSuperActivity screen = start(PolyCoinSuperActivity.class, intent);
        // The four guide dialogs come one after another under these tags. Each is found by its tag
        // and moved on with its next button, and the loop throws a NullPointerException if a tag
        // is not attached yet.
        for (String step : new String[]{"PolyStepTwoCoinDialog", "PolyStepThreeCoinDialog", "PolyStepFourCoinDialog", "PolyStepFiveDialog"}) {
            // The short idle lets the next guide dialog be attached before it is looked up.
            idle(100);
            DialogFragment guide = (DialogFragment) screen.getFragmentManager().findFragmentByTag(step);
            click(guide.getDialog().findViewById(R.id.tv_step_next));
        }
        waitUntil("the pair's detail", () -> server.requests().contains("GET superex/fusion-exchange/symbol-detail"));
        idle(300);
        // After the pair's detail the risk notice is shown, and the balance request is awaited
        // only after joining through bt_join_poly.
        click(dialogWith(R.id.bt_join_poly).findViewById(R.id.bt_join_poly));
        waitUntil("the balance", () -> server.requests().contains("GET superex/fusion-exchange/spot-balance"));
        idle(300);
        return screen;
    }

    /** A limit buy of DDAM below the market on the fusion account, as TradeViewSuper2 sends it. */
    private void placeFusionLimitBuy(String amount, String price) {
        // Goes through the app's own request class, with a null first argument and an empty last
        // one, so the server gets the same fields the form would send.
        HttpParams params = new HttpParams();
        params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
        params.put("amount", amount);
        params.put("price", price);
        params.put("side", "buy");
        params.put("type", "limit");
        params.put("coinbase_id", Constant.DDAM);
        params.put("coinquote_id", Constant.USDT);
        // An AtomicInteger carries the status out of the callback, because the waitUntil lambda
        // can only read effectively final locals. It stays 0 until onSuccess runs, so a failed
        // call never satisfies the wait.
        AtomicInteger status = new AtomicInteger();
        PolymerizationRequest.getInstance().superFunsionSubmitOrder(null, params, new DialogCallback<BaseResponse<Object>>(context) {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response raw) {
                status.set(response.status);
            }
        }, "");
        waitUntil("the order", () -> status.get() == 200);
    }

    /** What the system reports as the top of the running task (the order form asks for it). */
    private static void runningOnTop(Activity activity) {
        // The shadow ActivityManager's task list is replaced by a single task whose topActivity is
        // the given screen.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setTasks(Collections.singletonList(task));
    }

    /** Moves USDT from the spot account to the fusion account, as FundsTransferActivity does (type 5). */
    private void transferToFusion(String amount) {
        // Like placeFusionLimitBuy, this waits only for status 200, so any other status leaves the
        // wait unmet.
        HttpParams params = new HttpParams();
        params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
        params.put("coin_id", Constant.USDT);
        params.put("amount", amount);
        params.put("type", "5");
        AtomicInteger status = new AtomicInteger();
        HomeRequest.getInstance().getSuperexAssetsOut(null, params, new DialogCallback<BaseResponse<Object>>(context) {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response raw) {
                status.set(response.status);
            }
        });
        waitUntil("the transfer", () -> status.get() == 200);
    }
}
