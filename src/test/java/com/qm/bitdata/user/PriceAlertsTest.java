/*
 * Takes price alerts from creation to removal: an alert is made in the editor for one pair, then
 * found, switched off, deleted one at a time or all at once, and saved again from its list.
 * openEditor builds the intent the way the pair screen does and waits until BTC shows. addAlert
 * uses it to log in and save one alert above 10,000,000, which is the state the later tests start
 * from. Each step waits on the request it causes before reading a list, because the lists change
 * only once the server answers.
 */
package com.qm.bitdata.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.user.activity.CoinNoticeDetailActivity;
import com.qm.bitdata.pro.business.user.activity.MyNoticeActivity;
import com.qm.bitdata.pro.business.user.activity.PriceRemindActivity;

import org.junit.Test;

/** Price alerts: the editor of one pair (CoinNoticeDetailActivity) and my alerts (MyNoticeActivity). */
public class PriceAlertsTest extends UserTestCase {

    /** The editor as SingleCurrencyActivity opens it, for BTC/USDT. */
    private CoinNoticeDetailActivity openEditor() {
        Intent intent = new Intent(context, CoinNoticeDetailActivity.class);
        // The ids 4, 1 and 3 pick the exchange, the base coin and the quote coin.
        intent.putExtra("exchange_id", "4");
        intent.putExtra("coinbase_id", "1");
        intent.putExtra("coinquote_id", "3");
        CoinNoticeDetailActivity editor = start(CoinNoticeDetailActivity.class, intent);
        awaitRequest("GET coin/optional/list");
        // The base name showing is the sign that the pair has loaded into the views.
        waitUntil("the pair", () -> "BTC".equals(text(editor.getWindow().getDecorView(), R.id.base_name_tv)));
        return editor;
    }

    /** A logged-in user's BTC/USDT alert above 10,000,000, saved from the editor. */
    private void addAlert() {
        logIn();
        CoinNoticeDetailActivity editor = openEditor();
        ((EditText) editor.findViewById(R.id.price_up_et)).setText("10000000");
        tap(editor.findViewById(R.id.save_tv));
        awaitRequest("POST alarm/edit");
    }

    @Test
    public void aCreatedAlertListsAndIsDeleted() {
        logIn();
        CoinNoticeDetailActivity editor = openEditor();
        // the pair of the exchange passed in, not the coin alone
        assertEquals("/USDT", text(editor.getWindow().getDecorView(), R.id.quote_name_tv));
        ((EditText) editor.findViewById(R.id.price_up_et)).setText("10000000");
        tap(editor.findViewById(R.id.save_tv));
        awaitRequest("POST alarm/edit");
        // Saving closes the editor only after the server has taken the alert.
        waitUntil("the editor to close", editor::isFinishing);

        MyNoticeActivity mine = start(MyNoticeActivity.class);
        RecyclerView list = mine.findViewById(R.id.recyclerview);
        waitUntil("my alert", () -> list.getAdapter().getItemCount() == 1);

        // Deleting asks first: right_btn confirms, and only then is the delete request sent.
        tap(row(list, 0).findViewById(R.id.delete_key_image));
        tap(lastDialog().findViewById(R.id.right_btn));
        awaitRequest("GET alarm/delete");
        waitUntil("the empty list", () -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void aTargetBelowThePriceIsRefused() {
        logIn();
        CoinNoticeDetailActivity editor = openEditor();
        ((EditText) editor.findViewById(R.id.price_up_et)).setText("1");
        tap(editor.findViewById(R.id.save_tv));
        // A target under the price is stopped in the editor itself: a toast shows, no request goes
        // out and the screen stays open.
        assertEquals(context.getString(R.string.target_cannot_be_lower), lastToast());
        assertFalse(sent().contains("POST alarm/edit"));
        assertFalse(editor.isFinishing());
    }

    @Test
    public void allAlertsTurnOffAndAreDeletedAtOnce() {
        addAlert();

        MyNoticeActivity mine = start(MyNoticeActivity.class);
        RecyclerView list = mine.findViewById(R.id.recyclerview);
        waitUntil("my alert", () -> list.getAdapter().getItemCount() == 1);
        com.qm.bitdata.pro.view.SwitchButton all = mine.findViewById(R.id.all_switch_button);
        // A new alert starts switched on, so the master switch shows checked.
        assertTrue(all.isChecked());
        tap(all);
        // Turning the master switch off posts alarm/close.
        awaitRequest("POST alarm/close");

        tap(mine.findViewById(R.id.delete_all_tv));
        // Deleting all asks for confirmation as well, through the same right button.
        tap(lastDialog().findViewById(R.id.right_btn));
        awaitRequest("GET alarm/delete-all");
        waitUntil("the empty list", () -> list.getAdapter().getItemCount() == 0);
        // The server kept the switch off: the list fetched after the delete says so.
        assertFalse(all.isChecked());
    }

    @Test
    public void theAlertListIsSavedWithItsRows() {
        addAlert();

        PriceRemindActivity alerts = start(PriceRemindActivity.class);
        RecyclerView list = alerts.findViewById(R.id.recyclerview);
        waitUntil("the alert row", () -> list.getAdapter().getItemCount() == 1);
        // saving closes the screen once the server has taken it
        tap(alerts.findViewById(R.id.rl_right));
        // The wait passes only once the server's answer has closed the screen.
        waitUntil("the list to close", alerts::isFinishing);
    }
}
