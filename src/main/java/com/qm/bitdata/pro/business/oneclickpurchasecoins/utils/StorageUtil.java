package com.qm.bitdata.pro.business.oneclickpurchasecoins.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * Where the chat keeps its files: a root folder (the given one, or the app's external files
 * folder, or its internal files folder) with one sub-folder per StorageType.
 */
public class StorageUtil {

    private static String sRoot;

    /**
     * Sets the root folder; a null or empty rootPath picks the app's own folder.
     */
    public static void init(Context context, String rootPath) {
        if (!TextUtils.isEmpty(rootPath)) {
            sRoot = rootPath.endsWith("/") ? rootPath : rootPath + "/";
        } else {
            File dir = context.getExternalFilesDir(null);
            if (dir == null) {
                dir = context.getFilesDir();
            }
            sRoot = dir.getAbsolutePath() + "/";
        }
        for (StorageType type : StorageType.values()) {
            new File(sRoot + type.getStoragePath()).mkdirs();
        }
    }

    /**
     * The full path of fileName in the folder of the given type; the folder is made if missing.
     * Before init the path is relative to the working folder.
     */
    public static String getWritePath(String fileName, StorageType type) {
        String dir = (sRoot == null ? "" : sRoot) + type.getStoragePath();
        new File(dir).mkdirs();
        return dir + fileName;
    }

    /**
     * The public pictures folder, without a trailing separator.
     */
    public static String getSystemImagePath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
    }
}
