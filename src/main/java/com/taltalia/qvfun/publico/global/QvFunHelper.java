package com.taltalia.qvfun.publico.global;

import android.app.Activity;

import com.taltalia.qvfun.publico.common.UserSession;

/** State shared between the login screen and the logout. */
public class QvFunHelper {
    /** The login screen that led to the main tabs; logout finishes it. */
    public static Activity loginActivity;
    /** True after the user signed in by hand or by the auto-login; cleared by logout. */
    public static boolean isRealLogin;

    /** Drops what the app follows for the signed-in user: the user and the session state. */
    public static void clearAtterntion() {
        UserSession.clear();
    }
}
