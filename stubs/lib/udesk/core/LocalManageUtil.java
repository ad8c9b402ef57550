// Stand-in for udesk.core.LocalManageUtil (Udesk SDK, not served here): keeps the device language
// and the language chosen in the app, and applies the chosen one to the application's resources
// through Configuration.setLocale. Both are kept in SharedPreferences ("udesk_language").
package udesk.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import java.util.Locale;

public class LocalManageUtil {

    private static final String PREFS = "udesk_language";
    private static final String SYSTEM_LANGUAGE = "system_language";
    private static final String SYSTEM_COUNTRY = "system_country";
    private static final String SELECTED_LANGUAGE = "selected_language";
    private static final String SELECTED_COUNTRY = "selected_country";

    /** Records the device's current language; call it with the raw base context. */
    public static void saveSystemCurrentLanguage(Context context) {
        Locale locale = currentLocale(context.getResources().getConfiguration());
        prefs(context).edit().putString(SYSTEM_LANGUAGE, locale.getLanguage())
                .putString(SYSTEM_COUNTRY, locale.getCountry()).apply();
    }

    /** Records the language chosen in the app and applies it. */
    public static void saveSelectLanguage(Context context, Locale locale) {
        prefs(context).edit().putString(SELECTED_LANGUAGE, locale.getLanguage())
                .putString(SELECTED_COUNTRY, locale.getCountry()).apply();
        setApplicationLanguage(context);
    }

    /** The chosen language, or the device language when none was chosen. */
    public static Locale getSetLanguageLocale(Context context) {
        SharedPreferences sp = prefs(context);
        String language = sp.getString(SELECTED_LANGUAGE, null);
        if (language != null) {
            return new Locale(language, sp.getString(SELECTED_COUNTRY, ""));
        }
        return getSystemLocale(context);
    }

    /** The device language recorded by saveSystemCurrentLanguage (the current one if none was). */
    public static Locale getSystemLocale(Context context) {
        SharedPreferences sp = prefs(context);
        String language = sp.getString(SYSTEM_LANGUAGE, null);
        if (language != null) {
            return new Locale(language, sp.getString(SYSTEM_COUNTRY, ""));
        }
        return currentLocale(context.getResources().getConfiguration());
    }

    /** Applies the chosen language to the application's resources. */
    @SuppressWarnings("deprecation")
    public static void setApplicationLanguage(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Resources resources = app.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        Locale locale = getSetLanguageLocale(context);
        config.setLocale(locale);
        config.setLocales(new LocaleList(locale));
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /** After a configuration change: records the device language again and re-applies the chosen one. */
    public static void onConfigurationChanged(Context context) {
        saveSystemCurrentLanguage(context);
        setApplicationLanguage(context);
    }

    private static Locale currentLocale(Configuration config) {
        LocaleList locales = config.getLocales();
        return locales.isEmpty() ? Locale.getDefault() : locales.get(0);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
