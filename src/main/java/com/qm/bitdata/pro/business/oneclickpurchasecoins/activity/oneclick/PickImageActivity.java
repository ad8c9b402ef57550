package com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.qm.bitdata.pro.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick pictures from the device for the chat. The pictures are copied next to the
 * given output path (the first one to that path), and the activity finishes with RESULT_OK and
 * "from_local" true, the copies' paths in RESULT_PHOTO_LIST and RESULT_IS_ORIGINAL.
 */
public class PickImageActivity extends Activity {

    public static final int FROM_LOCAL = 1;
    public static final String RESULT_FROM_LOCAL = "from_local";
    public static final String RESULT_PHOTO_LIST = "photo_list";
    public static final String RESULT_IS_ORIGINAL = "is_original";

    private static final String EXTRA_FROM = "from";
    private static final String EXTRA_OUT_PATH = "out_path";
    private static final String EXTRA_MULTI_SELECT = "multi_select";
    private static final String EXTRA_MAX = "max";
    private static final String EXTRA_SUPPORT_ORIGINAL = "support_original";
    private static final int REQUEST_PICK = 1;

    /**
     * @param from              FROM_LOCAL: the device's pictures
     * @param outPath           where the (first) picked picture is copied
     * @param isMultiSelect     whether several pictures may be picked
     * @param max               the most pictures taken
     * @param isSupportOriginal whether the pictures go out at full size
     * @param needCrop          cropping is not offered: callers pass false
     * @param outputX           crop width, unused without crop
     * @param outputY           crop height, unused without crop
     */
    public static void start(Activity activity, int requestCode, int from, String outPath, boolean isMultiSelect,
                             int max, boolean isSupportOriginal, boolean needCrop, int outputX, int outputY) {
        Intent intent = new Intent(activity, PickImageActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_OUT_PATH, outPath);
        intent.putExtra(EXTRA_MULTI_SELECT, isMultiSelect);
        intent.putExtra(EXTRA_MAX, max);
        intent.putExtra(EXTRA_SUPPORT_ORIGINAL, isSupportOriginal);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra(EXTRA_MULTI_SELECT, false));
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (Exception e) {
            Toast.makeText(this, R.string.chat_no_picture_app, Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            int max = Math.max(1, getIntent().getIntExtra(EXTRA_MAX, 1));
            String outPath = getIntent().getStringExtra(EXTRA_OUT_PATH);
            List<Uri> uris = pickedUris(data);
            for (int i = 0; i < uris.size() && paths.size() < max; i++) {
                String path = i == 0 ? outPath : outPath + "_" + i + ".jpg";
                if (copy(uris.get(i), path)) {
                    paths.add(path);
                }
            }
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putExtra(RESULT_FROM_LOCAL, getIntent().getIntExtra(EXTRA_FROM, FROM_LOCAL) == FROM_LOCAL);
            result.putStringArrayListExtra(RESULT_PHOTO_LIST, paths);
            result.putExtra(RESULT_IS_ORIGINAL, getIntent().getBooleanExtra(EXTRA_SUPPORT_ORIGINAL, false));
            setResult(RESULT_OK, result);
        }
        finish();
    }

    private static List<Uri> pickedUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    private boolean copy(Uri uri, String path) {
        if (uri == null || path == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            file.delete();
            return false;
        }
    }
}
