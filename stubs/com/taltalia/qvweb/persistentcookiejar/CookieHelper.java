/* Stand-in for the vendor SDK's cookie store (com.taltalia.qvweb.persistentcookiejar.CookieHelper): clearing the
   alarm cookie makes the alarm client (QvAlarmCore) get a new one on its next request. */
package com.taltalia.qvweb.persistentcookiejar;

import com.taltalia.core.QvAlarmCore;

public class CookieHelper {
    private static final CookieHelper INSTANCE = new CookieHelper();

    public static CookieHelper getInstance() {
        return INSTANCE;
    }

    private CookieHelper() {
    }

    public void clearAlarmCookie() {
        QvAlarmCore.getInstance().clearCookie();
    }
}
