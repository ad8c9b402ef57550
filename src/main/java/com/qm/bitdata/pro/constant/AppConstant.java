package com.qm.bitdata.pro.constant;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.qm.bitdata.pro.BuildConfig;
import com.qm.bitdata.pro.utils.AppConstantUtils;

/**
 * Values that depend on the build flavour. The Google flavour is recognised by APP_ID being
 * "YOUR_WECHAT_APP_ID"; this build is the "trading" flavour and carries its own id.
 */
public final class AppConstant {

    /**
     * WeChat app id of this flavour.
     */
    public static final String APP_ID = "YOUR_TRADING_WECHAT_APP_ID";

    private static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

    private AppConstant() {
    }

    public static String getWeChatId(Context context) {
        return APP_ID;
    }

    public static boolean isTradingVersion(Context context) {
        return "trading".equals(BuildConfig.FLAVOR);
    }

    public static String getBuglyId(Context context) {
        return BUGLY_APP_ID;
    }

    /**
     * The installed version name, or the build's own when the package manager does not know it.
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info.versionName != null) {
                return info.versionName;
            }
        } catch (Exception e) {
            // falls back below
        }
        return BuildConfig.VERSION_NAME;
    }

    /**
     * H5 page listing the red packets.
     */
    public static String getRedPakegeIndex(Context context) {
        return AppConstantUtils.getAvailableH5Url(context) + "redpacket/index";
    }

    /**
     * H5 page of the user's own red packets.
     */
    public static String getMyRedPakege(Context context) {
        return AppConstantUtils.getAvailableH5Url(context) + "redpacket/my";
    }

    /**
     * Title of the second sub chart of the K-line for its indicator type, with the periods that
     * KDataUtil computes it over.
     */
    public static String getThreeLable(int type) {
        switch (type) {
            case 10:
                return "MACD(12,26,9)";
            case 12:
                return "KDJ(9,3,3)";
            case 14:
                return "RSI(6,12,24)";
            case 16:
                return "TRIX(12,9)";
            default:
                return "";
        }
    }
}
