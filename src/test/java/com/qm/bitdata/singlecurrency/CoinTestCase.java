package com.qm.bitdata.singlecurrency;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.qm.bitdata.AppTestCase;
import com.qm.bitdata.pro.MainActivity;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.klinelib.view.PriceKLineView;

import org.junit.Before;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the coin page tests: the app as a market row finds it, with MainActivity running (it
 * starts the market websocket the trade tabs subscribe on), then the page opened with the extras
 * the market rows send.
 */
public abstract class CoinTestCase extends AppTestCase {

    protected MainActivity main;

    @Before
    public void startMain() {
        main = start(MainActivity.class, new Intent(context, MainActivity.class));
    }

    /** Opens a pair as TransactionPairFragment's rows do and waits for its tabs and K-line. */
    protected SingleCurrencyActivity openPair(String exchangeId, String coinbaseId, String coinquoteId) {
        Intent intent = new Intent(context, SingleCurrencyActivity.class);
        intent.putExtra("exchange_id", exchangeId);
        intent.putExtra("coinbase_id", coinbaseId);
        intent.putExtra("coinquote_id", coinquoteId);
        return open(intent, true);
    }

    protected SingleCurrencyActivity open(Intent intent, boolean withTabs) {
        SingleCurrencyActivity page = start(SingleCurrencyActivity.class, intent);
        if (withTabs) {
            waitUntil("the tabs", () -> ((ViewPager) page.findViewById(R.id.viewpager)).getAdapter() != null);
        }
        waitUntil("the K-line", () -> !kLine(page).dataList.isEmpty());
        idle(300);
        return page;
    }

    protected static PriceKLineView kLine(Activity page) {
        return page.findViewById(R.id.k_line_view);
    }

    protected static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The number a price text shows, e.g. "$64,250.50" gives 64250.5. */
    protected static double number(String text) {
        return Double.parseDouble(text.replaceAll("[^0-9.+-]", ""));
    }

    /** The texts of the visible TextViews under a view, in order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) return out;
        if (root instanceof TextView) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    /** The row of a list that shows a text starting with the prefix, scrolled into view. */
    protected static View rowWith(RecyclerView list, String prefix) {
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            idle(50);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(p);
            if (row == null) continue;
            for (String t : texts(row.itemView)) {
                if (t.startsWith(prefix)) return row.itemView;
            }
        }
        return null;
    }
}
