package com.qm.bitdata.pro.business.oneclickpurchasecoins.utils;

import java.util.UUID;

public class StringUtil {

    /**
     * A random UUID without its dashes: 32 hex characters, used for unique file names.
     */
    public static String get32UUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
