/*
 * Checks spot trading on the Trade tab fragment: its order form, percent bar, mode and pair
 * dialogs, depth and order lists. Results are read from server.requests() and from the texts
 * shown. Tests that need orders on the server first make them through placeBuy and cancel, which
 * call the app's request class directly before the tab is opened. Tests that submit from the form
 * log in, pass the face check and accept the agreement first. grantCamera runs before each test
 * because the order button asks for the camera.
 */
package com.qm.bitdata.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseChildModle;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.polymerization.fragment.PolymerizationSuperFragment;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.request.PolymerizationRequest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Response;

/** Spot trading on the Trade tab (PolymerizationSuperFragment with TradeViewSuper). */
public class SpotTradeTest extends TradeTestCase {

    @Before
    public void grantCamera() {
        // The order button asks for the camera (for the face check) before it goes on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * A limit buy of 0.01 at 60000 holds 600 USDT. The available balance drops from 10000 to 9400
     * while the order is open and goes back to 10000 after the cancel.
     */
    @Test
    public void placeALimitOrderSeeItOpenCancelItAndFindItInHistory() {
        logIn();
        passFaceCheck();
        PolymerizationSuperFragment trade = openTradeTab();
        View screen = trade.getView();
        acceptAgreement(screen);
        ((EditText) screen.findViewById(R.id.price_et)).setText("60000");
        ((EditText) screen.findViewById(R.id.volume_et)).setText("0.01");
        click(screen.findViewById(R.id.submit_tv));
        waitUntil("the order", () -> server.requests().contains("POST superex/exchange/place-order"));

        // The current-orders tab is found by its label text.
        click(withText(screen, trade.getString(R.string.current_order)));
        RecyclerView open = screen.findViewById(R.id.rv_current);
        waitUntil("the open order", () -> rows(open) == 1);
        // The idle lets the list lay out its row, so findViewByPosition(0) finds it.
        idle(100);
        View row = open.getLayoutManager().findViewByPosition(0);
        assertEquals("60000", text(row.findViewById(R.id.price_tv)));
        assertEquals("0.01", text(row.findViewById(R.id.volume_tv)));
        // startsWith checks only the leading digits and leaves any decimals in the balance text
        // unchecked.
        waitUntil("the balance less what the order holds", () -> text(screen.findViewById(R.id.available_tv)).startsWith("9400"));

        click(row.findViewById(R.id.cancle_tv));
        waitUntil("the cancel", () -> server.requests().contains("POST superex/exchange/cancel-order"));
        waitUntil("the open orders emptied", () -> rows(open) == 0);
        waitUntil("the balance back", () -> text(screen.findViewById(R.id.available_tv)).startsWith("10000"));

        click(withText(screen, trade.getString(R.string.historical_order)));
        RecyclerView history = screen.findViewById(R.id.rv_mining);
        waitUntil("the history", () -> rows(history) == 1);
        idle(100);
        // The history row shows the state as the literal "Canceled".
        assertEquals("Canceled", text(history.getLayoutManager().findViewByPosition(0).findViewById(R.id.state_tv)));
    }

    /**
     * Switches the form to market through the NormalDialog mode picker, then takes a share of the
     * balance from the percent bar.
     */
    @Test
    public void aMarketBuyFromThePercentBarSpendsThatShareOfTheBalance() {
        logIn();
        passFaceCheck();
        PolymerizationSuperFragment trade = openTradeTab();
        View screen = trade.getView();
        acceptAgreement(screen);
        click(screen.findViewById(R.id.select_mode_tv));
        // The mode picker is an androidx DialogFragment found by the tag "NormalDialog", and its
        // option is tapped by its label.
        DialogFragment modes = (DialogFragment) trade.getActivity().getSupportFragmentManager().findFragmentByTag("NormalDialog");
        click(withText(modes.getDialog().getWindow().getDecorView(), trade.getString(R.string.market)));
        assertEquals(trade.getString(R.string.market), text(screen.findViewById(R.id.select_mode_tv)));

        click(screen.findViewById(R.id.one_tv));
        EditText volume = screen.findViewById(R.id.volume_et);
        // The first percent step fills a quarter of the 10000 balance: 10000 × 0.25 = 2500.
        assertEquals(2500, Double.parseDouble(volume.getText().toString()), 0);
        click(screen.findViewById(R.id.submit_tv));
        waitUntil("the order", () -> server.requests().contains("POST superex/exchange/place-order"));
        // The market buy fills at once, so 7500 is left and no order stays open.
        waitUntil("the balance less the quarter spent", () -> text(screen.findViewById(R.id.available_tv)).startsWith("7500"));
        assertEquals(0, rows(screen.findViewById(R.id.rv_current)));
    }

    /**
     * Nothing is sent here, so there is no face check or agreement; only the form's own handling
     * of price and amount is checked.
     */
    @Test
    public void aLimitBuyTakesItsAmountFromThePercentBarAndThePriceKeepsItsPrecision() {
        logIn();
        PolymerizationSuperFragment trade = openTradeTab();
        View screen = trade.getView();
        EditText price = screen.findViewById(R.id.price_et);
        price.setText("");
        // Typed character by character, the price is cut to two decimals: "50000.12345" ends as
        // "50000.12".
        type(price, "50000.12345");
        assertEquals("50000.12", price.getText().toString());
        price.setText("");
        type(price, "50000");
        // At price 50000 the second percent step gives 0.1, which is 5000 USDT at that price, half
        // of a 10000 balance.
        click(screen.findViewById(R.id.two_tv));
        assertEquals(0.1, Double.parseDouble(text(screen.findViewById(R.id.volume_et))), 0);
    }

    /**
     * Before login, submit opens the login screen. After login, with the agreement accepted and
     * the fields filled, submit asks for the identity level and stops at the not-authenticated tip
     * without placing an order.
     */
    @Test
    public void anOrderStopsAtTheLoginTheAgreementAndTheIdentityGates() {
        PolymerizationSuperFragment trade = openTradeTab();
        View screen = trade.getView();
        click(screen.findViewById(R.id.submit_tv));
        assertEquals(LoginRegistActivity.class.getName(), nextStarted().getComponent().getClassName());

        logIn();
        idle(500);
        ((EditText) screen.findViewById(R.id.price_et)).setText("60000");
        ((EditText) screen.findViewById(R.id.volume_et)).setText("0.01");
        acceptAgreement(screen);
        // The request count taken before the submit marks where to start looking, so requests from
        // the login and the page load do not count.
        int from = server.requests().size();
        click(screen.findViewById(R.id.submit_tv));
        waitUntil("the identity level", () -> requestsSince(from).contains("GET user/info/state"));
        idle(300);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals(trade.getString(R.string.partner_hash_rate_not_authentication), text(tip.findViewById(R.id.tvNormalContent)));
        assertFalse(requestsSince(from).contains("POST superex/exchange/place-order"));
    }

    /**
     * The tab opens on BTC/USDT. Picking ETH/USDT must load that pair's detail and switch both the
     * pair label and the form's base coin.
     */
    @Test
    public void thePairPickerSwitchesTheTradeTabToThePairChosen() {
        PolymerizationSuperFragment trade = openTradeTab();
        View screen = trade.getView();
        assertEquals("BTC/USDT", text(screen.findViewById(R.id.tv_trans_pair)));
        click(screen.findViewById(R.id.tv_trans_pair));
        // The picker is an androidx DialogFragment under the tag "SelectCoinPairSuperDialog", and
        // the test waits until it is attached before reading its dialog.
        waitUntil("the pair picker", () -> trade.getActivity().getSupportFragmentManager().findFragmentByTag("SelectCoinPairSuperDialog") != null);
        DialogFragment picker = (DialogFragment) trade.getActivity().getSupportFragmentManager().findFragmentByTag("SelectCoinPairSuperDialog");
        View panel = picker.getDialog().getWindow().getDecorView();
        RecyclerView pairs = panel.findViewById(R.id.rv_pair_price);
        // live prices redraw the list: a tap on a row drawn before the next layout reaches no
        // item, so tap once it has settled, as a user would
        idle(900);
        waitUntil("the pairs", () -> find(panel, "ETH/USDT") != null && !pairs.hasPendingAdapterUpdates() && !pairs.isLayoutRequested());
        int from = server.requests().size();
        click(withText(panel, "ETH/USDT"));
        waitUntil("the pair's detail", () -> requestsSince(from).contains("GET superex/exchange/symbol-detail"));
        // The pair label is checked right after the detail request, while the form's base coin
        // label is waited for.
        assertEquals("ETH/USDT", text(screen.findViewById(R.id.tv_trans_pair)));
        waitUntil("the form on ETH", () -> "ETH".equals(text(screen.findViewById(R.id.base_name_tv))));
    }

    @Test
    public void theRecentTradesStartWithTheNewestTradeOfEachPush() {
        PolymerizationSuperFragment trade = openTradeTab();
        RecyclerView recent = trade.getView().findViewById(R.id.rv_recent);
        waitUntil("the recent trades", () -> recent.getChildCount() > 0);
        // every market push carries three trades, the newest first with an amount of 0.05
        assertEquals("0.05", text(recent.getChildAt(0).findViewById(R.id.tv_volume)));
    }

    @Test
    public void tappingAPriceInTheDepthFillsTheOrderForm() {
        PolymerizationSuperFragment trade = openTradeTab();
        View screen = trade.getView();
        RecyclerView asks = screen.findViewById(R.id.sell_rv);
        // A first ask whose price still contains "-" counts as not yet loaded.
        waitUntil("the depth", () -> asks.getChildCount() > 0 && !text(asks.getChildAt(0).findViewById(R.id.price_tv)).contains("-"));
        // live frames redraw the depth: read the price once the list has settled, past the app's
        // double-tap guard, so that the tap follows at once
        idle(900);
        waitUntil("the depth settled", () -> !asks.isLayoutRequested() && !asks.hasPendingAdapterUpdates());
        View row = asks.getChildAt(0);
        // Grouping commas are removed before parsing, so a row showing "60,000.5" is read as
        // 60000.5.
        String shown = text(row.findViewById(R.id.price_tv)).replace(",", "");
        click(row);
        // The values are compared as numbers, so a difference in trailing zeros between the row
        // and the field does not fail the check.
        assertEquals(Double.parseDouble(shown), Double.parseDouble(text(screen.findViewById(R.id.price_et))), 0);
    }

    /**
     * A limit buy at 60000 that is then cancelled, plus a market buy of 100, give two history
     * rows. Filtering on cancelled must leave only the 60000 one.
     */
    @Test
    public void theHistoryFilterShowsOnlyTheOrdersOfTheStateChosen() {
        logIn();
        String canceled = placeBuy("limit", "60000", "0.01");
        placeBuy("market", "", "100");
        cancel(canceled);
        PolymerizationSuperFragment trade = openTradeTab();
        View screen = trade.getView();
        click(withText(screen, trade.getString(R.string.historical_order)));
        RecyclerView history = screen.findViewById(R.id.rv_mining);
        waitUntil("the history", () -> rows(history) == 2);
        click(screen.findViewById(R.id.iv_filter));
        // This filter is a framework android.app.DialogFragment under the activity's framework
        // fragment manager, unlike the androidx dialogs above.
        android.app.DialogFragment filter = (android.app.DialogFragment) trade.getActivity().getFragmentManager().findFragmentByTag("chooseRecordTypeDialog");
        click(withText(filter.getDialog().getWindow().getDecorView(), trade.getString(R.string.assets_detail_have_canceled)));
        waitUntil("only the canceled order", () -> rows(history) == 1);
        idle(100);
        assertEquals("60000", text(history.getLayoutManager().findViewByPosition(0).findViewById(R.id.price_tv)));
    }

    /** A buy of BTC/USDT through the app's request class; returns the order's id. */
    private String placeBuy(String type, String price, String amount) {
        // coinbase_id 1 and coinquote_id 3 are the BTC/USDT pair, and a market buy passes an empty
        // price.
        HttpParams params = new HttpParams();
        params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
        params.put("amount", amount);
        params.put("price", price);
        params.put("side", "buy");
        params.put("type", type);
        params.put("coinbase_id", "1");
        params.put("coinquote_id", "3");
        AtomicReference<BaseResponse<BaseChildModle>> done = new AtomicReference<>();
        PolymerizationRequest.getInstance().superSubmitOrder(null, params, new DialogCallback<BaseResponse<BaseChildModle>>(context) {
            @Override
            public void onSuccess(BaseResponse<BaseChildModle> response, Call call, Response raw) {
                done.set(response);
            }
        }, "8888");
        // Waits for any response and only then asserts 200, so a refused order fails the test here
        // and not at a later step.
        waitUntil("the order", () -> done.get() != null);
        assertEquals(200, done.get().status);
        return done.get().data.getId();
    }

    /**
     * Cancels by order id and waits until the response status is 200; any other status leaves the
     * wait unmet.
     */
    private void cancel(String id) {
        HttpParams params = new HttpParams();
        params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
        params.put("order_id", id);
        AtomicReference<BaseResponse<Object>> done = new AtomicReference<>();
        PolymerizationRequest.getInstance().superexExchangeCancelOrder(null, params, new DialogCallback<BaseResponse<Object>>(context) {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response raw) {
                done.set(response);
            }
        });
        waitUntil("the cancel", () -> done.get() != null && done.get().status == 200);
    }
}
