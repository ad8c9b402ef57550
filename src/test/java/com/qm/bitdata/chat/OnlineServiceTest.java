/*
 * Tests of the online service chat, which runs over the IM service. The service's side is played
 * through reply and merchantGot from ChatTestCase. The tests follow a conversation from the list
 * into the chat with messages both ways, the rating sent on leaving, a picture sent from the
 * album, and the emoji panel editing the input. Where server calls matter, the request count is
 * noted before the login, and requestsSince lists the requests made after it.
 */
package com.qm.bitdata.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.home.activity.ConversationListActivity;
import com.qm.bitdata.pro.business.home.activity.OnlineServiceActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.PickImageActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.keyboard.XhsEmoticonsKeyBoardOnline;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.keyboard.widget.FuncLayout;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.view.ChatView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

public class OnlineServiceTest extends ChatTestCase {

    /**
     * Measures the list at exactly 1080 wide and up to 20000 tall and lays it out, so each row
     * down to that height gets a view holder; a position outside that area gives null and the
     * lookup fails.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void conversationRowOpensTheServiceChatAndMessagesGoBothWays() {
        // Noted before the login, so the session request made later by the chat is included.
        int mark = requestCount();
        String me = imLogIn();
        // The service writes before the list opens, so the list shows the message as one unread.
        reply("bitdata_service", me, "How can we help?");

        // BtcMiningDetailActivity opens the list with a plain intent.
        ConversationListActivity conversations = start(ConversationListActivity.class);
        View row = row(conversations.findViewById(R.id.recyclerview), 0);
        assertEquals("bitdata_service", text(row, R.id.name_tv));
        assertEquals("How can we help?", text(row, R.id.content_tv));
        assertEquals("1", text(row, R.id.num_tv));
        row.performClick();

        Intent opened = nextStarted();
        assertEquals(OnlineServiceActivity.class.getName(), opened.getComponent().getClassName());
        OnlineServiceActivity chat = start(OnlineServiceActivity.class, opened);
        // Opening the chat posts user/online to start a session.
        waitUntil("the session", () -> requestsSince(mark).contains("POST user/online"));
        ChatView chatView = chat.findViewById(R.id.chat_view);
        assertEquals(Arrays.asList("How can we help?"), shown(chatView.getListView()));

        XhsEmoticonsKeyBoardOnline bar = chat.findViewById(R.id.ek_bar);
        bar.getEtChat().setText("My deposit has not arrived");
        // Sending clears the input and makes a search request; the service's side then holds the
        // text.
        tap(bar.getBtnSend());
        waitUntil("the search", () -> requestsSince(mark).contains("GET user/online/search"));
        assertEquals(Arrays.asList("My deposit has not arrived"), merchantGot("bitdata_service", me));

        // A reply that arrives while the chat is open is added after the sent text, giving three
        // rows in order.
        reply("bitdata_service", me, "Please give the transaction id");
        assertEquals(Arrays.asList("How can we help?", "My deposit has not arrived", "Please give the transaction id"),
                shown(chatView.getListView()));
        assertTrue(bar.getEtChat().getText().toString().isEmpty());
    }

    @Test
    public void finishingTheChatSendsTheRatingOfItsSession() {
        int mark = requestCount();
        String me = imLogIn();
        reply("bitdata_service", me, "Hello");
        OnlineServiceActivity chat = start(OnlineServiceActivity.class, new Intent(context, OnlineServiceActivity.class)
                .putExtra(OnlineServiceActivity.TARGET_ID, "bitdata_service")
                .putExtra(OnlineServiceActivity.TARGET_APP_KEY, MERCHANT_APP_KEY));
        waitUntil("the session", () -> requestsSince(mark).contains("POST user/online"));
        // Lets the session answer settle before the user leaves.
        idle(50);

        // Back asks to confirm leaving; its ensure opens the rating dialog, where four_image and
        // tv_five are tapped before that dialog's ensure.
        chat.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ensure).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.four_image).performClick();
        rate.findViewById(R.id.tv_five).performClick();
        rate.findViewById(R.id.tv_ensure).performClick();
        // The session's id comes from the user/online answer.
        waitUntil("the rating", () -> requestsSince(mark).contains("PUT user/online/1024"));
        waitUntil("the chat to close", chat::isFinishing);
    }

    @Test
    public void pictureFromTheAlbumIsSent() throws Exception {
        String me = imLogIn();
        // Storage permissions are granted before the album choice, so the run does not rest on a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OnlineServiceActivity chat = start(OnlineServiceActivity.class, new Intent(context, OnlineServiceActivity.class)
                .putExtra(OnlineServiceActivity.TARGET_ID, "bitdata_service")
                .putExtra(OnlineServiceActivity.TARGET_APP_KEY, MERCHANT_APP_KEY));

        // Row 1 of the picture dialog starts PickImageActivity for a result.
        choosePicture(chat, 1);
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(PickImageActivity.class.getName(), pick.getComponent().getClassName());
        // PickImageActivity's answer: the picture picked.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putExtra(PickImageActivity.RESULT_FROM_LOCAL, true)
                .putStringArrayListExtra(PickImageActivity.RESULT_PHOTO_LIST,
                        new ArrayList<>(Arrays.asList(photo("album.jpg").getAbsolutePath()))));
        // A picture row hides its text view, so both the chat list and the service's side read it
        // as "[picture]".
        idle(50);
        ChatView chatView = chat.findViewById(R.id.chat_view);
        assertEquals(Arrays.asList("[picture]"), shown(chatView.getListView()));
        assertEquals(Arrays.asList("[picture]"), merchantGot("bitdata_service", me));
    }

    @Test
    public void emojiPanelWritesIntoTheInputAndDeletesFromIt() {
        imLogIn();
        OnlineServiceActivity chat = start(OnlineServiceActivity.class, new Intent(context, OnlineServiceActivity.class)
                .putExtra(OnlineServiceActivity.TARGET_ID, "bitdata_service")
                .putExtra(OnlineServiceActivity.TARGET_APP_KEY, MERCHANT_APP_KEY));
        XhsEmoticonsKeyBoardOnline bar = chat.findViewById(R.id.ek_bar);
        bar.getEtChat().setText("Hi");
        // The caret is set after "Hi" (index 2), so the emoji goes in at the end.
        bar.getEtChat().setSelection(2);

        tap(bar.findViewById(R.id.btn_face));
        FuncLayout panel = bar.findViewById(R.id.ly_kvml);
        assertTrue(panel.isFuncShown());
        GridView grid = null;
        // Of the panel's children, the last visible GridView is the emoji page in use.
        for (int i = 0; i < panel.getChildCount(); i++) {
            if (panel.getChildAt(i) instanceof GridView && panel.getChildAt(i).getVisibility() == View.VISIBLE) {
                grid = (GridView) panel.getChildAt(i);
            }
        }
        ListAdapter emoji = grid.getAdapter();
        emoji.getView(0, null, grid).performClick();
        // The first cell inserts an emoji of two UTF-16 units; the last cell deletes it whole,
        // leaving "Hi".
        assertEquals("Hi\uD83D\uDE00", bar.getEtChat().getText().toString());
        emoji.getView(emoji.getCount() - 1, null, grid).performClick();
        assertEquals("Hi", bar.getEtChat().getText().toString());
    }
}
