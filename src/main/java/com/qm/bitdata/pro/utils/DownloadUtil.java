/*
 * Fetches a file over HTTP with one shared OkHttp client and saves it under a target name, handing
 * the caller's report item back through the listener. download builds the request and enqueues it.
 * The response callback streams the body into a sibling ".part" file, reporting percent as bytes
 * arrive, and then moves that file to the target name.
 */
package com.qm.bitdata.pro.utils;

import com.qm.bitdata.pro.business.information.modle.ResearchReportModle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a report file in the background. The listener is called on the download thread.
 */
public class DownloadUtil {

    private static DownloadUtil instance;

    private final OkHttpClient client = new OkHttpClient();

    public interface OnDownloadListener {
        void onDownloadSuccess(ResearchReportModle.ModleData modle);

        /**
         * Percent done, 0 to 100.
         */
        void onDownloading(int progress);

        void onDownloadFailed(ResearchReportModle.ModleData modle);
    }

    private DownloadUtil() {
    }

    /**
     * Synchronized so that callers on different threads get the same instance, and so every
     * download shares one client.
     */
    public static synchronized DownloadUtil get() {
        if (instance == null) {
            instance = new DownloadUtil();
        }
        return instance;
    }

    /**
     * Saves url as saveDir/fileName. The file appears only when complete; modle is handed back
     * to the listener.
     */
    public void download(String url, String saveDir, String fileName, final OnDownloadListener listener,
                         final ResearchReportModle.ModleData modle) {
        final File target = FileUtils.getFile(saveDir, fileName);
        // Bytes go to fileName plus ".part" in the target's folder, so the target never holds a
        // half-written file; report.pdf is written as report.pdf.part first.
        final File part = new File(target.getParentFile(), fileName + ".part");
        Request request;
        try {
            // Builder.url throws on a malformed URL; the failure is then reported at once on the
            // caller's thread, before any network call.
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            listener.onDownloadFailed(modle);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                L.e("DownloadUtil", "download: " + e);
                listener.onDownloadFailed(modle);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        listener.onDownloadFailed(modle);
                        return;
                    }
                    // contentLength is -1 when the server sends no length, and then no progress is
                    // reported.
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(part)) {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            if (total > 0) {
                                // Multiplying before dividing keeps the long arithmetic exact:
                                // 4096 of 8192 bytes gives 4096 * 100 / 8192 = 50.
                                listener.onDownloading((int) (done * 100 / total));
                            }
                        }
                    }
                    // File.renameTo may not replace an existing file on every platform, so an old
                    // target is removed first.
                    if (target.exists()) {
                        target.delete();
                    }
                    if (!part.renameTo(target)) {
                        listener.onDownloadFailed(modle);
                        return;
                    }
                    listener.onDownloadSuccess(modle);
                } catch (Exception e) {
                    L.e("DownloadUtil", "download: " + e);
                    // Removes the partial file when streaming or the listener throws.
                    part.delete();
                    listener.onDownloadFailed(modle);
                }
            }
        });
    }
}
