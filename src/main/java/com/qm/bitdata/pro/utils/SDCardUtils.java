package com.qm.bitdata.pro.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's folders for downloads, pictures and other files. They live in the app-specific
 * external storage, or in the internal files folder when that is not available. appContext is
 * set by the Application at start.
 */
public class SDCardUtils {

    public static Context appContext;

    private SDCardUtils() {
    }

    /**
     * Root of the app's own external folder.
     */
    public static File getExternalDir() {
        File dir = appContext.getExternalFilesDir(null);
        if (dir == null) {
            dir = appContext.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getDownloadDir() {
        return typeDir(Environment.DIRECTORY_DOWNLOADS);
    }

    public static File getPicturesDir() {
        return typeDir(Environment.DIRECTORY_PICTURES);
    }

    private static File typeDir(String type) {
        File dir = appContext.getExternalFilesDir(type);
        if (dir == null) {
            dir = new File(appContext.getFilesDir(), type);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
