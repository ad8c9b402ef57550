/*
 * Builds a Context whose configuration carries a locale chosen from a short language code. wrap
 * maps the code to a Locale and also makes that Locale the JVM default. It then writes the Locale
 * into the configuration through the API-level-specific helper, creates a configuration context
 * from it and wraps that context. An empty code skips all of this and wraps the given context
 * unchanged.
 */
package com.qm.bitdata.pro.base;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.Locale;

public class MyContextWrapper extends ContextWrapper {

    public MyContextWrapper(Context base) {
        super(base);
    }


    /**
     * language must be non-null, because equals is called on it. Worked cases: "TW" gives zh_TW
     * and "zh" gives zh_CN. For "fr" with system default en_GB, en_GB is kept. For "fr" with
     * system default bare "en", the result is en_US. For "fr" with system default de_DE, the
     * result is en_US.
     */
    public static ContextWrapper wrap(Context context, String language) {
        Configuration config = context.getResources().getConfiguration();
        Locale sysLocale = null;

        if (!language.equals("")) {
            if ("TW".equals(language)) {
                sysLocale = Locale.TAIWAN;
            } else if ("zh".equals(language)) {
                sysLocale = Locale.CHINA;
            } else {
                sysLocale = Locale.getDefault();
                if ("en".equals(sysLocale.getLanguage())) {
                    if (TextUtils.isEmpty(sysLocale.getCountry())) {
                        sysLocale = Locale.US;
                    }
                } else {
                    sysLocale = Locale.US;
                }
            }
            // Changing the default Locale affects every later locale-sensitive call in the
            // process, not only this context.
            Locale.setDefault(sysLocale);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                setSystemLocale(config, sysLocale);
            } else {
                setSystemLocaleLegacy(config, sysLocale);
            }
            context = context.createConfigurationContext(config);
        }

        return new MyContextWrapper(context);
    }

    @SuppressWarnings("deprecation")
    public static void setSystemLocaleLegacy(Configuration config, Locale locale) {
        if (locale.getLanguage().equals("zh")) {
            if ("TW".equals(locale.getCountry())) {
                config.locale = Locale.TRADITIONAL_CHINESE;
            } else {
                config.locale = Locale.SIMPLIFIED_CHINESE;
            }
        } else {
            config.locale = locale;
        }
    }

    public static void setSystemLocale(Configuration config, Locale locale) {
        // The primary locale and the whole locale list are both set, and the list holds just one
        // entry. As a result, no further system locales remain as fallbacks.
        if (locale.getLanguage().equals("zh")) {
            if ("TW".equals(locale.getCountry())) {
                config.setLocale(Locale.TRADITIONAL_CHINESE);
                config.setLocales(new LocaleList(new Locale[]{locale.getCountry().equals("TW") ? Locale.TRADITIONAL_CHINESE : Locale.SIMPLIFIED_CHINESE}));
            } else {
                config.setLocale(Locale.SIMPLIFIED_CHINESE);
                config.setLocales(new LocaleList(new Locale[]{locale.getCountry().equals("TW") ? Locale.TRADITIONAL_CHINESE : Locale.SIMPLIFIED_CHINESE}));
            }
        } else {
            config.setLocale(locale);
            config.setLocales(new LocaleList(new Locale[]{locale}));
        }
    }

}
