/*
 * Logs the action of each received package broadcast, writing a distinct debug message for package
 * added, removed and replaced, and only the action line for anything else.
 */
package com.qm.bitdata.pro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

/**
 * Package Installation and Uninstallation Broadcast Receiver
 */
public class InstallUninstallBroadcastReceiver extends BroadcastReceiver {

    private final String TAG = "bitdatas";

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, "lalalalala", Toast.LENGTH_LONG);
        // Constant-first equals lets a null action fall through every branch without error.
        String action = intent.getAction();
        Log.d(TAG, "action=====" + action);
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            Log.d(TAG, "应用程序安装了，需要进行该应用安全扫描吗");
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            Log.d(TAG, "应用程序卸载了，需要清理垃圾有缓存吗");
        } else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            Log.d(TAG, "应用程序覆盖了");
        }
    }
}
