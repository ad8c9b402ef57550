/*
 * Opens the system camera with an output file this activity chooses, then reports to its caller
 * and finishes, showing no UI of its own. onCreate builds a unique temp .jpg path, gives the
 * camera a FileProvider uri with read and write grants, and onActivityResult checks that file. The
 * path is kept in mPath and in the saved instance state, so a recreated activity still knows which
 * file to check. A failed launch, or a missing or empty photo, ends in RESULT_CANCELED, and an
 * empty file is deleted.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.utils.StorageType;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.utils.StorageUtil;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.utils.StringUtil;

import java.io.File;

/**
 * Takes a photo with the device's camera app for the chat. On success it finishes with result
 * code RESULT_TAKE_PHOTO (99) and the photo's path in the "take_photo" extra; otherwise with
 * RESULT_CANCELED.
 */
public class CameraActivity extends Activity {

    public static final int RESULT_TAKE_PHOTO = 99;
    public static final String EXTRA_TAKE_PHOTO = "take_photo";
    /**
     * Results for any other request code are ignored, and the activity then stays open.
     */
    private static final int REQUEST_CAPTURE = 1;
    private static final String STATE_PATH = "path";

    private String mPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When restored, the camera request is still pending, so onCreate only reloads the path
        // and must not start a second camera.
        if (savedInstanceState != null) {
            mPath = savedInstanceState.getString(STATE_PATH);
            return;
        }
        // A 32-character UUID name gives each shot its own temp file, so two photos never
        // overwrite each other.
        mPath = StorageUtil.getWritePath(StringUtil.get32UUID() + ".jpg", StorageType.TYPE_TEMP);
        // getUriForFile works only if this authority, the package name plus ".fileProvider",
        // equals the provider's declared authority.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", new File(mPath));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (Exception e) {
            Toast.makeText(this, R.string.chat_no_camera, Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_PATH, mPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        File photo = mPath == null ? null : new File(mPath);
        // length() is 0 for a file that doesn't exist as well as an empty one. A camera that
        // returns RESULT_OK without writing is therefore treated as cancelled.
        if (resultCode == RESULT_OK && photo != null && photo.length() > 0) {
            setResult(RESULT_TAKE_PHOTO, new Intent().putExtra(EXTRA_TAKE_PHOTO, mPath));
        } else {
            if (photo != null) {
                // Removes the empty or unused temp file so failed shots don't pile up in temp
                // storage.
                photo.delete();
            }
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
