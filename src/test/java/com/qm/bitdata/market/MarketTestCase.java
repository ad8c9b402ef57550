package com.qm.bitdata.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.qm.bitdata.AppTestCase;
import com.qm.bitdata.pro.MainActivity;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.search.SearchActivity;

import java.util.ArrayList;
import java.util.List;

/** Base of the market tests: the ways a user reaches and reads the Markets screens. */
public abstract class MarketTestCase extends AppTestCase {

    /** Starts MainActivity and taps its second bottom tab, the Markets tab. */
    protected MainActivity openMarketsTab() {
        MainActivity main = start(MainActivity.class);
        CommonTabLayout tabs = main.findViewById(R.id.common_tablayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        idle(100);
        return main;
    }

    /** Opens SearchActivity through the Markets tab's search button. */
    protected SearchActivity openSearch() {
        return openSearch(openMarketsTab());
    }

    protected SearchActivity openSearch(MainActivity main) {
        tap(main.findViewById(R.id.llaySearch));
        Intent intent = nextStarted();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        return start(SearchActivity.class, intent);
    }

    /**
     * The first fragment of the given type anywhere in the activity's fragment tree, once there
     * (screens add some pages only when their data has come).
     */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        waitUntil(type.getSimpleName() + " in " + activity, () -> find(activity.getSupportFragmentManager(), type) != null);
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            if (f.isAdded()) {
                T child = find(f.getChildFragmentManager(), type);
                if (child != null) return child;
            }
        }
        return null;
    }

    /** The texts of the visible text views under view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** The texts of each row the list shows. */
    protected static List<List<String>> rows(RecyclerView list) {
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(texts(list.getChildAt(i)));
        return out;
    }

    /** Waits out OnClickFastListener's 600 ms guard, then clicks. */
    protected static void tap(View view) {
        idle(650);
        if (!view.performClick()) fail("nothing listens to " + view);
        idle(50);
    }

    /** Taps row i of a list, as a finger on the row does, past the guard of OnClickFastListener. */
    protected static void tapRow(RecyclerView list, int i) {
        idle(650);
        // A row answers a tap only once the list has laid out its latest change (a live price).
        waitUntil("the list laid out", () -> !list.hasPendingAdapterUpdates() && !list.isLayoutRequested());
        if (!list.getChildAt(i).performClick()) fail("nothing listens to row " + i);
        idle(50);
    }

    /** Scrolls a list to its end in a short window, as a user's swipe does. */
    protected static void scrollToEnd(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        list.scrollBy(0, 100000);
        idle(50);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
