package com.qm.bitdata.pro.business.oneclickpurchasecoins.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AttachmentStore {

    /**
     * Copies srcPath to dstPath, making the destination's folders. Returns the number of bytes
     * copied, or -1 when the source is missing or the copy fails.
     */
    public static long copy(String srcPath, String dstPath) {
        File src = new File(srcPath);
        if (!src.isFile()) {
            return -1;
        }
        File dst = new File(dstPath);
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return -1;
        }
        long total = 0;
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                total += n;
            }
        } catch (IOException e) {
            return -1;
        }
        return total;
    }
}
