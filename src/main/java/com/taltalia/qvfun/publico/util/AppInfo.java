package com.taltalia.qvfun.publico.util;

import java.util.Locale;

/** Facts about the app's running environment. */
public class AppInfo {

    /** The phone's language as an ISO 639 code, e.g. "en" or "zh". */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
