// Stand-in for com.baidu.idl.face.platform.ui.utils.IntentUtils (Baidu face SDK, not served here):
// holds the last captured face image (Base64) so another screen can take it.
package com.baidu.idl.face.platform.ui.utils;

public class IntentUtils {

    private static final IntentUtils INSTANCE = new IntentUtils();

    private String bitmap;

    public static IntentUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void setBitmap(String base64) {
        this.bitmap = base64;
    }
}
