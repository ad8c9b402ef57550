package com.qm.bitdata.pro.business.oneclickpurchasecoins.utils;

import android.content.Context;

public class IdHelper {

    /**
     * The string resource named resName, or resName itself when there is none.
     */
    public static String getString(Context context, String resName) {
        int id = context.getResources().getIdentifier(resName, "string", context.getPackageName());
        return id == 0 ? resName : context.getString(id);
    }
}
