package com.qm.bitdata.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.ChooseCoinActivity;

import org.junit.Test;

public class CoinPickerTest extends AssetsTestCase {

    /** Measures and lays out the view at the given size, as a frame does. */
    private static void layOut(View v, int width, int height) {
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, width, height);
    }

    private static void touch(View bar, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, bar.getWidth() / 2f, y, 0);
        bar.dispatchTouchEvent(e);
        e.recycle();
    }

    /** The letter index: a letter brings its coins into view. */
    @Test
    public void letterIndexBringsTheCoinsOfTheLetterIntoView() {
        logIn();
        ChooseCoinActivity picker = start(ChooseCoinActivity.class,
                new Intent(context, ChooseCoinActivity.class).putExtra("from", "FundsTransferActivity"));
        RecyclerView coins = picker.findViewById(R.id.recyclerview);
        waitUntil("the coins", () -> rows(coins) == 8);
        // a list three rows high and an index of 27 cells of 20 px
        layOut(coins, 1080, 150);
        View bar = picker.findViewById(R.id.sb_index);
        layOut(bar, 40, 540);
        LinearLayoutManager shown = (LinearLayoutManager) coins.getLayoutManager();
        assertTrue(shown.findLastVisibleItemPosition() < 7);
        // X is the 24th of the 27 cells (A to Z, #)
        float y = bar.getPaddingTop() + (bar.getHeight() - bar.getPaddingTop() - bar.getPaddingBottom()) * 23.5f / 27;
        touch(bar, MotionEvent.ACTION_DOWN, y);
        touch(bar, MotionEvent.ACTION_UP, y);
        layOut(coins, 1080, 150);
        // XRP, the last of the eight
        assertEquals(7, shown.findLastVisibleItemPosition());
    }

    /** A search that matches no coin leaves no rows on screen. */
    @Test
    public void searchWithoutAMatchLeavesNoRows() {
        logIn();
        ChooseCoinActivity picker = start(ChooseCoinActivity.class,
                new Intent(context, ChooseCoinActivity.class).putExtra("from", "FundsTransferActivity"));
        RecyclerView coins = picker.findViewById(R.id.recyclerview);
        waitUntil("the coins", () -> rows(coins) == 8);
        layOut(coins, 1080, 1500);
        assertTrue(coins.getChildCount() > 0);
        ((EditText) picker.findViewById(R.id.et_search)).setText("QQQ");
        layOut(coins, 1080, 1500);
        assertEquals(0, coins.getChildCount());
    }
}
