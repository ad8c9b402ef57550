/*
 * Drives the order chat screen end to end under Robolectric. Each test logs into the IM service
 * through the shared test base and opens ChatActivity with the extras an order screen passes. It
 * then compares what the message list shows with what the merchant's side received. The tests
 * cover sending and receiving text, signing in again after a logout, opening the chat from a
 * tapped notification, sending a camera photo and saving it from the full-screen viewer, and the
 * countdown when the chat is opened from the waiting-for-seller screen. Merchant messages come
 * from reply(), and activities the screens start are read with nextStarted() and then started
 * explicitly.
 */
package com.qm.bitdata.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.CameraActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.ChatActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.OnlineChatPicActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.utils.StorageUtil;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.keyboard.XhsEmoticonsKeyBoardOnline;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.view.ChatView;

import com.google.gson.Gson;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.WaiteSellerAllowActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.GetPayStatusBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.ImStore;

public class OrderChatTest extends ChatTestCase {

    /** The chat as an order screen opens it (AliWechatDetailActivity.entryChatActivity). */
    private Intent orderChat(String merchant) {
        // targetId and merchant_im_name both carry the merchant's IM name. Status "0" is the order
        // state the first test expects to be labelled with the one_click_enable_pay text.
        return new Intent(context, ChatActivity.class)
                .putExtra("realName", "Li Wei")
                .putExtra("coinbase_name", "USDT")
                .putExtra("status", "0")
                .putExtra("allMoney", "700.00")
                .putExtra("merchant_name", "Li Wei")
                .putExtra("merchant_im_name", merchant)
                .putExtra("targetId", merchant)
                .putExtra("targetAppKey", MERCHANT_APP_KEY);
    }

    /**
     * Types the text into the emoticon keyboard's input, taps its send button and returns whatever
     * is left in the input. The first test expects an empty string, so a successful send clears
     * the field.
     */
    private static String send(ChatActivity chat, String text) {
        XhsEmoticonsKeyBoardOnline bar = chat.findViewById(R.id.ek_bar);
        bar.getEtChat().setText(text);
        tap(bar.getBtnSend());
        return bar.getEtChat().getText().toString();
    }

    private static ChatView chatView(ChatActivity chat) {
        return chat.findViewById(R.id.chat_view);
    }

    @Test
    public void sentMessageReachesMerchantAndReplyIsAdded() {
        String me = imLogIn();
        // The coin label is expected to read "Buy " plus the coinbase_name extra, giving "Buy
        // USDT".
        ChatActivity chat = start(ChatActivity.class, orderChat("merchant_a"));
        assertEquals("Buy USDT", ((TextView) chat.findViewById(R.id.tv_order_coin)).getText().toString());
        assertEquals(string(R.string.one_click_enable_pay), ((TextView) chat.findViewById(R.id.tv_order_status)).getText().toString());

        assertEquals("", send(chat, "Paid, please release"));
        assertEquals(Collections.singletonList("Paid, please release"), shown(chatView(chat).getListView()));
        // The same single text must appear both in this chat's list and in what the test base
        // records as received by merchant_a from this user.
        assertEquals(Collections.singletonList("Paid, please release"), merchantGot("merchant_a", me));

        reply("merchant_a", me, "Released");
        // Another merchant's message belongs to another chat.
        reply("merchant_z", me, "About your other order");
        // Exactly two entries are expected: the merchant_a reply is appended after the sent text,
        // and the merchant_z message does not appear.
        assertEquals(Arrays.asList("Paid, please release", "Released"), shown(chatView(chat).getListView()));
    }

    @Test
    public void chatLogsInToTheImServiceFirstWhenLoggedOut() {
        String me = imLogIn();
        // After imLogIn the test base still knows the account, but the client now has no user. The
        // activity has to sign in by itself, and the check below expects the same user name back.
        JMessageClient.logout();
        ChatActivity chat = start(ChatActivity.class, orderChat("merchant_b"));
        // getMyInfo becomes non-null once the login completes. The extra idle(50) lets queued
        // main-looper work run before the user name is read and a message is sent.
        waitUntil("the IM login", () -> JMessageClient.getMyInfo() != null);
        idle(50);
        assertEquals(me, JMessageClient.getMyInfo().getUserName());

        send(chat, "Hello");
        assertEquals(Collections.singletonList("Hello"), merchantGot("merchant_b", me));
    }

    @Test
    public void tappedNotificationOpensTheChatWithTheReply() {
        String me = imLogIn();
        reply("merchant_c", me, "Your order is ready");
        // The reply arrives while no chat is open, so it counts as one unread message in the
        // merchant_c conversation.
        assertEquals(1, JMessageClient.getSingleConversation("merchant_c", MERCHANT_APP_KEY).getUnReadMsgCnt());

        // The user taps the notification the IM service showed for the message.
        ImStore.dispatch(new NotificationClickEvent(
                JMessageClient.getSingleConversation("merchant_c", MERCHANT_APP_KEY).getLatestMessage()));
        // Handling the click starts ChatActivity and, as the next check shows, already clears the
        // conversation's unread count before the screen runs.
        Intent opened = nextStarted();
        assertNotNull(opened);
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(0, JMessageClient.getSingleConversation("merchant_c", MERCHANT_APP_KEY).getUnReadMsgCnt());

        // Only the intent built from the notification is used, so it must carry enough for the
        // chat to load the merchant_c history and show the earlier reply.
        ChatActivity chat = start(ChatActivity.class, opened);
        assertEquals(Collections.singletonList("Your order is ready"), shown(chatView(chat).getListView()));
    }

    @Test
    public void photoIsSentAndOpensFullScreenWhereItIsSaved() throws Exception {
        String me = imLogIn();
        // Camera permission is granted up front so that choosing picture option 0 starts
        // CameraActivity for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ChatActivity chat = start(ChatActivity.class, orderChat("merchant_e"));

        choosePicture(chat, 0);
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());

        // CameraActivity's answer: the photo it took.
        File photo = photo("photo.jpg");
        // The result code and the extra key are CameraActivity's own constants, so the chat reads
        // the photo path in exactly the form the camera screen returns.
        shadowOf(chat).receiveResult(camera, CameraActivity.RESULT_TAKE_PHOTO,
                new Intent().putExtra(CameraActivity.EXTRA_TAKE_PHOTO, photo.getAbsolutePath()));
        idle(50);
        ListView list = chatView(chat).getListView();
        // A picture message is shown as the placeholder text "[picture]", both in the list and on
        // the merchant side.
        assertEquals(Collections.singletonList("[picture]"), shown(list));
        assertEquals(Collections.singletonList("[picture]"), merchantGot("merchant_e", me));

        ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list).findViewById(R.id.iv_chat_picture).performClick();
        Intent full = nextStarted();
        assertEquals(OnlineChatPicActivity.class.getName(), full.getComponent().getClassName());
        OnlineChatPicActivity picture = start(OnlineChatPicActivity.class, full);
        picture.findViewById(R.id.pv_pic).performLongClick();
        // Long-pressing the full-screen picture shows a dialog whose save item uses the
        // jmui_delete_conv_ll view id. Clicking it writes the file.
        ShadowDialog.getLatestDialog().findViewById(R.id.jmui_delete_conv_ll).performClick();
        // The saved path is the system image directory with the photo's whole absolute path
        // appended, and that same path must also be handed to the media scanner.
        String saved = StorageUtil.getSystemImagePath() + photo.getAbsolutePath();
        assertTrue(new File(saved).isFile());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved));
        assertEquals(context.getString(R.string.picture_save_to), lastToast());
    }

    @Test
    public void orderScreenOpensTheChatAndItsCountdownShowsThere() {
        imLogIn();
        // pay_time is in epoch seconds and is set 100 seconds in the past.
        long paid = System.currentTimeMillis() / 1000 - 100;
        // The bean is built from JSON in the server's field names. Its merchant_im_name must
        // become the chat's targetId.
        GetPayStatusBean order = new Gson().fromJson("{\"order_no\":\"OTC1002\",\"status\":\"2\",\"coinbase_name\":\"USDT\","
                + "\"total_price\":\"700.00\",\"pay_time\":" + paid + ",\"merchant_name\":\"Li Wei\","
                + "\"merchant_im_name\":\"merchant_f\"}", GetPayStatusBean.class);
        WaiteSellerAllowActivity screen = start(WaiteSellerAllowActivity.class,
                new Intent(context, WaiteSellerAllowActivity.class).putExtra("payStatusBean", order)
                        .putExtra("orderNum", "OTC1002").putExtra("realName", "Li Wei"));

        tap(screen.findViewById(R.id.rl_chat));
        Intent opened = nextStarted();
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("merchant_f", opened.getStringExtra("targetId"));
        ChatActivity chat = start(ChatActivity.class, opened);
        // After roughly a second of idling, the pattern accepts only 08 or 09 for the minutes of
        // the time left, so the exact seconds are not pinned.
        idle(1000);
        TextView left = chat.findViewById(R.id.tv_left_time);
        assertTrue(left.getText().toString(), left.getText().toString().matches("Time left 0[89]:\\d\\d"));
    }
}
