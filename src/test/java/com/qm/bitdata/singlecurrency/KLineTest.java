/*
 * Exercises the coin page's K-line once openPair has loaded it. The tests check candle spacing
 * after a period switch and in full screen, that the chart entries carry the newest model's
 * indicator values, that the settings popup swaps which indicator lines are drawn, the time-line
 * mode, and that the guide fragment appears only on the first page opened. Chart values are read
 * from MPAndroidChart data sets by index, and period checks go through spacing.
 */
package com.qm.bitdata.singlecurrency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.singlecurrency.LandscapeKLineActivity;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.klinelib.view.PriceKLineView;
import com.qm.bitdata.pro.utils.KDataUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class KLineTest extends CoinTestCase {

    /**
     * In milliseconds, so they compare directly with differences of the models' getTime values,
     * e.g. hourly candles differ by 3,600,000.
     */
    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    @Test
    public void periodSwitchReloadsTheKLineAndFullScreenOpensOnThatPeriod() throws PackageManager.NameNotFoundException {
        SingleCurrencyActivity page = openPair("8888", "1", "3");
        // The server's period list turns "1h" on.
        assertEquals(HOUR, spacing(kLine(page)));

        View settings = page.findViewById(R.id.setting_view);
        RecyclerView periods = settings.findViewById(R.id.recyclerview);
        // rowWith scrolls the period list until a row shows a text starting with "1D". The daily
        // candles arrive after the tap, so the test waits on the spacing rather than asserting it
        // at once.
        tap(rowWith(periods, "1D"));
        waitUntil("the daily candles", () -> spacing(kLine(page)) == DAY);

        tap(settings.findViewById(R.id.full_screen_layout));
        // nextStarted hands back the intent the full-screen button asked to start. The test starts
        // that activity itself, so the landscape page receives the same extras, including the
        // chosen period.
        Intent full = nextStarted();
        assertEquals(LandscapeKLineActivity.class.getName(), full.getComponent().getClassName());
        LandscapeKLineActivity landscape = start(LandscapeKLineActivity.class, full);
        waitUntil("the full-screen daily candles", () -> spacing(kLine(landscape)) == DAY);
        // The orientation is read from the activity's declaration through the package manager, not
        // from the running landscape activity.
        ActivityInfo info = context.getPackageManager().getActivityInfo(full.getComponent(), 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, info.screenOrientation);
    }

    @Test
    public void kLineDrawsCandlesVolumeAndMacdWithTheirIndicatorsAndTheSettingsSwitchThem() {
        SingleCurrencyActivity page = openPair("8888", "1", "3");
        PriceKLineView k = kLine(page);
        int last = k.dataList.size() - 1;
        KDataUtil.Modle newest = k.dataList.get(last);
        CombinedChart main = k.findViewById(R.id.main_chart);
        CombinedChart volume = k.findViewById(R.id.sub_chart);
        CombinedChart lower = k.findViewById(R.id.sub_two_chart);
        // One candle entry per loaded model. The three line sets are the default averages, with
        // MA7 at index 0.
        assertEquals(last + 1, main.getData().getCandleData().getEntryCount());
        assertEquals(3, main.getData().getLineData().getDataSetCount());
        assertEquals(newest.getMa7(), lastY(main, 0), 1e-3);
        assertEquals(newest.getVolume(), lastBar(volume), 1e-3);
        assertEquals(newest.getVol7(), lastY(volume, 0), 1e-3);
        assertEquals(newest.getMacd(), lastBar(lower), 1e-3);
        assertEquals(newest.getDea(), lastY(lower, 1), 1e-3);

        View settings = page.findViewById(R.id.setting_view);
        tap(settings.findViewById(R.id.setting_tv));
        // This content view is fetched once and reused after the second tap on setting_tv, so the
        // KDJ tap goes to the views of this popup.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(popup.findViewById(R.id.boll_tv));
        assertEquals(newest.getUp(), lastY(main, 1), 1e-3);
        tap(settings.findViewById(R.id.setting_tv));
        tap(popup.findViewById(R.id.kdj_tv));
        assertEquals(newest.getJ(), lastY(lower, 2), 1e-3);
    }

    @Test
    public void timeLineDrawsThePriceAsALineInsteadOfCandles() {
        SingleCurrencyActivity page = openPair("8888", "1", "3");
        View settings = page.findViewById(R.id.setting_view);
        tap(settings.findViewById(R.id.more_tv));
        View grid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(rowWith(grid.findViewById(R.id.more_recyclerview), "Line"));

        PriceKLineView k = kLine(page);
        CombinedChart main = k.findViewById(R.id.main_chart);
        waitUntil("the time line", () -> main.getData().getCandleData() == null && spacing(k) == MINUTE);
        assertEquals(k.dataList.get(k.dataList.size() - 1).getClose(), lastY(main, 0), 1e-3);
    }

    @Test
    public void guideShowsOnTheFirstKLineOnly() {
        SingleCurrencyActivity page = openPair("8888", "1", "3");
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("klineGuide"));
        page.finish();
        // A different base coin id gives a fresh page, so the guide's absence comes from the first
        // page having shown it, not from reuse of that page.
        SingleCurrencyActivity again = openPair("8888", "2", "3");
        assertNull(again.getSupportFragmentManager().findFragmentByTag("klineGuide"));
    }

    /**
     * Only the last entry is read because it is compared with the newest model, the last one in
     * dataList.
     */
    private static float lastY(CombinedChart chart, int line) {
        ILineDataSet set = chart.getData().getLineData().getDataSetByIndex(line);
        return set.getEntryForIndex(set.getEntryCount() - 1).getY();
    }

    private static float lastBar(CombinedChart chart) {
        IBarDataSet set = chart.getData().getBarData().getDataSetByIndex(0);
        return set.getEntryForIndex(set.getEntryCount() - 1).getY();
    }

    /** Time between the last two candles, 0 while fewer are loaded. */
    private static long spacing(PriceKLineView view) {
        int n = view.dataList.size();
        // For example, with hourly candles at 3,600,000 and 7,200,000 ms this returns 3,600,000.
        return n < 2 ? 0 : view.dataList.get(n - 1).getTime() - view.dataList.get(n - 2).getTime();
    }
}
