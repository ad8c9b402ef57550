package com.qm.bitdata.pro.gesture.util;

import com.qm.bitdata.pro.gesture.view.LockPatternView;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

/**
 * Stores a gesture as the SHA-1 hash of its cells (each cell as the byte row * 3 + column, in
 * drawing order), and checks a drawing against such a hash.
 */
public class LockPatternUtil {

    private LockPatternUtil() {
    }

    public static byte[] patternToHash(List<LockPatternView.Cell> pattern) {
        if (pattern == null) {
            return null;
        }
        byte[] bytes = new byte[pattern.size()];
        for (int i = 0; i < pattern.size(); i++) {
            LockPatternView.Cell cell = pattern.get(i);
            bytes[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
        }
        try {
            return MessageDigest.getInstance("SHA-1").digest(bytes);
        } catch (Exception e) {
            return bytes;
        }
    }

    /**
     * Whether the drawing matches the stored hash. No stored hash matches nothing.
     */
    public static boolean checkPattern(List<LockPatternView.Cell> pattern, byte[] password) {
        if (pattern == null || password == null) {
            return false;
        }
        return Arrays.equals(patternToHash(pattern), password);
    }
}
