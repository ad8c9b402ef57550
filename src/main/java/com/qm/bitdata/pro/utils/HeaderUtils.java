/*
 * Builds the common HTTP headers for the app's requests from device, locale, version, time and
 * login values, and also sets push tags and opens notification settings. setHeader gathers a
 * hashed ANDROID_ID formatted like a UUID, a language code, network type, version name and code, a
 * local timestamp with hour offset, a unit setting and a user agent. It adds Authorization when
 * logged in and registers everything as OkHttpUtils common headers. getLaguage and putTag resolve
 * the language the same way from the SPUtils "language" and "country" keys, which default to the
 * device locale. Time zone helpers format offsets as strings.
 */
package com.qm.bitdata.pro.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import cn.jpush.android.api.JPushInterface;

import com.bradebex.okhttp.OkHttpUtils;
import com.bradebex.okhttp.model.HttpHeaders;
import com.qm.bitdata.pro.constant.AppConstant;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

public class HeaderUtils {
    public static String getAndroidId(Context context) {
        String androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        L.e("HeaderUtils", "androidID:" + androidID);
        return androidID;
    }

    /**
     * For example, language "zh" with country "TW" returns "zh-TW" and stores "TW", and later
     * calls then match on "TW" whatever the country. "zh" with any other country gives "zh-CN".
     * Anything else, such as "fr", gives "en-US" and stores "en", which then keeps returning
     * "en-US".
     */
    public static String getLaguage(Context context) {
        String language = SPUtils.get(context, "language", Locale.getDefault().getLanguage()).toString();
        String country = SPUtils.get(context, "country", Locale.getDefault().getCountry()).toString();

        if ((language.contains("zh") && country.equals("TW")) || language.contains("TW")) {
            SPUtils.put(context, "language", "TW");
            return "zh-TW";
        } else if (language.contains("zh")) {
            SPUtils.put(context, "language", "zh");
            return "zh-CN";
        } else {
            SPUtils.put(context, "language", "en");
            return "en-US";
        }
    }

    public static void putTag(Context context, String tag) {
        if (TextUtils.isEmpty(tag)) {
            // An empty or null tag falls back to the default comma-separated list of push groups.
            tag = "push_status,push_disturb,push_market,push_change";
        }
        String language = SPUtils.get(context, "language", Locale.getDefault().getLanguage()).toString();
        String country = SPUtils.get(context, "country", Locale.getDefault().getCountry()).toString();

        Set<String> sets = new HashSet<>();
        String va = "";
        // Resolves the language like getLaguage, but only the Traditional Chinese case writes back
        // to preferences.
        if ((language.contains("zh") && country.equals("TW")) || language.contains("TW")) {
            SPUtils.put(context, "language", "TW");
            va = "zh-TW";
        } else if (language.contains("zh")) {
            va = "zh-CN";
        } else {
            va = "en-US";
        }
        // The set holds the MD5 of the language code plus each comma-separated group. For example,
        // tag "a,b" under zh-CN gives {md5("zh-CN"), "a", "b"}, and duplicates collapse in the
        // HashSet.
        sets.add(StringUtils.md5(va));
        if (tag.contains(",")) {
            String[] gro = tag.split(",");
            for (String group : gro) {
                sets.add(group);
            }
        } else {
            sets.add(tag);
        }
        // The whole set is sent to JPush with sequence number 0.
        JPushInterface.setTags(context, 0, sets);
    }

    /**
     * 获取当前的时区， 直接返回当前时区偏移量，+08:00 的形式返回。
     *
     * @return String
     */
    public static String getCurrentTimeZone() {
        // 创建一个 GMT 偏移量的字符串
        return createGmtOffsetString(false, true,
                TimeZone.getDefault().getRawOffset());
    }

    /**
     * 创建 GMT 偏移量字符串. 参数offsetMillis控制偏移的大小
     *
     * @param includeGmtPrefix 字符串前缀 - 是否加上 "GMT" ?
     * @param includeMinuteSeparator 分钟之间的间隔 - 是否在小时和分中间添加":"分隔符
     * @param offsetMillis  计算小时和分的偏移量
     * @return timeString 字符串 - 将字符串的格式转化为 "GMT-08:00" or "-0800"字符串返回
     */
    public static String createGmtOffsetString(boolean includeGmtPrefix, boolean includeMinuteSeparator, int offsetMillis) {
        // Integer division drops leftover seconds. For example, 19800000 ms gives 330 minutes, and
        // -12600000 ms gives -210, which becomes sign '-' and 210.
        int offsetMinutes = offsetMillis / 60000;

        //负偏移取绝对值并使用'-'号
        char sign = '+';
        if (offsetMinutes < 0) {
            sign = '-';
            offsetMinutes = -offsetMinutes;
        }
        //分配 容量为9的 StringBuilder对象 ，存放字符串信息
        StringBuilder builder = new StringBuilder(9);
        if (includeGmtPrefix) {
            //将 "GMT" 添加到字符串 StringBuilder末尾
            builder.append("GMT");
        }


        builder.append(sign);

        // For 330 minutes the hours are 5, padded to "05", and the minutes 30, giving "+05:30", or
        // "GMT+05:30" with the prefix.
        appendNumber(builder, 2, offsetMinutes / 60);
        if (includeMinuteSeparator) {
            builder.append(':');
        }
        appendNumber(builder, 2, offsetMinutes % 60);
        return builder.toString();
    }

    /**
     * 将小时和分的值拼接到字符串，在前面补上0.
     *
     * @param builder  StringBuilder
     * @param count  数量
     * @param value  int的值
     *
     */
    private static void appendNumber(StringBuilder builder, int count, int value) {
        //将 偏移后的value值 转化成 String 类型
        String string = Integer.toString(value);
        //循环 补0
        for (int i = 0; i < count - string.length(); i++) {
            //将0 添加到StringBuilder 末尾
            builder.append('0');
        }
        //将 string 添加到 StringBuilder末尾
        builder.append(string);
    }


    public static String getVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // From Android P on, the long version code is read. Older versions use the int
            // versionCode. If the package is not found, the method returns "".
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return String.valueOf(pi.getLongVersionCode());
            } else {
                return pi.versionCode + "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getCurrentTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String cuttentTime = format.format(new Date());
        // Local time in the pattern yyyy-MM-ddTHH:mm:ss, followed by "GMT" and the whole-hour
        // offset, for example "GMT8" or "GMT-5".
        return cuttentTime.replace(" ", "T") + "GMT" + getTimeZone();
    }

    public static String getTimeZone() {
        // getOffset includes daylight saving at the current instant, unlike the raw offset used by
        // getCurrentTimeZone. Division truncates, so +5:30 becomes "5".
        int offset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
        return (offset / (60 * 60 * 1000)) + "";
    }


    /**
     * Expects at most 32 characters, such as an MD5 hex string whose leading zeros were dropped.
     * Shorter input is left-padded with "0" until it is 32 characters, then split 8-4-4-4-12 with
     * hyphens.
     */
    public static String fillMD5(String md5) {
        if (md5.length() != 32) {
            md5 = fillMD5("0" + md5);
        }
        return md5.substring(0, 8) + "-" + md5.substring(8, 12)
                + "-" + md5.substring(12, 16) + "-" + md5.substring(16, 20) + "-"
                + md5.substring(20, md5.length());
    }

    /**
     * 获取app版本号versionName
     *
     * @param context context
     * @return versionName
     */
    public static String getVersionName(Context context) {
        // A null context, or a lookup that fails, returns "".
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo;
            String versionName = "";
            try {
                packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                versionName = packageInfo.versionName;
                return versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static HttpHeaders setHeader(Context context) {
        HttpHeaders headers = new HttpHeaders();
        // Sends "true" or "false" depending on whether AppConstant.APP_ID equals the fixed string.
        headers.put("isGoogle", String.valueOf(AppConstant.APP_ID.equals("YOUR_WECHAT_APP_ID")));
        // ANDROID_ID is hashed by StringUtils.md5 and then hyphenated by fillMD5.
        headers.put("x-uuid", HeaderUtils.fillMD5(StringUtils.md5(HeaderUtils.getAndroidId(context))));
        headers.put("x-bundle", context.getPackageName());
        headers.put("x-lang", HeaderUtils.getLaguage(context));
        headers.put("x-net", NetUtils.getNetworkType(context));
        headers.put("x-c", "android");
        headers.put("x-vs", HeaderUtils.getVersionName(context));
        headers.put("x-v", HeaderUtils.getVersionCode(context));
        headers.put("x-time", HeaderUtils.getCurrentTime());
        headers.put("x-unit", SPUtils.get(context, "system_unit", "USD").toString());
        headers.put("User-Agent", "DemoApp;Android " + Build.VERSION.RELEASE + " " + Build.BRAND + " " + Build.MODEL + ";");
        // The same agent string is also set statically on HttpHeaders, and the log below reads it
        // back from there.
        HttpHeaders.setUserAgent("DemoApp;Android " + Build.VERSION.RELEASE + " " + Build.BRAND + " " + Build.MODEL + ";");
        // Authorization is added only when the user is logged in, and carries the stored token.
        if (AppConstantUtils.isLogin(context)) {
            headers.put("Authorization", SPUtils.getTokenId(context));
        }
        L.e("Header_user_agent", HttpHeaders.getUserAgent());
        // x-time and Authorization are computed at this call, so the headers registered as common
        // headers keep those values until setHeader runs again.
        OkHttpUtils.getInstance().addCommonHeaders(headers);
        return headers;
    }


    /**
     * 判断当前App的消息通知功能有没有开启
     *
     * @return 通知是否开启
     */
    public static boolean isNotificationEnabled(Context context) {
        NotificationManagerCompat notification = NotificationManagerCompat.from(context);
        // Reflects whether this app's notifications are enabled in system settings.
        boolean isOpend = notification.areNotificationsEnabled();
        return isOpend;
    }

    // 引导用户去开启系统通知
    public static void toOpenNotice(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an Activity.
        // The intent opens the app details settings page for this package.
        Intent localIntent = new Intent();
        //跳转到应用详情设置页：
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));

        context.startActivity(localIntent);
    }

}
