package com.qm.bitdata.singlecurrency;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.singlecurrency.LandscapeKLineActivity;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.klinelib.view.PriceKLineView;

import org.junit.Test;

public class KLineTest extends CoinTestCase {

    private static final long HOUR = 3_600_000L;
    private static final long DAY = 24 * HOUR;

    @Test
    public void periodSwitchReloadsTheKLineAndFullScreenOpensOnThatPeriod() throws PackageManager.NameNotFoundException {
        SingleCurrencyActivity page = openPair("8888", "1", "3");
        // The server's period list turns "1h" on.
        assertEquals(HOUR, spacing(kLine(page)));

        View settings = page.findViewById(R.id.setting_view);
        RecyclerView periods = settings.findViewById(R.id.recyclerview);
        click(rowWith(periods, "1D"));
        waitUntil("the daily candles", () -> spacing(kLine(page)) == DAY);

        click(settings.findViewById(R.id.full_screen_layout));
        Intent full = nextStarted();
        assertEquals(LandscapeKLineActivity.class.getName(), full.getComponent().getClassName());
        LandscapeKLineActivity landscape = launch(LandscapeKLineActivity.class, full);
        waitUntil("the full-screen daily candles", () -> spacing(kLine(landscape)) == DAY);
        ActivityInfo info = context.getPackageManager().getActivityInfo(full.getComponent(), 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, info.screenOrientation);
    }

    /** Time between the last two candles, 0 while fewer are loaded. */
    private static long spacing(PriceKLineView view) {
        int n = view.dataList.size();
        return n < 2 ? 0 : view.dataList.get(n - 1).getTime() - view.dataList.get(n - 2).getTime();
    }
}
