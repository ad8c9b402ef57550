/*
 * Writes a log file into XLogManager's log directory and starts the upload work. The test then
 * makes the connectivity service report the active network as online and validated, and calls
 * every registered network callback. Finally it waits until the upload request for the log appears
 * in the server's log.
 */
package com.qm.bitdata.launch;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.qm.bitdata.AppTestCase;
import com.qm.bitdata.pro.utils.XLogManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** The log upload that MainActivity starts: WorkManager runs LogUploadWork, which posts each log file. */
public class LogUploadTest extends AppTestCase {

    @Test
    public void theLogFilesArePostedThroughWorkManager() throws IOException {
        File dir = new File(XLogManager.getInstance(context).getLogFileDir());
        // The directory may not exist yet in a fresh test sandbox, so it is created before the
        // file is written.
        dir.mkdirs();
        try (FileWriter log = new FileWriter(new File(dir, "app.log"))) {
            log.write("a line of log\n");
        }
        // Counting first means only requests after this point are searched for the upload.
        int before = server.requests().size();
        XLogManager.getInstance(context).startUploadWork();
        // The system tells the network listeners that the device is online (Robolectric never does).
        idle(200);
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        Network network = connectivity.getActiveNetwork();
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        // Both INTERNET and VALIDATED are added, so listeners that check either capability see the
        // network as usable.
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(network, online);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(network);
            callback.onCapabilitiesChanged(network, online);
        }
        // The upload runs in the background after the callbacks fire, so its request is polled
        // for.
        waitUntil("the log upload", () -> server.requests().subList(before, server.requests().size()).contains("POST system/upload-log"));
    }
}
