/*
 * Drives three user screens end to end against the test server and checks what a user would see:
 * the help centre's article list and the page one of its rows opens, a daily task in the candy
 * centre paying out and appearing in the history, and the invite screen with its records list.
 * Each test starts an activity and waits for the requests it names before reading views. Where a
 * tap starts a new screen, the test checks the started intent and then launches the next activity
 * from it. The invite test also registers a second account with the first user's code, so that the
 * records list has a row to show.
 */
package com.qm.bitdata.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.home.activity.CommonWebActivity;
import com.qm.bitdata.pro.business.user.activity.CandyCenterActivity;
import com.qm.bitdata.pro.business.user.activity.HelpCenterActivity;
import com.qm.bitdata.pro.business.user.activity.InvitationListActivity;
import com.qm.bitdata.pro.business.user.activity.InvitationUserActivity;
import com.qm.bitdata.pro.business.user.activity.LookHistoryTaskActivity;
import com.qm.bitdata.pro.business.user.modle.LoginModle;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;

/** The help centre, the candy centre and inviting friends. */
public class HelpAndCandyTest extends UserTestCase {

    @Test
    public void helpCentreListsAColumnAndOpensAnArticle() {
        HelpCenterActivity help = start(HelpCenterActivity.class);
        // Both requests must have gone out before the first tab's list can fill: first the
        // categories, then the articles of column 1.
        awaitRequest("GET support-center/category");
        awaitRequest("GET support-center/1/list");
        // Index 0 relies on the first column's page being the first fragment the manager holds.
        Fragment first = help.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = first.getView().findViewById(R.id.recyclerview);
        // Waiting on the count, not only on the request, covers the gap between the response
        // arriving and the adapter being filled.
        waitUntil("the articles", () -> list.getAdapter().getItemCount() == 2);

        // The opened article is checked only through its intent, by the target class and the
        // "help_center" type extra; the web page itself is never started.
        tap(row(list, 0));
        Intent open = nextStarted();
        assertEquals(CommonWebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("help_center", open.getStringExtra("type"));
    }

    @Test
    public void aDoneTaskPaysAndShowsInTheHistory() {
        logIn();
        CandyCenterActivity candy = start(CandyCenterActivity.class);
        awaitRequest("GET partner/task/list");
        RecyclerView daily = candy.findViewById(R.id.recyclerview_daily_task);
        waitUntil("the daily tasks", () -> daily.getAdapter().getItemCount() == 2);

        // Row 1's action button does the task. After the do-task post the screen fetches the task
        // list again, so the test waits for a second list request before reading the balance.
        tap(row(daily, 1).findViewById(R.id.to_tv));
        awaitRequest("POST partner/task/do-task");
        waitUntil("the task list again", () -> sent().stream().filter("GET partner/task/list"::equals).count() >= 2);
        idle(200);
        // The balance is read only after that second fetch, so it already counts the paid task.
        assertEquals("2", text(candy.getWindow().getDecorView(), R.id.bdt_num_tv));

        tap(candy.findViewById(R.id.look_his_layout));
        Intent history = nextStarted();
        assertEquals(LookHistoryTaskActivity.class.getName(), history.getComponent().getClassName());
        // The history is started from the very intent the tap produced, so any extras it carries
        // reach the screen.
        LookHistoryTaskActivity past = start(LookHistoryTaskActivity.class, history);
        RecyclerView records = past.findViewById(R.id.recyclerview);
        waitUntil("the history", () -> records.getAdapter().getItemCount() == 1);
    }

    @Test
    public void inviteShowsMyCodeAndRulesAndListsTheRecords() {
        LoginModle user = logIn();
        // The records float across the screen in endless animations: let frames come with the
        // clock, as on a device, rather than at once.
        ShadowChoreographer.setPaused(true);
        InvitationUserActivity invite = start(InvitationUserActivity.class);
        awaitRequest("GET user/invite/info");
        // A short idle lets the invite info fill the views before they are read.
        idle(100);
        View screen = invite.getWindow().getDecorView();
        // The label is the localized prefix joined directly to the user's invite code, with no
        // separator between them.
        assertEquals(context.getString(R.string.my_invitation_code) + user.getUser_ext().getInvite_code(), text(screen, R.id.invite_code_tv));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rule_layout).getVisibility());

        tap(screen.findViewById(R.id.rl_right));
        Intent open = nextStarted();
        assertEquals(InvitationListActivity.class.getName(), open.getComponent().getClassName());
        InvitationListActivity records = start(InvitationListActivity.class, open);
        awaitRequest("GET user/invite/list");
        RecyclerView list = records.findViewById(R.id.recyclerview);
        // a new user has invited no one yet
        assertEquals(0, list.getAdapter().getItemCount());
        // With no rows, the empty-state view shows instead of the list.
        assertEquals(View.VISIBLE, records.findViewById(R.id.default_view).getVisibility());

        // a friend signs up with the code, on their own phone
        String friend = "friend" + user.getUser_ext().getInvite_code().toLowerCase() + "@example.com";
        // Registering with the code as the referral ties the new account to this user.
        register(friend, user.getUser_ext().getInvite_code());
        ((RefreshLayout) records.findViewById(R.id.refreshLayout)).autoRefresh();
        // The new friend only reaches the list through the forced refresh above.
        waitUntil("the friend", () -> list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        // The email comes back masked, keeping the first three letters and the domain:
        // "friend…@example.com" shows as "fri***@example.com".
        assertEquals("fri***@example.com", text(row, R.id.tvLeftTop));
        // The reward and the state that the list shows for a friend who has only signed up.
        assertEquals("+10 BDT", text(row, R.id.tvCenterValue));
        assertEquals("Pending", text(row, R.id.tvRightValue));
    }
}
