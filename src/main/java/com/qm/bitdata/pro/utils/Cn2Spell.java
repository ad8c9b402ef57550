package com.qm.bitdata.pro.utils;

import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * Spells Chinese characters in pinyin, through the ICU transliterator of the platform.
 */
public class Cn2Spell {

    private static Cn2Spell instance;

    private Transliterator transliterator;

    private Cn2Spell() {
    }

    public static synchronized Cn2Spell getInstance() {
        if (instance == null) {
            instance = new Cn2Spell();
        }
        return instance;
    }

    /**
     * Pinyin of text in upper case, without tone marks or spaces: "比特" gives "BITE". Other
     * characters are kept. If the transliterator is missing, text comes back upper-cased.
     */
    public synchronized String getSelling(String text) {
        if (text == null) {
            return "";
        }
        String result = text;
        try {
            if (transliterator == null) {
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            result = transliterator.transliterate(text).replace(" ", "");
        } catch (Exception e) {
            L.e("Cn2Spell", "getSelling: " + e);
        }
        return result.toUpperCase(Locale.ROOT);
    }
}
