package com.qm.bitdata.user;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.qm.bitdata.AppTestCase;
import com.qm.bitdata.pro.R;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Helpers of the user-centre tests: taps past the app's double-tap guard, requests since the test began. */
public abstract class UserTestCase extends AppTestCase {

    private int mark;

    @Before
    public void markRequests() {
        mark = server.requests().size();
    }

    /** The requests served since the test began, as "VERB path". */
    protected static List<String> sent(UserTestCase t) {
        List<String> all = server.requests();
        return all.subList(Math.min(t.mark, all.size()), all.size());
    }

    protected List<String> sent() {
        return sent(this);
    }

    /** Waits until the request has been served (since the test began). */
    protected void awaitRequest(String request) {
        waitUntil(request, () -> sent().contains(request));
        idle(100);
    }

    /** A tap, after the 600 ms during which OnClickFastListener drops a second tap. */
    protected static void tap(View v) {
        idle(650);
        v.performClick();
        idle(50);
    }

    /** The view of a RecyclerView row, laid out first. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("no row " + position + " of " + list.getAdapter().getItemCount());
        return holder.itemView;
    }

    /** Scrolls the list to its end in a screen-high window, as a user's swipe does. */
    protected static void scrollToEnd(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.scrollBy(0, 100000);
        idle(50);
    }

    /** The text of the app's last toast (BaseAcyivity shows it in its own view). */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (toast.getView() != null) {
            TextView text = toast.getView().findViewById(R.id.text);
            if (text != null) return text.getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog lastDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
