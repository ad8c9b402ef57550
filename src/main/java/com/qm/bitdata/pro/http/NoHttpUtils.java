/*
 * Downloads a URL into a file with the shared OkHttp client and reports each step to a listener on
 * the main thread. Bytes go into a ".part" file beside the target, and that file is renamed to the
 * target only after the whole body is written, so an existing target counts as a finished
 * download. Each call takes a new id from a shared counter and passes it to every callback, so one
 * listener can tell several downloads apart. Network and file work run on OkHttp's callback
 * thread, and every listener call is posted to the main-thread handler. The request ends in
 * onFinish, onDownloadError or onCancel.
 */
package com.qm.bitdata.pro.http;

import android.os.Handler;
import android.os.Looper;

import com.bradebex.okhttp.OkHttpUtils;
import com.yanzhenjie.nohttp.Headers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file into a folder, reporting start, progress and end on the main thread.
 */
public class NoHttpUtils {

    /**
     * Starts at 0, so the ids are 1, 2, 3 and so on, unique across threads because the counter is
     * atomic.
     */
    private static final AtomicInteger sWhat = new AtomicInteger();
    /**
     * Bound to the main looper, so listener calls run on the main thread in the order they were
     * posted.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public interface OnFileDownloadListener {
        /** rangeSize: bytes already there when resuming; allCount: size of the whole file, 0 if unknown. */
        void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount);

        void onDownloadError(int what, Exception exception);

        /** progress in percent; fileCount: size of the whole file. */
        void onProgress(int what, int progress, long fileCount);

        void onFinish(int what, String filePath);

        void onCancel(int what);
    }

    /**
     * @param isRange     resume a download that stopped part way, if the server allows it
     * @param isDeleteOld download again even if the file is already there
     */
    public static void httpDownloadOneFile(String url, String fileFolder, String filename, boolean isRange,
                                           boolean isDeleteOld, final OnFileDownloadListener listener) {
        // The same id goes into every callback of this download.
        final int what = sWhat.incrementAndGet();
        final File dir = new File(fileFolder);
        final File target = new File(dir, filename);
        // Bytes of an unfinished download are kept beside the target until the download ends.
        final File partial = new File(dir, filename + ".part");
        // With isDeleteOld, both files are removed and the download starts from zero. Without it,
        // an existing target is reported as finished and no request is made, so onStart is never
        // called.
        if (isDeleteOld) {
            target.delete();
            partial.delete();
        } else if (target.isFile()) {
            sHandler.post(() -> listener.onFinish(what, target.getAbsolutePath()));
            return;
        }
        // Without isRange, any leftover part is discarded, so have is 0 and no Range header is
        // sent.
        if (!isRange) {
            partial.delete();
        }
        final long have = partial.isFile() ? partial.length() : 0;
        Request.Builder builder = new Request.Builder().url(url).get();
        // For example, a 1000-byte part sends "bytes=1000-".
        if (have > 0) {
            builder.header("Range", "bytes=" + have + "-");
        }
        OkHttpUtils.getInstance().getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call is reported as a cancel, not as an error.
                if (call.isCanceled()) {
                    sHandler.post(() -> listener.onCancel(what));
                } else {
                    sHandler.post(() -> listener.onDownloadError(what, e));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // A non-2xx reply or a missing body is thrown and reported by the catch below.
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("Download failed, HTTP " + response.code());
                    }
                    // Appends only on 206 Partial Content to a range request. A 200 reply carries
                    // the whole file, so the part is overwritten from byte 0.
                    final boolean resume = response.code() == 206 && have > 0;
                    final long start = resume ? have : 0;
                    // On a 206 reply the content length covers only the remaining bytes. For
                    // example, have 1000 and length 4000 give a total of 5000. An unknown length
                    // (-1) gives 0, which turns progress reports off.
                    final long total = body.contentLength() < 0 ? 0 : start + body.contentLength();
                    // An OkHttp reply has no NoHttp Headers object; the listener gets null.
                    sHandler.post(() -> listener.onStart(what, resume, start, null, total));
                    // The folder may not exist yet when the stream opens.
                    dir.mkdirs();
                    long done = start;
                    int lastPercent = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(partial, resume)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) {
                                // The arithmetic is done in long so done*100 cannot overflow. For
                                // example, 2500 of 5000 bytes gives 50, and a new report is posted
                                // only when the percent changes.
                                final int percent = (int) (done * 100 / total);
                                if (percent != lastPercent) {
                                    lastPercent = percent;
                                    sHandler.post(() -> listener.onProgress(what, percent, total));
                                }
                            }
                        }
                    }
                    // The rename runs only after the stream is closed, so the target appears only
                    // once the file is complete.
                    if (!partial.renameTo(target)) {
                        throw new IOException("Cannot move the download to " + target);
                    }
                    sHandler.post(() -> listener.onFinish(what, target.getAbsolutePath()));
                } catch (Exception e) {
                    // Cancelling during the read surfaces here as an exception; this check turns
                    // it into onCancel.
                    if (call.isCanceled()) {
                        sHandler.post(() -> listener.onCancel(what));
                    } else {
                        sHandler.post(() -> listener.onDownloadError(what, e));
                    }
                }
            }
        });
    }
}
