/*
 * Checks and requests runtime permissions, then sorts the system's answer into a granted list and
 * a denied list. requestPermissions goes straight to the granted callback when nothing is missing.
 * Otherwise the host's result callback must pass its arguments to onRequestPermissionsResult.
 */
package com.qm.bitdata.pro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission requests. The host (an Activity or a Fragment) forwards its
 * onRequestPermissionsResult to {@link #onRequestPermissionsResult}, which reports the granted
 * and the denied permissions to each receiver that implements {@link PermissionCallbacks}.
 */
public class PermissionUtils {

    /**
     * Through onRequestPermissionsResult each method is called only with a non-empty list; the
     * immediate grant in requestPermissions passes a copy of the requested array, empty if that
     * array was.
     */
    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    private PermissionUtils() {
    }

    /**
     * Asks the user for the permissions not granted yet. When all are granted already, the host
     * is told at once through onPermissionsGranted, if it implements PermissionCallbacks.
     */
    public static void requestPermissions(Object host, String[] perms, int requestCode) {
        // A Fragment without a context, or a host that is neither Fragment nor Context, makes the
        // call return without asking.
        Context context = host instanceof Fragment ? ((Fragment) host).getContext()
                : host instanceof Context ? (Context) host : null;
        if (context == null) {
            return;
        }
        if (hasPermissions(context, perms)) {
            if (host instanceof PermissionCallbacks) {
                ((PermissionCallbacks) host).onPermissionsGranted(requestCode, new ArrayList<>(Arrays.asList(perms)));
            }
            return;
        }
        // A Context that is not an Activity, such as the application, gets neither a request nor a
        // callback here.
        if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(perms, requestCode);
        } else if (host instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) host, perms, requestCode);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // Permissions without a matching result, as when grantResults is shorter, count as
            // denied; a cancelled request with empty arrays triggers no callback.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // Every receiver gets the same two list objects, granted before denied, so a change one
        // receiver makes is seen by the next.
        for (Object receiver : receivers) {
            if (!(receiver instanceof PermissionCallbacks)) {
                continue;
            }
            PermissionCallbacks callbacks = (PermissionCallbacks) receiver;
            if (!granted.isEmpty()) {
                callbacks.onPermissionsGranted(requestCode, granted);
            }
            if (!denied.isEmpty()) {
                callbacks.onPermissionsDenied(requestCode, denied);
            }
        }
    }

    private static boolean hasPermissions(Context context, String[] perms) {
        // Stops at the first missing permission; an empty array counts as all granted.
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
