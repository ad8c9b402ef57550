/*
 * Loads fonts from the app's assets through the application context and keeps them in static
 * fields. The Impact face is created only by init, so getTypeFace returns null until init runs,
 * and each init call loads it again. The two Roboto faces are created on their first getter call
 * and reused afterwards.
 */
package com.qm.bitdata.pro.utils;

import android.content.Context;
import android.graphics.Typeface;

public class TypeFaceUtils {

    private static Typeface impactTypeFace;
    private static Typeface typeFaceRobotoRegular;
    private static Typeface typeFaceRobotoMedium;


    public static void init(Context context) {
        impactTypeFace = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "Impact.ttf");
    }


    public static Typeface getTypeFace() {
        return impactTypeFace;
    }

    public static Typeface getTypeFaceRobotoRegular(Context context) {
        if (typeFaceRobotoRegular == null) {
            typeFaceRobotoRegular = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "Roboto-Regular.ttf");
        }
        return typeFaceRobotoRegular;
    }

    public static Typeface getTypeFaceRobotoMedium(Context context) {
        if (typeFaceRobotoMedium == null) {
            typeFaceRobotoMedium = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "Roboto-Medium.ttf");
        }
        return typeFaceRobotoMedium;
    }


}
