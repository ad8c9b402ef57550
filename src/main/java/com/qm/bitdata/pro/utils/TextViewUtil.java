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
        // Adds the underline flag to the existing paint flags, and then anti-alias is added
        // as well.
        view.getPaint().setFlags(view.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        view.getPaint().setAntiAlias(true);
    }

    /**
     * 去掉下划线
     *
     * @param view
     */
    public static void removeLine(TextView view) {
        // Clears only the underline flag; other paint flags are kept.
        view.getPaint().setFlags(view.getPaint().getFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
    }

}
