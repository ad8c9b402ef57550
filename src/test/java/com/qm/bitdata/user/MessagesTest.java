/*
 * Checks the message centre and its per-box lists through the screens. It covers the box counts, a
 * paged list that loads more on scroll, a read message turning grey, that read lowering both the
 * box count and the home badge, and a pushed message opening its detail straight away. The first
 * test keeps the centre alive through an ActivityController, so it can be paused while the list is
 * on top and resumed afterwards. The resume triggers a fresh box fetch, and a count of sent
 * requests taken before the resume tells the new fetch apart from the first.
 */
package com.qm.bitdata.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.qm.bitdata.pro.MainActivity;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.home.activity.BannerShareActivity;
import com.qm.bitdata.pro.business.user.activity.MessageCenterActivity;
import com.qm.bitdata.pro.business.user.activity.MessageDetailActivity;
import com.qm.bitdata.pro.business.user.activity.MessageListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Messages: the centre's boxes, a box's paged list, read marks and the detail screens. */
public class MessagesTest extends UserTestCase {

    @Test
    public void aBoxListsItsMessagesPagedAndMarksTheReadOnes() {
        logIn();
        // Built through a controller rather than start, so this same instance can be paused and
        // resumed later.
        ActivityController<MessageCenterActivity> controller = Robolectric.buildActivity(MessageCenterActivity.class).setup();
        MessageCenterActivity centre = controller.get();
        awaitRequest("POST user/message/box");
        RecyclerView boxes = centre.findViewById(R.id.recyclerview);
        // Three boxes; the first is Activities with 18 unread.
        assertEquals(3, boxes.getAdapter().getItemCount());
        View first = row(boxes, 0);
        assertEquals("Activities", text(first, R.id.message_type_tv));
        assertEquals("18", text(first, R.id.number_tv));

        tap(first);
        Intent open = nextStarted();
        assertEquals(MessageListActivity.class.getName(), open.getComponent().getClassName());
        // Type 1 is the box passed on to the list; the default of 0 would show that the extra was
        // missing.
        assertEquals(1, open.getIntExtra("type", 0));
        // Pausing stands for the centre going to the background while the list is open, so that
        // the later resume runs its refresh.
        controller.pause();

        MessageListActivity list = start(MessageListActivity.class, open);
        awaitRequest("POST user/message/list");
        RecyclerView messages = list.findViewById(R.id.recyclerview);
        // 15 rows make the first page of the 18 in the box.
        waitUntil("the first page", () -> messages.getAdapter().getItemCount() == 15);
        assertEquals("Activities", text(list.getWindow().getDecorView(), R.id.tvTitle));
        assertEquals("Trading contest week 18", text(row(messages, 0), R.id.title_tv));

        // Once the refresh header has closed, scrolling to the end loads the second page: the other 3.
        idle(600);
        scrollToEnd(messages);
        waitUntil("the second page", () -> messages.getAdapter().getItemCount() == 18);

        tap(row(messages, 0));
        Intent detail = nextStarted();
        assertEquals(BannerShareActivity.class.getName(), detail.getComponent().getClassName());
        // The top row's URL ends in its id, 18.
        assertTrue(detail.getStringExtra("url").endsWith("h5/message/18"));
        // Once opened, the row's detail text turns to the read colour.
        assertEquals(context.getColor(R.color.color_999999),
                ((android.widget.TextView) row(messages, 0).findViewById(R.id.check_detail_tv)).getCurrentTextColor());

        // Back in the centre, the read message no longer counts.
        int boxes0 = (int) sent().stream().filter("POST user/message/box"::equals).count();
        // The count of box requests is taken before resuming, so the wait below passes only on a
        // fetch made by the resume.
        controller.resume();
        waitUntil("the boxes", () -> sent().stream().filter("POST user/message/box"::equals).count() > boxes0);
        idle(100);
        // 18 unread, less the one just read.
        assertEquals("17", text(row(boxes, 0), R.id.number_tv));
        // and the home mail badge drops from 23 to 22
        MainActivity main = start(MainActivity.class);
        // The test waits on the text because the home screen fills the badge only after its own
        // fetch.
        waitUntil("the home badge", () -> "22".equals(text(main.getWindow().getDecorView(), R.id.email_number_tv)));
    }

    @Test
    public void aPushedMessageOpensItsDetail() {
        logIn();
        // The intent carries what a notification would: the box type, its title and the URL of the
        // pushed message.
        Intent push = new Intent(context, MessageListActivity.class);
        push.putExtra("type", 2);
        push.putExtra("typeName", "System notices");
        push.putExtra("push_url", server.url() + "h5/message/19");
        MessageListActivity list = start(MessageListActivity.class, push);
        Intent detail = nextStarted();
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The list passes push_url on unchanged as the detail's url.
        assertEquals(server.url() + "h5/message/19", detail.getStringExtra("url"));
        RecyclerView messages = list.findViewById(R.id.recyclerview);
        // Behind the detail, the list still loads its box: 3 messages here.
        waitUntil("the list", () -> messages.getAdapter().getItemCount() == 3);
        // Starting the detail from the passed-on intent shows that it opens with that URL.
        start(MessageDetailActivity.class, detail);
    }
}
