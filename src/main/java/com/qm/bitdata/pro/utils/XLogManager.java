/*
 * A process-wide singleton sets up XLog with a logcat printer and, when external cache storage
 * exists, a file printer under "<externalCache>/xlog". The file printer uses
 * XLogFileNameGenerator, deletes files idle for ten days and writes a device and user header into
 * each new file. The static i and e methods drop messages until initXLog has set hasInit.
 * startUploadWork schedules LogUploadWork to run periodically while the device is online.
 */
package com.qm.bitdata.pro.utils;

import android.content.Context;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.blankj.utilcode.util.DeviceUtils;
import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.flattener.PatternFlattener;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.writer.SimpleWriter;
import com.elvishew.xlog.printer.file.clean.FileLastModifiedCleanStrategy;
import com.qm.bitdata.pro.utils.backgroundTask.LogUploadWork;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class XLogManager {

    /**
     * volatile so the double-checked locking in getInstance cannot publish a partly built
     * instance.
     */
    private volatile static XLogManager ourInstance;
    private Context context;
    private XLogFileNameGenerator fileNameGenerator;
    private boolean hasCreateFile = false;
    private SimpleWriter createFileListener;
    /**
     * Static and shared by the static log methods, and set only at the end of a successful
     * initXLog.
     */
    private static boolean hasInit;
    /**
     * Interval in hours for the periodic upload request.
     */
    private static final long uploadInterval = 5;


    /**
     * Only the first caller's context is used; later calls return the same instance and ignore
     * their argument.
     */
    public static XLogManager getInstance(Context context) {
        if(ourInstance == null){
            synchronized (XLogManager.class) {
                if(ourInstance == null){
                    ourInstance = new XLogManager(context);
                }
            }
        }
        return ourInstance;
    }

    private XLogManager(Context context) {
        this.context = context.getApplicationContext();
        // Created once and handed to the file printer on every initXLog call.
        createFileListener = new CustomCreateFileListener();
    }

    public void startUploadWork() {
        // Cancels every WorkManager job of the app, not only uploads, so repeated calls do not
        // pile up several periodic upload requests.
        WorkManager.getInstance(context).cancelAllWork();
        WorkManager.getInstance(context)
                .enqueue(getLogUploadWork());
    }

    public WorkRequest getLogUploadWork() {
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(LogUploadWork.class, uploadInterval, TimeUnit.HOURS);
        // Failed runs retry with exponential backoff starting at 30,000 ms (30 s, then about 60 s,
        // 120 s and so on), and runs start only with a connected network.
        PeriodicWorkRequest build = builder.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30_000, TimeUnit.MILLISECONDS)
                .setConstraints(constraints)
                .build();
        return build;
    }

    /**
     * Writes "Action:<action> ,Class:<class> ,Msg:<msg>" to logcat via L and to XLog; a null
     * argument throws inside the try and is only printed.
     */
    public static void i(LogActionMsg logActionMsg){
        if(hasInit) {
            try{
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Action:");
                stringBuilder.append(logActionMsg.getAction());
                stringBuilder.append(" ,Class:");
                stringBuilder.append(logActionMsg.getClassFileName());
                stringBuilder.append(" ,Msg:");
                stringBuilder.append(logActionMsg.getMsg());

                L.e("XLogManager","日志打印：" + stringBuilder);
                XLog.i(stringBuilder.toString());
            }catch (Exception e){
                e.printStackTrace();
                L.e("XLogManager","日志打印异常：" + e.getMessage());
            }
        }
    }

    /**
     * Silently dropped when initXLog has not succeeded.
     */
    public static void i(String tag){
        if(hasInit) {
            XLog.i(tag);
        }
    }

    public static void e(String e){
        if(hasInit)
            XLog.e(e);
    }

    public void initXLog(){
        L.e("XLogManager","initXlog");

        // Logs every level under one tag without thread info, borders or stack traces, and formats
        // any object argument as JSON through XLogCustomObjectFormatter.
        LogConfiguration config = new LogConfiguration.Builder()
                .logLevel(LogLevel.ALL)
                .tag("Bitdata")
                .disableThreadInfo()
                .disableBorder()
                .disableStackTrace()
                .addObjectFormatter(Object.class, new XLogCustomObjectFormatter())
                .build();

        fileNameGenerator = new XLogFileNameGenerator(context);
        try{
            String fileDir = getLogFileDir();

            Printer filePrinter = null;
            // Without external cache storage the directory is null, and logging goes to logcat
            // only.
            if (fileDir != null) {
                // The clean strategy's age is 1000 × 60 × 60 × 24 × 10 = 864,000,000 ms, which is
                // ten days.
                filePrinter = new FilePrinter
                        .Builder(fileDir)
                        .fileNameGenerator(fileNameGenerator)
                        .writer(createFileListener)
                        // 日志文件长期不修改，删除老日志文件，设置文件保存的时长
                        .cleanStrategy(new FileLastModifiedCleanStrategy(1000L * 60 * 60 * 24 * 10))
                        .flattener(new PatternFlattener("{d yyyy/MM/dd HH:mm:ss} {l}|{t}: {m}"))
                        .build();
            }
            if (filePrinter != null) {
                XLog.init(config, new AndroidPrinter(true), filePrinter);
            } else {
                XLog.init(config, new AndroidPrinter(true));
            }
            // Set only after XLog.init succeeds. Any exception above leaves it false and the
            // static log methods stay silent.
            hasInit = true;
        }catch (Exception e){
            L.e("XLogManager","Xlog初始化异常：" + e.getMessage());
        }
    }

    /**
     * Returns null when external storage is unavailable, otherwise "<externalCache>/xlog".
     */
    public String getLogFileDir() {
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            return null;
        }
        return cacheDir.getAbsolutePath() +
                File.separator + "xlog";
    }

    /**
     * Writer whose onNewFileCreated hook appends a header block to each log file when the file
     * printer creates it.
     */
    private class CustomCreateFileListener extends SimpleWriter {
        @Override
        public void onNewFileCreated(File file) {
            super.onNewFileCreated(file);
            SimpleWriter writer = this;
            writer.appendLog("#################  Base Info  ################");
            writer.appendLog("厂商："  + DeviceUtils.getManufacturer());
            writer.appendLog("型号：" + DeviceUtils.getModel());
            writer.appendLog("Android Id：" + DeviceUtils.getAndroidID());
            writer.appendLog("Android sdk code：" + DeviceUtils.getSDKVersionCode());
            writer.appendLog("Android sdk version：" + DeviceUtils.getSDKVersionName());
            // ABIs are joined with commas, e.g. {"arm64-v8a","armeabi-v7a"} gives
            // "arm64-v8a,armeabi-v7a"; a null array gives an empty value.
            String[] abis = DeviceUtils.getABIs();
            StringBuilder sb = new StringBuilder();
            if (abis != null) {
                for(int i = 0;i <abis.length; ++i) {
                    sb.append(abis[i]);
                    if(i != abis.length - 1){
                        sb.append(",");
                    }
                }
            }
            writer.appendLog("Device ABIs：" + sb.toString());

            // User lines are added only when a login exists at the moment the file is created.
            if (AppConstantUtils.isLogin(context)) {
                writer.appendLog("User id view:" + AppConstantUtils.getIdView(context));
                writer.appendLog("User nick name:" + AppConstantUtils.getNickName(context));
                writer.appendLog("User nick name view:" + AppConstantUtils.getNickNameView(context));
            }
            writer.appendLog("#################  Base Info  ################");
            // The blank line separates the header from the log entries that follow.
            writer.appendLog("");
        }
    }

    /**
     * Recomputes the name for the current time, which also overwrites the generator's stored
     * fileName. Returns "" before initXLog has created the generator.
     */
    private String getCurrentLogFilePath() {
        if (fileNameGenerator != null) {
            String name = fileNameGenerator.generateFileName(LogLevel.ALL, System.currentTimeMillis());
            return getLogFileDir() + File.separator + name;
        }
        return "";
    }

}
