package com.qm.bitdata.chat;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qm.bitdata.AppTestCase;
import com.qm.bitdata.pro.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.ImStore;
import cn.jpush.im.android.api.model.Message;

/** Chat tests: a user logged in to the app and so to the IM service, and the merchant's side. */
public abstract class ChatTestCase extends AppTestCase {

    /** The IM app key the order screens give the merchant's chat. */
    protected static final String MERCHANT_APP_KEY = "YOUR_JMESSAGE_APP_KEY";

    /** Logs in as LoginRegistActivity does; that registers and logs in the IM user too. */
    protected String imLogIn() {
        logIn();
        waitUntil("the IM login", () -> JMessageClient.getMyInfo() != null);
        return JMessageClient.getMyInfo().getUserName();
    }

    /** A text the merchant sends to the user, through the IM service. */
    protected static void reply(String merchant, String toUser, String text) {
        ImStore.deliver(merchant, MERCHANT_APP_KEY, toUser, new TextContent(text));
        idle(50);
    }

    /** The texts the merchant's side of the chat holds. */
    protected static List<String> merchantGot(String merchant, String fromUser) {
        List<String> texts = new ArrayList<>();
        for (Message m : ImStore.messagesOf(merchant, fromUser, null)) {
            texts.add(m.getContent() instanceof TextContent ? ((TextContent) m.getContent()).getText() : "[picture]");
        }
        return texts;
    }

    /** The message texts a chat list shows, top to bottom. */
    protected static List<String> shown(ListView list) {
        List<String> texts = new ArrayList<>();
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView content = row.findViewById(R.id.tv_chat_content);
            if (content.getVisibility() == View.VISIBLE) {
                texts.add(content.getText().toString());
            } else {
                texts.add("[picture]");
            }
        }
        return texts;
    }

    /** Taps the keyboard's picture button and the given row of the dialog it opens. */
    protected static void choosePicture(Activity chat, int choice) {
        tap(chat.findViewById(R.id.btn_multimedia));
        DialogFragment dialog = (DialogFragment) chat.getFragmentManager().findFragmentByTag("choosePicDialog");
        RecyclerView rows = dialog.getView().findViewById(R.id.recyclerview);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        rows.findViewHolderForAdapterPosition(choice).itemView.performClick();
    }

    /** A small JPEG, as a camera or the album gives it. */
    protected File photo(String name) throws IOException {
        File photo = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return photo;
    }
}
