package com.taltalia.qvfun.publico.widget.sidebar;

import android.icu.text.Transliterator;
import android.os.Build;

import java.util.Locale;

/**
 * Turns a name into its sort key: Chinese characters become their pinyin (through the platform's
 * ICU "Han-Latin" transliterator, API 29 and up), the result is upper-cased. Other text passes
 * through upper-cased. Never returns an empty string, since callers take its first letter.
 */
public class PinyinHelper {
    private static Transliterator hanToLatin;

    public static String toPinyin(String text) {
        if (text == null || text.isEmpty()) {
            return "#";
        }
        String result = text;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && containsHan(text)) {
            result = hanToLatin().transliterate(text).replace(" ", "");
        }
        return result.isEmpty() ? "#" : result.toUpperCase(Locale.ROOT);
    }

    private static boolean containsHan(String text) {
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (Character.UnicodeScript.of(cp) == Character.UnicodeScript.HAN) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    private static synchronized Transliterator hanToLatin() {
        if (hanToLatin == null) {
            hanToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return hanToLatin;
    }
}
