// Stand-in for com.baidu.idl.face.platform.model.ImageInfo (Baidu face SDK, not served here): one
// captured face image, Base64-encoded.
package com.baidu.idl.face.platform.model;

public class ImageInfo {

    private final String base64;

    public ImageInfo(String base64) {
        this.base64 = base64;
    }

    public String getBase64() {
        return base64;
    }
}
