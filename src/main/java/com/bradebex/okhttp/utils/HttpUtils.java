package com.bradebex.okhttp.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class HttpUtils {

    /**
     * The local time as the x-time header carries it: "yyyy-MM-ddTHH:mm:ssGMT" followed by the
     * whole-hour offset from UTC, e.g. "2024-05-01T08:30:00GMT8".
     */
    public static String getCurrentTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        int offsetHours = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (60 * 60 * 1000);
        return format.format(new Date()).replace(" ", "T") + "GMT" + offsetHours;
    }
}
