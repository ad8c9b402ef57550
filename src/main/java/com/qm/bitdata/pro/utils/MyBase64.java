package com.qm.bitdata.pro.utils;

import android.util.Base64;

/**
 * Base64 in the shape of java.util.Base64 (getEncoder/getDecoder), on android.util.Base64, with
 * no line breaks.
 */
public class MyBase64 {

    private static final Encoder ENCODER = new Encoder();
    private static final Decoder DECODER = new Decoder();

    private MyBase64() {
    }

    public static Encoder getEncoder() {
        return ENCODER;
    }

    public static Decoder getDecoder() {
        return DECODER;
    }

    public static class Encoder {
        public String encodeToString(byte[] src) {
            return Base64.encodeToString(src, Base64.NO_WRAP);
        }
    }

    public static class Decoder {
        /**
         * Throws IllegalArgumentException when the text is not Base64.
         */
        public byte[] decode(String src) {
            return Base64.decode(src, Base64.NO_WRAP);
        }
    }
}
