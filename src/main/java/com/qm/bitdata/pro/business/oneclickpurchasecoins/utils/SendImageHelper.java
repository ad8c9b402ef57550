package com.qm.bitdata.pro.business.oneclickpurchasecoins.utils;

import android.app.Activity;
import android.content.Intent;

import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.PickImageActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Hands the pictures picked in PickImageActivity to the sender, one file at a time.
 */
public class SendImageHelper {

    public interface Callback {
        void sendImage(File file, boolean isOrig);
    }

    /**
     * Reads PickImageActivity's result (its picked paths and whether the originals were asked
     * for) and calls the callback for each picked file that exists.
     */
    public static void sendImageAfterSelfImagePicker(Activity activity, Intent data, Callback callback) {
        ArrayList<String> paths = data.getStringArrayListExtra(PickImageActivity.RESULT_PHOTO_LIST);
        boolean isOrig = data.getBooleanExtra(PickImageActivity.RESULT_IS_ORIGINAL, false);
        if (paths == null) {
            return;
        }
        for (String path : paths) {
            File file = new File(path);
            if (file.isFile()) {
                callback.sendImage(file, isOrig);
            }
        }
    }
}
