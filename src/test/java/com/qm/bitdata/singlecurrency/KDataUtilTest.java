/*
 * Checks KDataUtil's indicators against hand-worked numbers. Each test builds candles from plain
 * lists through getNeedModle, runs the list through filterData, and then reads the indicator
 * getters from the same models.
 */
package com.qm.bitdata.singlecurrency;

import static org.junit.Assert.assertEquals;

import com.qm.bitdata.AppTestCase;
import com.qm.bitdata.pro.utils.KDataUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The indicators against values worked out by hand. */
public class KDataUtilTest extends AppTestCase {

    /**
     * Candles are one hour (3600 seconds) apart from a fixed start, and close fills two of the
     * list's slots, so only high, low, close and volume vary between calls.
     */
    private static KDataUtil.Modle candle(int i, double high, double low, double close, double volume) {
        return KDataUtil.getNeedModle(Arrays.asList(1714550400 + i * 3600, close, high, low, close, volume));
    }

    @Test
    public void averagesAndBollingerBandsStartOnceTheirWindowIsFull() {
        List<KDataUtil.Modle> list = new ArrayList<>();
        // A ramp where high, low and close all equal i and volume is 2i. So MA7 at index 6
        // averages 1..7 = 4, and at index 19 averages 14..20 = 17. MA15 at index 19 averages 6..20
        // = 13, and VOL7 averages volumes 28..40 = 34.
        for (int i = 1; i <= 20; i++) list.add(candle(i, i, i, i, 2 * i));
        KDataUtil.filterData(list);

        // Index 5 holds only six candles, so MA7 stays 0 until index 6 completes its window.
        assertEquals(0, list.get(5).getMa7(), 0);
        assertEquals(4, list.get(6).getMa7(), 1e-4);
        assertEquals(17, list.get(19).getMa7(), 1e-4);
        assertEquals(0, list.get(13).getMa15(), 0);
        assertEquals(13, list.get(19).getMa15(), 1e-4);
        assertEquals(34, list.get(19).getVol7(), 1e-4);
        // BOLL(20, 2): the mean of 1..20 and twice the population deviation sqrt(399 / 12).
        assertEquals(0, list.get(18).getMb(), 0);
        assertEquals(10.5, list.get(19).getMb(), 1e-4);
        assertEquals(22.03256, list.get(19).getUp(), 1e-3);
        assertEquals(-1.03256, list.get(19).getDn(), 1e-3);
    }

    @Test
    public void emaMacdKdjRsiAndTrixFollowEachCandle() {
        List<KDataUtil.Modle> list = new ArrayList<>(Arrays.asList(
                candle(0, 12, 8, 10, 5), candle(1, 13, 9, 12, 7), candle(2, 12.5, 10, 11, 6)));
        KDataUtil.filterData(list);

        // EMA7 starts at the first close of 10 and moves by 2 / (7 + 1) = 0.25 of each gap: 10 +
        // 0.25 · 2 = 10.5, then 10.5 + 0.25 · 0.5 = 10.625.
        assertEquals(10.5, list.get(1).getEma7(), 1e-4);
        assertEquals(10.625, list.get(2).getEma7(), 1e-4);
        // MACD(12, 26, 9): DIFF = 134/13 - 274/27, DEA = DIFF / 5, bar = 2 (DIFF - DEA).
        assertEquals(0.159544, list.get(1).getDiff(), 1e-4);
        assertEquals(0.031909, list.get(1).getDea(), 1e-4);
        assertEquals(0.255271, list.get(1).getMacd(), 1e-4);
        // KDJ(9, 3, 3): RSV 50 then (12 - 8) / (13 - 8) = 80.
        assertEquals(50, list.get(0).getK(), 1e-4);
        // K moves a third of the way to each RSV: 2/3 · 50 + 1/3 · 80 = 60. D follows K the same
        // way: 2/3 · 50 + 1/3 · 60 ≈ 53.33. J = 3K − 2D ≈ 73.33.
        assertEquals(60, list.get(1).getK(), 1e-4);
        assertEquals(53.3333, list.get(1).getD(), 1e-3);
        assertEquals(73.3333, list.get(1).getJ(), 1e-3);
        // RSI: a rise of 2, then a fall of 1.
        assertEquals(100, list.get(1).getRsi6(), 1e-4);
        // Gain and loss are smoothed as (x + (N − 1) · prev) / N from zero. For N = 6 the first
        // gain of 2 gives 1/3, then 5/18 against a loss of 3/18, so RSI = 5/8 = 62.5. For N = 12
        // the same steps give 22/34 ≈ 64.71.
        assertEquals(62.5, list.get(2).getRsi6(), 1e-3);
        assertEquals(64.7059, list.get(2).getRsi12(), 1e-3);
        // TRIX(12): the change of the triple EMA, in per cent.
        assertEquals(0.072827, list.get(1).getTrix(), 1e-3);
        assertEquals(0.148346, list.get(2).getTrix(), 1e-3);
    }
}
