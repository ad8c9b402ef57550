package com.qm.bitdata.pro.utils;

import android.util.Base64;

import org.bitcoinj.core.Sha256Hash;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * Hashing, and the symmetric encryption of the exchange API keys kept on the device.
 * <p>
 * encryptMode/decryptMode use Triple DES (DESede/ECB/PKCS5Padding). The key text's UTF-8 bytes
 * fill a 24-byte key, cut or padded with zeros. The cipher text is Base64 without line breaks.
 */
public class EncodeUtil {

    private static final String ALGORITHM = "DESede";
    private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";

    private EncodeUtil() {
    }

    /**
     * MD5 of the UTF-8 bytes of str, as 32 upper-case hex digits. Null gives "".
     */
    public static String md5(String str) {
        if (str == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            L.e("EncodeUtil", "md5: " + e);
            return "";
        }
    }

    /**
     * SHA-256 of the UTF-8 bytes of str, as 64 lower-case hex digits: the form in which the fund
     * and wallet passwords are kept.
     */
    public static String sha256(String str) {
        return Sha256Hash.of(str.getBytes(StandardCharsets.UTF_8)).toString();
    }

    /**
     * Encrypts text with key. Null or empty text, or a failure, gives "".
     */
    public static String encryptMode(String text, String key) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance(ALGORITHM)
                    .generateSecret(new DESedeKeySpec(keyBytes(key))));
            byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            L.e("EncodeUtil", "encryptMode: " + e);
            return "";
        }
    }

    /**
     * Decrypts what encryptMode made with the same key. Null or empty text, text that is not
     * such a cipher text, or a wrong key gives "".
     */
    public static String decryptMode(String text, String key) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance(ALGORITHM)
                    .generateSecret(new DESedeKeySpec(keyBytes(key))));
            byte[] out = cipher.doFinal(Base64.decode(text, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            L.e("EncodeUtil", "decryptMode: " + e);
            return "";
        }
    }

    private static byte[] keyBytes(String key) {
        byte[] result = new byte[24];
        if (key != null) {
            byte[] bytes = key.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(bytes, 0, result, 0, Math.min(bytes.length, result.length));
        }
        return result;
    }
}
