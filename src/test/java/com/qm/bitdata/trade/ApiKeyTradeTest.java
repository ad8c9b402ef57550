/*
 * Checks trading through a user's own exchange API key on PolymerizationActivity, using the
 * request log kept by server and what the screens show. Most tests begin with placeSignedOrder. It
 * logs in, stores a key through storeKey and opens the screen from the Trade tab. It then places a
 * limit buy of 0.01 at 60000 and waits until the balance is asked for again after the order. logIn
 * must come first, because storeKey files the key under the logged-in user's id. The tests then
 * follow the order into the current-orders tab, the all-orders screen and the history, or check
 * one-tap authorisation and sign-out.
 */
package com.qm.bitdata.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.polymerization.activity.AllCommissionActivity;
import com.qm.bitdata.pro.business.polymerization.activity.AllowApproveActivity;
import com.qm.bitdata.pro.business.polymerization.activity.HistoryDealRecordActivity;
import com.qm.bitdata.pro.business.polymerization.activity.PolymerizationActivity;
import com.qm.bitdata.pro.business.polymerization.fragment.CurrentCommissionFragment;
import com.qm.bitdata.pro.business.polymerization.fragment.PolymerizationSuperFragment;
import com.qm.bitdata.pro.business.polymerization.fragment.TradeOrdersFragment;
import com.qm.bitdata.pro.business.polymerization.modle.TradeOrderModle;
import com.qm.bitdata.pro.business.position.modle.KeyInfo;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.MsgDetailJPushBannerRouterUtils;
import com.qm.bitdata.pro.utils.SPUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/** Trading with the user's own exchange API key (PolymerizationActivity with TradeView). */
public class ApiKeyTradeTest extends TradeTestCase {

    /**
     * Places the order on LBank (exchange 12), then uses the pair picker on the same screen to
     * move to its second USDT pair.
     */
    @Test
    public void aSignedLimitOrderOnTheKeysExchangeShowsAmongItsOpenOrdersThenThePickerMovesToAnotherPair() {
        PolymerizationActivity screen = placeSignedOrder("12", "Lbank");
        openCurrentOrders(screen);

        click(screen.findViewById(R.id.select_bit_layout));
        // The picker is found as the dialog holding coinpair_rv, and its decor view is searched
        // because the list and the title live in the dialog's window, not in the activity's.
        View picker = dialogWith(R.id.coinpair_rv).getWindow().getDecorView();
        RecyclerView pairs = picker.findViewById(R.id.coinpair_rv);
        // The picker must list exactly three pairs for the key's exchange before any row is
        // tapped.
        waitUntil("LBank's USDT pairs", () -> rows(pairs) == 3);
        assertEquals("BTC/USDT  LBank", text(picker.findViewById(R.id.name_tv)));
        // Measuring and laying the list out at 1080 by 1920 makes it create and bind rows, so
        // findViewHolderForAdapterPosition returns a holder instead of null.
        pairs.measure(0, 0);
        pairs.layout(0, 0, 1080, 1920);
        // Position 1 is the second row, which the wait below expects to be ETH/USDT on LBank.
        click(pairs.findViewHolderForAdapterPosition(1).itemView);
        waitUntil("the screen on ETH/USDT", () -> text(screen.findViewById(R.id.select_bit_tv)).equals("ETH/USDT  LBank"));
    }

    @Test
    public void aPartlyFilledOrderOnAnExchangeThatListsEachStateApartStaysListedAfterEachPullToRefresh() {
        // exchange 9 signs with the server time and asks open and partly filled orders apart
        PolymerizationActivity screen = placeSignedOrder("9", "Exchange 9");
        CurrentCommissionFragment current = openCurrentOrders(screen);
        RecyclerView open = current.getView().findViewById(R.id.commission_rv);
        // The fragment's own order list is read directly, so the check can compare the filled
        // amount it holds and not only the row count.
        List<TradeOrderModle> listed = current.orderModles;
        // Each pass fills more of the same order on the server, 0.002 and then 0.004 in total, and
        // after each pull the order must still be the single open row.
        for (String dealt : new String[]{"0.002", "0.004"}) {
            server.dealPart(AppConstantUtils.getEmail(context), "9", Double.parseDouble(dealt));
            // a pull takes once the header of the last one has closed
            waitUntil("the page pulled", ((RefreshLayout) screen.findViewById(R.id.refreshLayout))::autoRefresh);
            // The filled amount is compared as the string the model shows, so "0.004" must match
            // exactly, not as a number.
            waitUntil("the order partly filled", () -> rows(open) == 1 && dealt.equals(listed.get(0).getSpec().getDeal_amount_view()));
        }
    }

    /**
     * Goes from the trade screen to all of the key's orders, cancels the one open order there,
     * then opens the history from that screen.
     */
    @Test
    public void allTheKeysOrdersCancelOneThenFindItInTheHistory() {
        PolymerizationActivity screen = placeSignedOrder("12", "Lbank");
        click(screen.findViewById(R.id.all_orders_tv));
        // The click only records the intent, so the test checks its target class and then starts
        // AllCommissionActivity with it by hand.
        Intent intent = nextStarted();
        assertEquals(AllCommissionActivity.class.getName(), intent.getComponent().getClassName());
        AllCommissionActivity all = start(AllCommissionActivity.class, intent);
        // The first attached fragment must be the orders page that holds the list.
        Fragment page = all.getSupportFragmentManager().getFragments().get(0);
        assertEquals(TradeOrdersFragment.class, page.getClass());
        RecyclerView list = page.getView().findViewById(R.id.recyclerview);
        waitUntil("the open order", () -> rows(list) == 1);

        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cancle_tv));
        // The cancel must go to the key's exchange, so the request path carries exchange id 12.
        waitUntil("the cancel", () -> server.requests().contains("POST trade/exchange/12/cancel-order"));
        waitUntil("the list emptied", () -> rows(list) == 0);

        click(all.findViewById(R.id.history_tv));
        Intent history = nextStarted();
        assertEquals(HistoryDealRecordActivity.class.getName(), history.getComponent().getClassName());
        HistoryDealRecordActivity records = start(HistoryDealRecordActivity.class, history);
        RecyclerView rows = records.findViewById(R.id.recyclerview);
        waitUntil("the history", () -> rows(rows) == 1);
    }

    /**
     * Starts with no stored key and follows a push to an LBank pair. Taking the one-tap
     * authorisation there must leave a key for exchange 12, which the screen then uses to ask for
     * the balance.
     */
    @Test
    public void oneTapAuthorisationOnLBankStoresTheKeyTheServerSentAndTheScreenTradesWithIt() {
        logIn();
        PolymerizationSuperFragment trade = openTradeTab();
        click(trade.getView().findViewById(R.id.iv_to_v1));
        PolymerizationActivity screen = start(PolymerizationActivity.class, nextStarted());
        // a push that leads to a pair on LBank (exchange 12), where the user has no key yet
        MsgDetailJPushBannerRouterUtils.router(screen, "trade://index?exchange_id=12&coinbase_id=1&coinquote_id=3");
        // The push leads to a dialog that offers one-tap authorisation, and its button starts
        // AllowApproveActivity with the exchange id as a string extra.
        click(dialogWith(R.id.bt_one_click).findViewById(R.id.bt_one_click));
        Intent approve = started(AllowApproveActivity.class);
        assertEquals("12", approve.getStringExtra("exchange_id"));
        // no balance is asked without a key, so any asked from here on is the stored key's
        int beforeKey = requestCount();
        start(AllowApproveActivity.class, approve);
        App app = (App) screen.getApplication();
        // The app's key list is empty for this user before the approval screen runs, so the first
        // entry to appear is the key the authorisation stored.
        waitUntil("the key stored", () -> !app.getKeyInfoList().isEmpty());
        KeyInfo key = app.getKeyInfoList().get(0);
        assertEquals("12", key.getExchange_id());
        // The secret is checked only for its form: 32 lowercase hex characters.
        assertTrue(key.getSecret_key().matches("[0-9a-f]{32}"));
        waitUntil("the balance on LBank with the key", () -> requestsSince(beforeKey).contains("POST trade/exchange/balance-last"));
    }

    /**
     * Stores a key and waits until the app has loaded it. Then it signs out as the app does: clear
     * the user info, then post "login_out".
     */
    @Test
    public void signingOutLeavesNoneOfTheUsersKeysLoaded() {
        logIn();
        storeKey("12", "Lbank");
        App app = (App) context.getApplicationContext();
        waitUntil("the key loaded", () -> !app.getKeyInfoList().isEmpty());
        AppConstantUtils.removeUserInfo(context);
        EventBus.getDefault().post(new MessageEvent("login_out"));
        // Checked right after the post with no wait, so the key list must already be empty when
        // post returns.
        assertTrue(app.getKeyInfoList().isEmpty());
    }

    /** Opens the key's exchange from the Trade tab and places a limit buy there, signed with the key. */
    /** Opens the current-orders tab and waits for its one open order. */
    private CurrentCommissionFragment openCurrentOrders(PolymerizationActivity screen) {
        click(withText(screen.getWindow().getDecorView(), screen.getString(R.string.current_order)));
        CurrentCommissionFragment current = null;
        // If several current-order fragments are attached, the last one found is used; if none is,
        // current stays null and the next line throws a NullPointerException.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof CurrentCommissionFragment) current = (CurrentCommissionFragment) f;
        }
        RecyclerView open = current.getView().findViewById(R.id.commission_rv);
        waitUntil("the open order", () -> rows(open) == 1);
        return current;
    }

    /**
     * Each call logs in and stores a new key for the given exchange, so the screen opens on that
     * exchange with that key.
     */
    private PolymerizationActivity placeSignedOrder(String exchange, String name) {
        logIn();
        storeKey(exchange, name);
        PolymerizationSuperFragment trade = openTradeTab();
        click(trade.getView().findViewById(R.id.iv_to_v1));
        Intent intent = nextStarted();
        assertEquals(PolymerizationActivity.class.getName(), intent.getComponent().getClassName());
        PolymerizationActivity screen = start(PolymerizationActivity.class, intent);
        // The base-info request for the key's exchange shows that the screen picked the stored
        // key's exchange.
        waitUntil("the pair on the key's exchange", () -> server.requests().contains("GET trade/exchange/" + exchange + "/base-info"));
        View form = screen.findViewById(R.id.trade_view);
        // The form is filled only after the balance shows 10000, so the submit runs against a
        // known balance.
        waitUntil("the balance", () -> text(form.findViewById(R.id.available_tv)).contains("10000"));
        acceptAgreement(form);
        ((EditText) form.findViewById(R.id.price_et)).setText("60000");
        ((EditText) form.findViewById(R.id.volume_et)).setText("0.01");
        click(form.findViewById(R.id.submit_tv));
        waitUntil("the signed order", () -> server.requests().contains("POST trade/exchange/" + exchange + "/place-order"));
        // lastIndexOf gives the order's position in the request log, and requestsSince counts only
        // later requests, so a balance request made before the order cannot satisfy the next wait.
        int placed = server.requests().lastIndexOf("POST trade/exchange/" + exchange + "/place-order");
        waitUntil("the balance asked again", () -> requestsSince(placed).contains("POST trade/exchange/balance-last"));
        return screen;
    }

    /** A key as the import screens leave it: stored per user, then "add_key_info" reloads the app's list. */
    private void storeKey(String exchange, String name) {
        // Builds the key with fixed access, secret and account values, and passes the app's DES
        // key from SPUtils as the last argument.
        KeyInfo key = new KeyInfo("access-1", "secret-1", "", exchange, name, "acc-1", SPUtils.getDesKey(context));
        LinkedHashMap<String, KeyInfo> keys = new LinkedHashMap<>();
        // The inner map key joins the exchange id and the account id, so "12" and "acc-1" give
        // "12acc-1". The outer map files that under the current user id.
        keys.put(exchange + key.getAccount_id(), key);
        HashMap<String, LinkedHashMap<String, KeyInfo>> all = new HashMap<>();
        all.put(SPUtils.getUserid(context), keys);
        SPUtils.putKeyInfoMap(context, GsonConvertUtil.toJson(all));
        EventBus.getDefault().post(new MessageEvent("add_key_info"));
    }
}
