// Stand-in for com.baidu.idl.face.platform.FaceSDKManager (Baidu face liveness SDK, not served
// here). The SDK only starts with a licence issued for the app, which this stand-in cannot
// check, so initialize always reports initFailure (on the main thread): a missing licence file,
// or a licence that could not be verified. The config is kept for the capture screen.
package com.baidu.idl.face.platform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;

import com.baidu.idl.face.platform.listener.IInitCallback;

public class FaceSDKManager {

    /** The licence file named is not among the app's assets. */
    public static final int ERROR_LICENSE_FILE_NOT_FOUND = 1;
    /** The licence could not be verified. */
    public static final int ERROR_LICENSE_NOT_VERIFIED = 2;

    private static final FaceSDKManager INSTANCE = new FaceSDKManager();

    private FaceConfig faceConfig = new FaceConfig();

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    public synchronized FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public synchronized void setFaceConfig(FaceConfig config) {
        this.faceConfig = config;
    }

    public void initialize(Context context, String licenseId, String licenseFileName, final IInitCallback callback) {
        boolean found;
        try (InputStream in = context.getAssets().open(licenseFileName)) {
            found = true;
        } catch (IOException e) {
            found = false;
        }
        final int code = found ? ERROR_LICENSE_NOT_VERIFIED : ERROR_LICENSE_FILE_NOT_FOUND;
        final String msg = found ? "licence " + licenseId + " could not be verified"
                : "licence file not found: " + licenseFileName;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.initFailure(code, msg);
            }
        });
    }

    /** Puts the config back to its defaults. */
    public synchronized void release() {
        faceConfig = new FaceConfig();
    }
}
