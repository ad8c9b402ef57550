package com.qm.bitdata.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.home.activity.CommonWebActivity;
import com.qm.bitdata.pro.business.user.activity.CandyCenterActivity;
import com.qm.bitdata.pro.business.user.activity.HelpCenterActivity;
import com.qm.bitdata.pro.business.user.activity.InvitationListActivity;
import com.qm.bitdata.pro.business.user.activity.LookHistoryTaskActivity;

import org.junit.Test;

/** The help centre, the candy centre and the invite records. */
public class HelpAndCandyTest extends UserTestCase {

    @Test
    public void helpCentreListsAColumnAndOpensAnArticle() {
        HelpCenterActivity help = start(HelpCenterActivity.class);
        awaitRequest("GET support-center/category");
        awaitRequest("GET support-center/1/list");
        Fragment first = help.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = first.getView().findViewById(R.id.recyclerview);
        waitUntil("the articles", () -> list.getAdapter().getItemCount() == 2);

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

        tap(row(daily, 1).findViewById(R.id.to_tv));
        awaitRequest("POST partner/task/do-task");
        waitUntil("the task list again", () -> sent().stream().filter("GET partner/task/list"::equals).count() >= 2);
        idle(200);
        assertEquals("2", text(candy.getWindow().getDecorView(), R.id.bdt_num_tv));

        tap(candy.findViewById(R.id.look_his_layout));
        Intent history = nextStarted();
        assertEquals(LookHistoryTaskActivity.class.getName(), history.getComponent().getClassName());
        LookHistoryTaskActivity past = start(LookHistoryTaskActivity.class, history);
        RecyclerView records = past.findViewById(R.id.recyclerview);
        waitUntil("the history", () -> records.getAdapter().getItemCount() == 1);
    }

    @Test
    public void inviteRecordsList() {
        logIn();
        InvitationListActivity records = start(InvitationListActivity.class);
        awaitRequest("GET user/invite/list");
        RecyclerView list = records.findViewById(R.id.recyclerview);
        waitUntil("the records", () -> list.getAdapter().getItemCount() == 2);
    }
}
