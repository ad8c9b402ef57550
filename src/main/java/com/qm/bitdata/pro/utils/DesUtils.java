package com.qm.bitdata.pro.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;

/**
 * DES helpers. Cipher texts are Base64 without line breaks.
 * <ul>
 * <li>encrypt3DES/decrypt3DES: Triple DES (DESede/ECB/PKCS5Padding) with the app's own key, for
 * data kept on the device (the wallet mnemonic).</li>
 * <li>decrypt: DES/ECB/PKCS5Padding with the given key, whose first 8 UTF-8 bytes are the DES
 * key; used for the API secret the server sends back signed for this session.</li>
 * </ul>
 */
public class DesUtils {

    /**
     * 24-byte key of the data kept on the device.
     */
    private static final byte[] LOCAL_KEY = "qm.bitdata.pro#local-key".getBytes(StandardCharsets.UTF_8);

    private DesUtils() {
    }

    /**
     * Encrypts text with the app's key. A failure gives "".
     */
    public static String encrypt3DES(String text) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DESede")
                    .generateSecret(new DESedeKeySpec(LOCAL_KEY)));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            L.e("DesUtils", "encrypt3DES: " + e);
            return "";
        }
    }

    /**
     * Decrypts what encrypt3DES made. A failure gives "".
     */
    public static String decrypt3DES(String text) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DESede")
                    .generateSecret(new DESedeKeySpec(LOCAL_KEY)));
            return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            L.e("DesUtils", "decrypt3DES: " + e);
            return "";
        }
    }

    /**
     * Decrypts a DES cipher text with key (at least 8 characters). Throws when the text or the
     * key is wrong.
     */
    public static String decrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }
}
