// Stand-in for cn.jpush.im.android.api.content.ImageContent (JMessage SDK, not served here): an
// image message content backed by a local file. There is no server copy, so the local file is
// both the original and the thumbnail, and downloadOriginImage hands back that file.
package cn.jpush.im.android.api.content;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.ImStore;
import cn.jpush.im.android.api.model.Message;

public class ImageContent extends MessageContent {

    public abstract static class CreateImageContentCallback {
        public abstract void gotResult(int responseCode, String responseMessage, ImageContent imageContent);
    }

    private final String localPath;
    private final String localThumbnailPath;
    private final int width;
    private final int height;

    public ImageContent(File image) throws FileNotFoundException {
        if (image == null || !image.isFile()) {
            throw new FileNotFoundException(image == null ? "null" : image.getPath());
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image.getAbsolutePath(), bounds);
        this.contentType = ContentType.image;
        this.localPath = image.getAbsolutePath();
        this.localThumbnailPath = localPath;
        this.width = bounds.outWidth;
        this.height = bounds.outHeight;
    }

    ImageContent(String localPath, String localThumbnailPath, int width, int height) {
        this.contentType = ContentType.image;
        this.localPath = localPath;
        this.localThumbnailPath = localThumbnailPath;
        this.width = width;
        this.height = height;
    }

    /** Builds the content from a file; the callback runs on the main thread. */
    public static void createImageContentAsync(final File image, final CreateImageContentCallback callback) {
        try {
            final ImageContent content = new ImageContent(image);
            ImStore.post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(ImStore.OK, "Success", content);
                }
            });
        } catch (final FileNotFoundException e) {
            ImStore.post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(ImStore.ERR_FILE_NOT_FOUND, "Attached file not found: " + e.getMessage(), null);
                }
            });
        }
    }

    /** Saves the bitmap as a JPEG in the app's cache and builds the content from that file. */
    public static void createImageContentAsync(Bitmap bitmap, final CreateImageContentCallback callback) {
        File file = null;
        if (bitmap != null && ImStore.context() != null) {
            File dir = new File(ImStore.context().getCacheDir(), "jmessage_images");
            dir.mkdirs();
            file = new File(dir, "img_" + System.currentTimeMillis() + "_" + bitmap.hashCode() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    file = null;
                }
            } catch (IOException e) {
                file = null;
            }
        }
        if (file == null) {
            ImStore.post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(ImStore.ERR_CREATE_IMAGE, "Create image content failed.", null);
                }
            });
            return;
        }
        createImageContentAsync(file, callback);
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getLocalThumbnailPath() {
        return localThumbnailPath;
    }

    /** Hands the original image file to the callback (on the main thread), if it is still there. */
    public void downloadOriginImage(Message message, DownloadCompletionCallback callback) {
        ImStore.completeDownload(message, localPath == null ? null : new File(localPath), callback);
    }

    @Override
    public JSONObject toJsonObject() throws JSONException {
        return super.toJsonObject().put("localPath", localPath).put("localThumbnailPath", localThumbnailPath)
                .put("width", width).put("height", height);
    }

    @Override
    public String toString() {
        return "ImageContent{localPath=" + localPath + ", " + width + "x" + height + "}";
    }
}
