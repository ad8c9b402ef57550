package com.qm.bitdata.pro.utils;

import android.graphics.Paint;
import android.widget.TextView;

public class TextViewUtil {

    /**
     * 加下划线
     *
     * @param view
     */
    public static void addLine(TextView view) {
        // setFlags replaces every paint flag, including fake bold, and then anti-alias is added
        // back.
        view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        view.getPaint().setAntiAlias(true);
    }

    /**
     * 去掉下划线
     *
     * @param view
     */
    public static void removeLine(TextView view) {
        // Also clears anti-alias and fake bold.
        view.getPaint().setFlags(0);
    }

}
