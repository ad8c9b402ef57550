/*
 * Static checks for phone numbers, postcodes, e-mail addresses, numeric passwords and blank text,
 * plus Android helpers for SIM-aware dialing, Wi-Fi MAC, app version code and network state. Phone
 * checks branch on a "+65" or "+86" prefix and use a stricter or looser pattern for each. Other
 * prefixes skip validation entirely. The class holds no state; each method works only on its
 * arguments and the system services it looks up.
 */
package com.qm.bitdata.pro.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidateUtils {

    public static final String AREA_CODE_CHINA = "+86";
    public static final String AREA_CODE_SINGAPORE = "+65";

    /**
     * Throwing here means the class cannot be used as an instance, even through reflection.
     */
    private ValidateUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 验证手机号
     */
    public static boolean isValidateMobileNo(String prefix, String phoneNum) {
        // Any other prefix is accepted unchecked, e.g. "+44" with any number returns true.
        if (!AREA_CODE_SINGAPORE.equals(prefix) && !AREA_CODE_CHINA.equals(prefix)) {
            return true;
        }
        // The Singapore number is joined as "+65-91234567", which the optional "+65-" group in
        // isSingapore matches, leaving exactly 8 digits.
        return (AREA_CODE_SINGAPORE.equals(prefix) && isSingapore(String.format("%s-%s", prefix, phoneNum)))
                || (AREA_CODE_CHINA.equals(prefix) && isMobileNO(phoneNum));
    }

    /**
     * After the same prefix gate, either check may pass for either prefix, e.g. "+65" with
     * "13812345678" fails isSingapore but passes isMobile.
     */
    public static boolean isValidateMobile(String countryName, String mobile) {
        if (!AREA_CODE_SINGAPORE.equals(countryName) && !AREA_CODE_CHINA.equals(countryName))
            return true;
        return (isSingapore(String.format("%s-%s", countryName, mobile))
                || isMobile(mobile));
    }

    public static boolean isMobileNO(String mobiles) {
        // Requires 11 characters: "1", one character from the bracket class, then nine digits,
        // e.g. "13812345678" matches.
        Pattern p = Pattern.compile("^1[0|3|4|5|6|7|8|9][0-9]\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    public static boolean isMobile(String s) {
        // Only the first character and the length are tested, so any 11-character string starting
        // with "1" returns true.
        if (s.length() >= 1) {
            if (s.startsWith("1") && s.length() == 11) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSingapore(String mobiles) {
        // Optional "+", optional "0", "65", optional "-", then exactly 8 digits; both
        // "+65-91234567" and "91234567" match.
        Pattern p = Pattern.compile("^(\\+?0?65\\-?)?\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * 验证邮政编码
     */
    public static boolean isZipNO(String zipString) {
        // Six digits with a non-zero first digit: "100000" matches, "012345" does not.
        String str = "^[1-9][0-9]{5}$";
        Pattern pattern = Pattern.compile(str);
        Matcher matcher = pattern.matcher(zipString);
        return matcher.matches();
    }

    /**
     * 拨打电话
     */
    public static void makePhoneCall(Context cxt, String phoneNo) {

        TelephonyManager tm = (TelephonyManager) cxt
                .getSystemService(Context.TELEPHONY_SERVICE);
        int state = tm.getSimState();
        // ACTION_DIAL only opens the dialer with the number filled in, and the user still presses
        // call, so no call is placed from here.
        switch (state) {
            // 检查没有SIM卡的情况
            case 1:

                Toast.makeText(cxt, "无SIM卡", Toast.LENGTH_LONG).show();
                break;

            // SIM卡就绪
            case 5:
                // 拨打电话
                cxt.startActivity(new Intent(Intent.ACTION_DIAL, Uri
                        .parse("tel:" + phoneNo)));

                break;
            default: // 状态未知
                Toast.makeText(cxt, "SIM卡被锁定或未知状态", Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Only the presence of "@" is checked, so "a@" is true and null is false.
     */
    public static boolean isEmail(String inStr) {
        if (inStr == null) {
            return false;
        }

        return inStr.contains("@");
    }


    /**
     * 密码验证：8-20位数字
     */
    public static boolean isPassword(String password) {
        // Null and empty input return false before the regex is compiled.
        if (password == null || "".equals(password)) {
            return false;
        }

        boolean isPassword = false;
        // Digits only, 8 to 20 of them: "12345678" passes, "1234567" and any string with a letter
        // fail.
        String expression = "^\\d{8,20}$";
        Pattern p = Pattern.compile(expression);
        Matcher m = p.matcher(password);
        if (m.matches()) {
            isPassword = true;
        }
        return isPassword;
    }


    /**
     * 获取手机Mac地址
     */
    public static String getMacAddress(Context context) {
        // The application context is used for the Wi-Fi service so the lookup does not hold on to
        // the caller's context.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

    /**
     * 获取版本号
     */
    public static int getVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        // Stays 0 when the package lookup throws, so callers get 0 instead of an exception.
        int versioncode = 0;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            versioncode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versioncode;
    }

    /**
     * 判断网络是否连接
     */
    public static boolean isNetworkConnected(Context context) {
        // A null context or a missing connectivity service returns false instead of throwing.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mConnectivityManager == null)
                return false;
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                // Uses isAvailable on the active network, so the result is false when there is no
                // active network at all.
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * 判断Wifi连接
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reads the Wi-Fi-type network specifically, whatever network is currently active.
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (info.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Null, "", the word "null" in any case, and strings made only of spaces, tabs, CR or LF all
     * count as empty.
     */
    public static boolean isEmpty(String text) {
        if (text == null || "".equals(text) || "null".equalsIgnoreCase(text)) {
            return true;
        }

        // The first character outside those four whitespace characters returns false, e.g. " \t"
        // is empty, " a" is not.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case ' ':
                case '\t':
                case '\r':
                case '\n':
                    break;
                default:
                    return false;
            }
        }

        return true;
    }
}
