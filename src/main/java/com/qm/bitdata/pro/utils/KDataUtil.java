package com.qm.bitdata.pro.utils;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * K-line data: reads the candles of a K-line reply, computes the indicators, and builds the
 * chart entries. The x of every entry is the candle's index in the list.
 * <p>
 * A candle row is [time, open, high, low, close, volume]; numbers may come as numbers or as
 * text, and the time is epoch milliseconds (or seconds, when below 10^12).
 * <p>
 * Indicators: MA 7/15/30 and EMA 7/15/30 of the close, BOLL(20, 2), MA 7/15/30 of the volume,
 * MACD(12, 26, 9), KDJ(9, 3, 3), RSI 6/12/24 and TRIX(12, 9). A value that needs more candles
 * than there are so far is 0, and gets no line point.
 * <p>
 * Indicator types of getEntriesList: 2 MA, 4 EMA, 6 BOLL, 8 volume MA, 10 MACD, 12 KDJ, 14 RSI,
 * 16 TRIX.
 */
public class KDataUtil {

    private KDataUtil() {
    }

    public static class Modle {
        private long time;
        private float open;
        private float high;
        private float low;
        private float close;
        private float volume;
        private String openStr;
        private String highStr;
        private String lowStr;
        private String closeStr;
        private String timeLables;

        private float ma7, ma15, ma30;
        private float ema7, ema15, ema30;
        private float mb, up, dn;
        private float vol7, vol15, vol30;
        private float diff, dea, macd;
        private float k, d, j;
        private float rsi6, rsi12, rsi24;
        private float trix, matrix;

        public long getTime() {
            return time;
        }

        public float getOpen() {
            return open;
        }

        public float getHigh() {
            return high;
        }

        public float getLow() {
            return low;
        }

        public float getClose() {
            return close;
        }

        public float getVolume() {
            return volume;
        }

        public String getOpenStr() {
            return openStr;
        }

        public String getHighStr() {
            return highStr;
        }

        public String getLowStr() {
            return lowStr;
        }

        public String getCloseStr() {
            return closeStr;
        }

        /**
         * The candle's time as "MM-dd HH:mm".
         */
        public String getTimeLables() {
            return timeLables;
        }

        public float getMa7() {
            return ma7;
        }

        public float getMa15() {
            return ma15;
        }

        public float getMa30() {
            return ma30;
        }

        public float getEma7() {
            return ema7;
        }

        public float getEma15() {
            return ema15;
        }

        public float getEma30() {
            return ema30;
        }

        public float getMb() {
            return mb;
        }

        public float getUp() {
            return up;
        }

        public float getDn() {
            return dn;
        }

        public float getVol7() {
            return vol7;
        }

        public float getVol15() {
            return vol15;
        }

        public float getVol30() {
            return vol30;
        }

        public float getDiff() {
            return diff;
        }

        public float getDea() {
            return dea;
        }

        public float getMacd() {
            return macd;
        }

        public float getK() {
            return k;
        }

        public float getD() {
            return d;
        }

        public float getJ() {
            return j;
        }

        public float getRsi6() {
            return rsi6;
        }

        public float getRsi12() {
            return rsi12;
        }

        public float getRsi24() {
            return rsi24;
        }

        public float getTrix() {
            return trix;
        }

        public float getMatrix() {
            return matrix;
        }
    }

    /**
     * One candle from a reply row.
     */
    public static Modle getNeedModle(List objects) {
        Modle m = new Modle();
        long time = (long) number(objects, 0);
        m.time = time < 1000000000000L ? time * 1000L : time;
        m.openStr = text(objects, 1);
        m.highStr = text(objects, 2);
        m.lowStr = text(objects, 3);
        m.closeStr = text(objects, 4);
        m.open = (float) number(objects, 1);
        m.high = (float) number(objects, 2);
        m.low = (float) number(objects, 3);
        m.close = (float) number(objects, 4);
        m.volume = (float) number(objects, 5);
        m.timeLables = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(m.time));
        return m;
    }

    private static double number(List objects, int index) {
        if (objects == null || index >= objects.size() || objects.get(index) == null) {
            return 0;
        }
        Object o = objects.get(index);
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        try {
            return Double.parseDouble(o.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String text(List objects, int index) {
        if (objects == null || index >= objects.size() || objects.get(index) == null) {
            return "0";
        }
        Object o = objects.get(index);
        if (o instanceof Number) {
            try {
                return new BigDecimal(o.toString()).stripTrailingZeros().toPlainString();
            } catch (NumberFormatException e) {
                return o.toString();
            }
        }
        return o.toString().trim();
    }

    /**
     * Computes every indicator of the candles, in order from the oldest.
     */
    public static void filterData(List<Modle> list) {
        int size = list.size();
        if (size == 0) {
            return;
        }
        float[] close = new float[size];
        float[] volume = new float[size];
        for (int i = 0; i < size; i++) {
            close[i] = list.get(i).close;
            volume[i] = list.get(i).volume;
        }
        float[] ma7 = ma(close, 7), ma15 = ma(close, 15), ma30 = ma(close, 30);
        float[] ema7 = ema(close, 7), ema15 = ema(close, 15), ema30 = ema(close, 30);
        float[] vol7 = ma(volume, 7), vol15 = ma(volume, 15), vol30 = ma(volume, 30);
        float[] mb = ma(close, 20);
        float[] ema12 = ema(close, 12), ema26 = ema(close, 26);
        float[] diff = new float[size];
        for (int i = 0; i < size; i++) {
            diff[i] = ema12[i] - ema26[i];
        }
        float[] dea = ema(diff, 9);
        float[] rsi6 = rsi(close, 6), rsi12 = rsi(close, 12), rsi24 = rsi(close, 24);
        float[] tr = ema(ema(ema(close, 12), 12), 12);
        float[] trix = new float[size];
        for (int i = 1; i < size; i++) {
            trix[i] = tr[i - 1] == 0 ? 0 : (tr[i] - tr[i - 1]) / tr[i - 1] * 100;
        }
        float[] matrix = ma(trix, 9);

        float k = 50, d = 50;
        for (int i = 0; i < size; i++) {
            Modle m = list.get(i);
            m.ma7 = ma7[i];
            m.ma15 = ma15[i];
            m.ma30 = ma30[i];
            m.ema7 = ema7[i];
            m.ema15 = ema15[i];
            m.ema30 = ema30[i];
            m.vol7 = vol7[i];
            m.vol15 = vol15[i];
            m.vol30 = vol30[i];
            if (i >= 19) {
                double sum = 0;
                for (int n = i - 19; n <= i; n++) {
                    sum += (close[n] - mb[i]) * (close[n] - mb[i]);
                }
                float sd = (float) Math.sqrt(sum / 20);
                m.mb = mb[i];
                m.up = mb[i] + 2 * sd;
                m.dn = mb[i] - 2 * sd;
            } else {
                m.mb = m.up = m.dn = 0;
            }
            m.diff = diff[i];
            m.dea = dea[i];
            m.macd = 2 * (diff[i] - dea[i]);

            float highest = m.high, lowest = m.low;
            for (int n = Math.max(0, i - 8); n <= i; n++) {
                highest = Math.max(highest, list.get(n).high);
                lowest = Math.min(lowest, list.get(n).low);
            }
            float rsv = highest == lowest ? 50 : (m.close - lowest) / (highest - lowest) * 100;
            k = (2 * k + rsv) / 3;
            d = (2 * d + k) / 3;
            m.k = k;
            m.d = d;
            m.j = 3 * k - 2 * d;

            m.rsi6 = rsi6[i];
            m.rsi12 = rsi12[i];
            m.rsi24 = rsi24[i];
            m.trix = trix[i];
            m.matrix = matrix[i];
        }
    }

    /**
     * Moving average over n values; 0 until there are n values.
     */
    private static float[] ma(float[] values, int n) {
        float[] out = new float[values.length];
        double sum = 0;
        for (int i = 0; i < values.length; i++) {
            sum += values[i];
            if (i >= n) {
                sum -= values[i - n];
            }
            out[i] = i >= n - 1 ? (float) (sum / n) : 0;
        }
        return out;
    }

    /**
     * Exponential moving average over n values, starting at the first value.
     */
    private static float[] ema(float[] values, int n) {
        float[] out = new float[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = i == 0 ? values[0] : (2 * values[i] + (n - 1) * out[i - 1]) / (n + 1);
        }
        return out;
    }

    /**
     * RSI over n values with smoothed averages of the rises and falls; 0 for the first value.
     */
    private static float[] rsi(float[] close, int n) {
        float[] out = new float[close.length];
        float rise = 0, all = 0;
        for (int i = 1; i < close.length; i++) {
            float change = close[i] - close[i - 1];
            rise = (Math.max(change, 0) + (n - 1) * rise) / n;
            all = (Math.abs(change) + (n - 1) * all) / n;
            out[i] = all == 0 ? (i > 1 ? out[i - 1] : 0) : rise / all * 100;
        }
        return out;
    }

    public static ArrayList<CandleEntry> getCandleData(List<Modle> list) {
        ArrayList<CandleEntry> entries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Modle m = list.get(i);
            entries.add(new CandleEntry(i, m.high, m.low, m.open, m.close));
        }
        return entries;
    }

    /**
     * The close prices, for the time-sharing line.
     */
    public static ArrayList<Entry> getCurrentTimeData(List<Modle> list) {
        ArrayList<Entry> entries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            entries.add(new Entry(i, list.get(i).close));
        }
        return entries;
    }

    /**
     * Volume bars; each bar's data is whether its candle rose (close at or above open).
     */
    public static ArrayList<BarEntry> getVolumeData(List<Modle> list) {
        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Modle m = list.get(i);
            entries.add(new BarEntry(i, m.volume, m.close >= m.open));
        }
        return entries;
    }

    /**
     * MACD bars; each bar's data is whether it is at or above zero.
     */
    public static ArrayList<BarEntry> getMACDData(List<Modle> list) {
        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            float macd = list.get(i).macd;
            entries.add(new BarEntry(i, macd, macd >= 0));
        }
        return entries;
    }

    /**
     * The three lines of an indicator type (see the class comment); lines the type does not have
     * are empty. MACD and TRIX have two lines.
     */
    public static ArrayList<ArrayList<Entry>> getEntriesList(List<Modle> list, int type) {
        ArrayList<Entry> one = new ArrayList<>();
        ArrayList<Entry> two = new ArrayList<>();
        ArrayList<Entry> three = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Modle m = list.get(i);
            switch (type) {
                case 2:
                    add(one, i, m.ma7, i >= 6);
                    add(two, i, m.ma15, i >= 14);
                    add(three, i, m.ma30, i >= 29);
                    break;
                case 4:
                    add(one, i, m.ema7, true);
                    add(two, i, m.ema15, true);
                    add(three, i, m.ema30, true);
                    break;
                case 6:
                    add(one, i, m.mb, i >= 19);
                    add(two, i, m.up, i >= 19);
                    add(three, i, m.dn, i >= 19);
                    break;
                case 8:
                    add(one, i, m.vol7, i >= 6);
                    add(two, i, m.vol15, i >= 14);
                    add(three, i, m.vol30, i >= 29);
                    break;
                case 10:
                    add(one, i, m.diff, true);
                    add(two, i, m.dea, true);
                    break;
                case 12:
                    add(one, i, m.k, true);
                    add(two, i, m.d, true);
                    add(three, i, m.j, true);
                    break;
                case 14:
                    add(one, i, m.rsi6, i >= 1);
                    add(two, i, m.rsi12, i >= 1);
                    add(three, i, m.rsi24, i >= 1);
                    break;
                case 16:
                    add(one, i, m.trix, i >= 1);
                    add(two, i, m.matrix, i >= 8);
                    break;
                default:
                    break;
            }
        }
        ArrayList<ArrayList<Entry>> result = new ArrayList<>();
        result.add(one);
        result.add(two);
        result.add(three);
        return result;
    }

    private static void add(ArrayList<Entry> line, int x, float y, boolean available) {
        if (available) {
            line.add(new Entry(x, y));
        }
    }
}
