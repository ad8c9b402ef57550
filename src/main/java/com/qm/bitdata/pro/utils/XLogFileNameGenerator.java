/*
 * Names log files as "Android_<yyyy-MM-dd>[_<idView>]_<androidId>.log" from the record's
 * timestamp, adding the user segment only while logged in. Each call stores the latest name in
 * fileName, which getFileName returns.
 */
package com.qm.bitdata.pro.utils;

import android.content.Context;

import com.blankj.utilcode.util.DeviceUtils;
import com.elvishew.xlog.printer.file.naming.FileNameGenerator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class XLogFileNameGenerator implements FileNameGenerator {
    /**
     * One SimpleDateFormat per thread, since the class is not thread-safe and generateFileName may
     * run on different threads.
     */
    ThreadLocal<SimpleDateFormat> mLocalDateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        }
    };

    private Context context;
    public XLogFileNameGenerator(Context context){
        // Keeps the application context so the generator does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    private String fileName = "";

    public String getFileName(){
        return fileName;
    }

    @Override
    public boolean isFileNameChangeable() {
        // Returning true lets the file printer ask for a name again later, so a new day or a login
        // change leads to a different file.
        return true;
    }

    @Override
    public String generateFileName(int logLevel, long timestamp) {
        SimpleDateFormat simpleDateFormat = mLocalDateFormat.get();
        // The default zone is reapplied on every call, so the date part follows the device's
        // current time zone.
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        String androidloggerfileName = "Android_" +
                simpleDateFormat.format(new Date(timestamp));
        // Any exception from the login lookup is swallowed, leaving the name without the user
        // segment instead of failing the log write.
        try {
            if (AppConstantUtils.isLogin(context)) {
                androidloggerfileName = androidloggerfileName + "_" + AppConstantUtils.getIdView(context);
            }
        } catch (Exception e) {

        }
        androidloggerfileName = androidloggerfileName + "_" + DeviceUtils.getAndroidID();
        fileName = androidloggerfileName + ".log";
        return fileName;
    }
}
