/*
 * Uploads each entry of the log directory reported by XLogManager to the API's system/upload-log
 * endpoint, one POST per entry. Entries last modified before local midnight are deleted once the
 * server answers with status 200, while today's entries are uploaded but kept. doWork finds the
 * cutoff and walks the listing, and uploadLog builds the URL, sets shared request headers and
 * sends one entry with a callback that does the deletion.
 */
package com.qm.bitdata.pro.utils.backgroundTask;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.FileUtils;
import com.bradebex.okhttp.GenericRequestManager;
import com.bradebex.okhttp.OkHttpUtils;
import com.bradebex.okhttp.model.HttpHeaders;
import com.bradebex.okhttp.model.HttpParams;
import com.bradebex.okhttp.request.PostRequest;
import com.bradebex.okhttp.utils.HttpUtils;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.HeaderUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.XLogManager;

import java.io.File;
import java.util.Calendar;

import okhttp3.Call;
import okhttp3.Response;

public class LogUploadWork extends Worker {

    private Context context;
    private static final String TAG = "LogUploadWork";

    public LogUploadWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context.getApplicationContext();
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        // Truncating the current time to 00:00:00.000 gives the start of today in the device's
        // time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        String logDir = XLogManager.getInstance(context).getLogFileDir();

        // No external cache directory, a missing directory, a plain file, or a null or empty
        // listing sends nothing, and the work still reports success.
        File file = logDir == null ? null : new File(logDir);
        if (file != null && file.exists() && file.isDirectory()) {
            File[] childs = file.listFiles();
            if (null != childs && childs.length > 0) {
                L.e(TAG, "待上传日志文件数量：" + childs.length);
                for (int i = 0; i < childs.length; i++) {
                    File childFile = childs[i];
                    String fileName = childFile.getName();
                    // Example: a file modified at 23:59 yesterday is older than the cutoff and is
                    // marked for deletion, while one modified at 00:01 today is not.
                    boolean shouldDelete = childFile.lastModified() < calendar.getTimeInMillis();
                    if (shouldDelete) {
                        L.e(TAG, "上传日志：" + fileName + " 完成");
                    } else {
                        L.e(TAG, "文件：" + childFile.getName() + "是今天的文件");
                    }
                    uploadLog(context,childFile,shouldDelete);
                }
            }
        }
        // Success is returned whatever the listing or the requests produced, so upload outcomes
        // never change the work result.
        return ListenableWorker.Result.success();
    }

    private void uploadLog(Context context,File file,boolean isBeforeToday){
        // Deletion happens only here, when isBeforeToday is true and the body's status is 200; any
        // other status or an error leaves the file for a later run.
        DialogCallback dialogCallback = new DialogCallback<BaseResponse<Object>>(context,false) {
            @Override
            public void onSuccess(BaseResponse<Object> body, Call call, Response response) {
                L.e("upload-log:" + JSON.toJSONString(body));
                if (body.status == 200) {
                    if (isBeforeToday){
                        FileUtils.delete(file);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        };
        String baseUrl = AppConstantUtils.getLastAvailableApiHost(context);
        String defaultUrl = GenericRequestManager.getInstance().getURL();
        // A stored host without a trailing slash gets one before the path is appended; an empty
        // stored host falls back to the request manager's URL, used unchanged.
        if (!TextUtils.isEmpty(baseUrl)) {
            if (!baseUrl.endsWith("/")) {
                baseUrl = baseUrl + "/";
            }
        } else {
            baseUrl = defaultUrl;
        }
        String genericUrl = baseUrl + "system/upload-log";
        HeaderUtils.setHeader(context);

        // Both headers are set on shared client state, so they also reach other requests; x-time
        // is refreshed for each file.
        OkHttpUtils.getInstance().getCommonHeaders().put("x-time", HttpUtils.getCurrentTime());
        HttpHeaders.setUserAgent("BitDATA;Android " + Build.VERSION.RELEASE + " " + Build.BRAND + " " + Build.MODEL + ";");
        HttpParams params = new HttpParams();
        params.put("log",file);

        PostRequest request = OkHttpUtils.post(genericUrl)
                .tag("LogUploadWork")
                .params(params);
        request.execute(dialogCallback);
    }
}
