package com.qm.bitdata.pro.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing in the device's time zone. Times given as a number are epoch
 * seconds when below 10^12, otherwise milliseconds, unless the method says otherwise.
 */
public class DateUtil {

    public static final String defaultDatePattern1 = "yyyy-MM-dd HH:mm:ss";
    private static final String DAY_PATTERN = "yyyy-MM-dd";

    private DateUtil() {
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    private static long toMillis(long time) {
        return time < 1000000000000L ? time * 1000L : time;
    }

    private static Locale locale(Context context) {
        if (context == null) {
            return Locale.getDefault();
        }
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getToday() {
        return format(new Date(), DAY_PATTERN);
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getAllToday() {
        return format(new Date(), defaultDatePattern1);
    }

    public static String formatAllDate(Date date) {
        return format(date, defaultDatePattern1);
    }

    /**
     * Time of day, "HH:mm:ss".
     */
    public static String formatTime(Date date) {
        return format(date, "HH:mm:ss");
    }

    public static String formattingDate(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    /**
     * Milliseconds as the time of day, "HH:mm:ss".
     */
    public static String ms2HMS(long millis) {
        return format(new Date(millis), "HH:mm:ss");
    }

    /**
     * Epoch seconds as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getTimeLable(long seconds) {
        return format(new Date(seconds * 1000L), defaultDatePattern1);
    }

    public static Date parse(String text, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" text in seconds since the epoch; 0 when it does not parse.
     */
    public static long fmtDateToSecond(String text) {
        try {
            return parse(text, defaultDatePattern1).getTime() / 1000L;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Reads a date given as epoch seconds or milliseconds, or as "yyyy-MM-dd HH:mm:ss",
     * "yyyy-MM-dd HH:mm" or "yyyy-MM-dd". Anything else gives the epoch (1970).
     */
    public static Date parseAll(String text) {
        if (text == null) {
            return new Date(0);
        }
        String t = text.trim();
        if (t.matches("\\d+")) {
            try {
                return new Date(toMillis(Long.parseLong(t)));
            } catch (NumberFormatException e) {
                return new Date(0);
            }
        }
        String[] patterns = {defaultDatePattern1, "yyyy-MM-dd HH:mm", DAY_PATTERN};
        for (String pattern : patterns) {
            try {
                return parse(t, pattern);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return new Date(0);
    }

    /**
     * Date (type 0, "yyyy-MM-dd") or time (any other type, "HH:mm") of now, for the watermark of
     * shared pictures.
     */
    public static String getShareDate(int type, Context context) {
        return format(new Date(), type == 0 ? DAY_PATTERN : "HH:mm");
    }

    /**
     * X-axis label of an index chart. The tab index picks the span: 0 to 2 (6 h, 12 h, 1 d) show
     * the time, 3 and 4 (7 d, 30 d) the day, and the rest (all) the date with the year.
     */
    public static String getExponentY(Long time, int index) {
        if (time == null) {
            return "";
        }
        String pattern = index <= 2 ? "HH:mm" : index <= 4 ? "MM-dd" : DAY_PATTERN;
        return format(new Date(toMillis(time)), pattern);
    }

    /**
     * X-axis label of the code activity chart: the day, "MM-dd".
     */
    public static String getCodeActiveY(Long time) {
        if (time == null) {
            return "";
        }
        return format(new Date(toMillis(time)), "MM-dd");
    }

    /**
     * Header of a news day: month, day and weekday of the date that starts text
     * ("yyyy-MM-dd..."). English when en, else in the app's language. Empty when text does not
     * start with a date.
     */
    public static String getShowdate(String text, Context context, boolean en) {
        Date date = dayOf(text);
        if (date == null) {
            return "";
        }
        Locale locale = en ? Locale.ENGLISH : locale(context);
        String pattern = en ? "MMM dd, EEEE" : "MM-dd EEEE";
        return new SimpleDateFormat(pattern, locale).format(date);
    }

    /**
     * Weekday name of the date that starts text ("yyyy-MM-dd..."), in the app's language. Empty
     * when text does not start with a date.
     */
    public static String getWeekByDateStr(String text, Context context) {
        Date date = dayOf(text);
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat("EEEE", locale(context)).format(date);
    }

    private static Date dayOf(String text) {
        if (text == null || text.trim().length() < DAY_PATTERN.length()) {
            return null;
        }
        try {
            return parse(text.trim().substring(0, DAY_PATTERN.length()), DAY_PATTERN);
        } catch (ParseException e) {
            return null;
        }
    }
}
