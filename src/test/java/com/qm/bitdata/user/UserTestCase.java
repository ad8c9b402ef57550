package com.qm.bitdata.user;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qm.bitdata.AppTestCase;

import org.junit.Before;

import java.util.List;

/** Helpers of the user-centre tests: requests since the test began, list rows and texts. */
public abstract class UserTestCase extends AppTestCase {

    private int mark;

    @Before
    public void markRequests() {
        mark = server.requests().size();
    }

    /** The requests served since the test began, as "VERB path". */
    protected static List<String> sent(UserTestCase t) {
        return requestsSince(t.mark);
    }

    protected List<String> sent() {
        return sent(this);
    }

    /** Waits until the request has been served (since the test began). */
    protected void awaitRequest(String request) {
        waitUntil(request, () -> sent().contains(request));
        idle(100);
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

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
