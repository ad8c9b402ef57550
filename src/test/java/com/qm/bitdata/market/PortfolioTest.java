/*
 * Drives the portfolio screens through Robolectric against the test server. A user imports an
 * exchange key through the exchange list, the key form and the progress screen, and the tests then
 * read what PositionActivity, ManageKeyActivity and LongMoneyActivity draw from the answers. Every
 * test logs in first, and the four that need a key then run importKey. Checks read the request log
 * from a count taken beforehand, and the texts of views. They wait on conditions, with short idles
 * only where a tap or lifecycle step must settle.
 */
package com.qm.bitdata.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.position.activity.AddExchangeListActivity;
import com.qm.bitdata.pro.business.position.activity.AddRecordActivity;
import com.qm.bitdata.pro.business.position.activity.AnimationActivity;
import com.qm.bitdata.pro.business.position.activity.ImportExchangeActivity;
import com.qm.bitdata.pro.business.position.activity.LongMoneyActivity;
import com.qm.bitdata.pro.business.position.activity.ManageKeyActivity;
import com.qm.bitdata.pro.business.position.activity.PositionActivity;
import com.qm.bitdata.pro.business.position.fragment.PositionLineFragment;
import com.qm.bitdata.pro.business.position.fragment.PositionPieFragment;
import com.qm.bitdata.pro.business.user.modle.LoginModle;
import com.qm.bitdata.pro.klinelib.chart.AppCombinedChart;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.utils.AppConstantUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The portfolio built from an exchange API key: import, holdings, keys, and money in and out. */
public class PortfolioTest extends MarketTestCase {

    /** Picks the first exchange in AddExchangeListActivity, enters a key and runs the import. */
    private void importKey() {
        // The list fills asynchronously, so the first row is read only after waitUntil sees a
        // child; its texts must include the exchange name the portfolio tabs are checked for
        // later.
        AddExchangeListActivity exchanges = start(AddExchangeListActivity.class);
        RecyclerView list = exchanges.findViewById(R.id.recyclerview);
        waitUntil("the exchanges", () -> list.getChildCount() > 0);
        assertTrue(texts(list.getChildAt(0)).contains("Huobi"));
        tapRow(list, 0);
        // Tapping the row only queues ImportExchangeActivity; nextStarted hands over that intent
        // and start builds the form from it, extras included.
        ImportExchangeActivity entry = start(ImportExchangeActivity.class, nextStarted());
        ((EditText) entry.findViewById(R.id.key_et)).setText("my-access-key");
        ((EditText) entry.findViewById(R.id.seceret_key_et)).setText("my-secret-key");
        // import_tv does not finish the import in place: it must start AnimationActivity, and
        // waiting until that screen finishes keeps later steps from reading a portfolio before the
        // import is done.
        tap(entry.findViewById(R.id.import_tv));
        Intent run = nextStarted();
        assertEquals(AnimationActivity.class.getName(), run.getComponent().getClassName());
        AnimationActivity progress = start(AnimationActivity.class, run);
        waitUntil("the import", progress::isFinishing);
    }

    @Test
    public void anImportedKeyIsKeptAndItsHoldingsShowInThePortfolio() {
        // The mark is taken before logIn, so requestsSince(mark) covers the login, the import and
        // everything the portfolio loads later in the test.
        int mark = requestCount();
        logIn();
        importKey();
        // Both the key's accounts post and the balance post must have gone out during the import;
        // contains checks presence, not order.
        assertTrue(requestsSince(mark).contains("POST trade/exchange/4/accounts"));
        assertTrue(requestsSince(mark).contains("POST trade/exchange/balance"));

        PositionActivity position = start(PositionActivity.class);
        ExpandableListView holdings = position.findViewById(R.id.expand_list);
        // The adapter is set only once data arrives, so the null check comes first; getGroupCount
        // on a missing adapter would throw inside the wait.
        waitUntil("the holdings", () -> holdings.getExpandableListAdapter() != null && holdings.getExpandableListAdapter().getGroupCount() > 0);
        List<String> tabs = texts(position.findViewById(R.id.tab_layout));
        assertTrue(tabs.toString(), tabs.contains("Huobi"));
        // the key's own holdings, each with its value; the total is their sum
        waitUntil("the key's holdings", () -> holdings.getExpandableListAdapter().getGroupCount() == 3);
        double sum = 0;
        // Each group row is built through getGroupView with no convertView, so its texts are read
        // without a layout pass.
        for (int i = 0; i < 3; i++) {
            View row = holdings.getExpandableListAdapter().getGroupView(i, false, null, holdings);
            assertTrue(Arrays.asList("BTC", "ETH", "USDT").contains(text(row, R.id.bit_name)));
            // Each row's price_tv must parse as a bare number, unlike the header total below,
            // which is stripped first.
            sum += Double.parseDouble(text(row, R.id.price_tv));
        }
        // sum changes in the loop, so it is copied to a final local that the lambda below can
        // capture.
        double total = sum;
        ViewPager pages = position.findViewById(R.id.viewpager);
        // replaceAll keeps only digits and dots, so a header such as "≈ $1,234.50" parses as
        // 1234.50; the margin is 1% of the sum, e.g. a sum of 1000 accepts 990 to 1010.
        waitUntil("the total", () -> Math.abs(Double.parseDouble(text(pages, R.id.price_tv).replaceAll("[^0-9.]", "")) - total) < total * 0.01);
        pages.setCurrentItem(1);
        // Page 1 of the pager is PositionPieFragment; it has no view until the pager creates the
        // page, hence the wait before findViewById.
        waitUntil("the pie", () -> fragment(position, PositionPieFragment.class).getView() != null);
        RecyclerView pie = fragment(position, PositionPieFragment.class).getView().findViewById(R.id.recyclerview);
        waitUntil("the pie's legend", () -> pie.getAdapter() != null && pie.getAdapter().getItemCount() > 0);
        pages.setCurrentItem(2);
        // Page 2 holds PositionLineFragment; the balance chart request must show up after the
        // switch before the chart is read.
        waitUntil("the line's data", () -> requestsSince(mark).contains("GET trade/exchange/balance/chart"));
        // the holdings chart ends at the keys' total
        AppCombinedChart line = fragment(position, PositionLineFragment.class).getView().findViewById(R.id.chart);
        // The line must hold 30 points; index 29, the last, is compared with the shown total
        // below.
        waitUntil("the line", () -> line.getData() != null && line.getData().getLineData().getDataSetByIndex(0).getEntryCount() == 30);
        ILineDataSet set = line.getData().getLineData().getDataSetByIndex(0);
        double shown = Double.parseDouble(text(pages, R.id.price_tv).replaceAll("[^0-9.]", ""));
        // The margin is 1% of the shown total, the same as the sum check above.
        assertEquals(shown, set.getEntryForIndex(29).getY(), shown * 0.01);
        // a total hidden with the eye stays hidden when the portfolio is refreshed
        pages.setCurrentItem(0);
        // The idle lets the pager settle back on page 0 before the eye is tapped.
        idle(300);
        tap(pages.findViewById(R.id.eyes_layout));
        assertEquals("*****", text(pages, R.id.price_tv));
        // A fresh count here lets waitForRequest see only the refresh's info request, not any
        // earlier one.
        int refresh = requestCount();
        tap(position.findViewById(R.id.refresh_layout));
        waitForRequest("GET trade/exchange/info", refresh);
        idle(300);
        // Checked after the refresh answer and a short idle, so the mask must outlive the reload
        // of the page.
        assertEquals("*****", text(pages, R.id.price_tv));
    }

    @Test
    public void manageKeysListsTheImportedExchange() {
        logIn();
        importKey();
        PositionActivity position = start(PositionActivity.class);
        idle(500);
        // Tapping only queues ManageKeyActivity; the test checks the intent's target and then
        // starts the activity itself.
        tap(position.findViewById(R.id.manage_key_layout));
        Intent intent = nextStarted();
        assertEquals(ManageKeyActivity.class.getName(), intent.getComponent().getClassName());
        ManageKeyActivity keys = start(ManageKeyActivity.class, intent);
        RecyclerView list = keys.findViewById(R.id.recyclerview);
        // Exactly one row: the single key imported above.
        waitUntil("the keys", () -> list.getChildCount() == 1);
        assertTrue(texts(list.getChildAt(0)).contains("Huobi"));
    }

    @Test
    public void theGuideWaitsForTheNextVisitWhenThePortfolioIsLeftWithinASecond() {
        logIn();
        importKey();
        // setup runs create, start and resume at once, and the page is left straight after, well
        // inside a second.
        ActivityController<PositionActivity> position = Robolectric.buildActivity(PositionActivity.class).setup();
        // pause, saveInstanceState and stop follow the order a real leave goes through.
        position.pause().saveInstanceState(new Bundle()).stop();
        // 1100 ms away, just over a second, before the page comes back.
        idle(1100);
        position.restart().resume();
        idle(1100);
        // After the return and another 1100 ms, the fragment tagged "positionGuide" must be in the
        // activity's fragment manager.
        assertTrue(position.get().getSupportFragmentManager().findFragmentByTag("positionGuide") != null);
    }

    @Test
    public void aDepositAddedOnItsScreenIsListedWithTheNewTotal() {
        logIn();
        // The extras name the exchange and account directly, so the records screen opens without
        // importKey.
        Intent intent = new Intent(context, LongMoneyActivity.class);
        intent.putExtra("exchange_id", "4");
        intent.putExtra("account_id", "1");
        intent.putExtra("exchange_name", "Huobi");
        ActivityController<LongMoneyActivity> records = Robolectric.buildActivity(LongMoneyActivity.class, intent).setup();
        RecyclerView list = records.get().findViewById(R.id.recyclerview);
        idle(500);
        // After half a second of idle the account must still show no records.
        assertEquals(0, list.getChildCount());

        tap(records.get().findViewById(R.id.in_tv));
        // The intent is kept in add because receiveResult below needs the same request intent to
        // match the result to it.
        Intent add = nextStarted();
        AddRecordActivity form = start(AddRecordActivity.class, add);
        ((EditText) form.findViewById(R.id.money_et)).setText("1500");
        // The first submit has an amount but no date: the form must show the deposit_date toast
        // and stay open.
        tap(form.findViewById(R.id.submit_tv));
        assertEquals(form.getString(R.string.deposit_date), lastToast());
        assertFalse(form.isFinishing());
        ((TextView) form.findViewById(R.id.date_tv)).setText("2024-05-01");
        // With the date set on date_tv directly, the second submit must save and finish the form.
        tap(form.findViewById(R.id.submit_tv));
        waitUntil("the saved record", form::isFinishing);
        // Robolectric does not pass a result between activities started separately, so the form's
        // result intent is handed to the records screen by hand, as onActivityResult would get it.
        shadowOf(records.get()).receiveResult(add, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        idle(100);
        assertEquals(1, list.getChildCount());
        // The row's texts are joined because the amount may sit inside a longer text, e.g.
        // "+1500.00".
        assertTrue(texts(list.getChildAt(0)).toString(), String.join(" ", texts(list.getChildAt(0))).contains("1500"));

        // A new LongMoneyActivity with the same extras must list the record too, so it was stored
        // and not only added to the first screen's list.
        LongMoneyActivity reopened = start(LongMoneyActivity.class, intent);
        RecyclerView stored = reopened.findViewById(R.id.recyclerview);
        waitUntil("the stored record", () -> stored.getChildCount() == 1);
    }

    @Test
    public void theKeysShowWhenTheUserLogsInWithThePortfolioOpen() {
        // The returned user is kept so the same login can be stored again after the logout below.
        LoginModle user = logIn();
        importKey();
        // Clearing the user info and posting "login_out" puts the app in a logged-out state before
        // the portfolio opens.
        AppConstantUtils.removeUserInfo(context);
        EventBus.getDefault().post(new MessageEvent("login_out"));
        PositionActivity position = start(PositionActivity.class);
        idle(300);
        // The user is stored again before "login_success" is posted, the same order as the logout
        // above.
        AppConstantUtils.addUserInfo(user, context);
        EventBus.getDefault().post(new MessageEvent("login_success"));
        idle(300);
        // The default view gone and the exchange tab present show the open page reloaded for the
        // user without a restart.
        assertEquals(View.GONE, position.findViewById(R.id.default_view).getVisibility());
        assertTrue(texts(position.findViewById(R.id.tab_layout)).contains("Huobi"));
    }
}
