/*
 * Runs the app under Robolectric from its launcher activity and prints the visible texts of the
 * screen it settles on. launch builds the launcher activity and hands it to follow, which keeps
 * building whichever activity the current one starts until one starts nothing within the wait.
 * When an account is given, the run continues on the login screen and then starts the app again.
 */
package com.taltalia.qvfun;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: launches the launcher as Android would, follows the screens it opens and
 * prints the screen reached. With -Dstart.account and -Dstart.password it registers that account in the
 * cloud stand-in, logs in on the login screen, then starts the app again so the saved account
 * auto-logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    private static final String LAUNCHER = "com.taltalia.qvfun.publico.LoadingActivity";

    @Test
    public void start() throws Exception {
        // Both properties default to empty; an empty account stops the run after the first screen
        // is printed.
        String account = System.getProperty("start.account", "");
        String password = System.getProperty("start.password", "");
        TestSupport.startApp();
        Activity screen = launch();
        // launch yields null when the launcher class cannot be loaded.
        if (screen == null) {
            System.out.println("(" + LAUNCHER + " is not in the build yet)");
            return;
        }
        print("Start", screen);
        if (account.isEmpty()) {
            return;
        }
        TestSupport.registerAccount(account, password);
        // The login steps run only if the first screen reached is LoginActivity; otherwise the run
        // ends after registering.
        if (!screen.getClass().getSimpleName().equals("LoginActivity")) {
            return;
        }
        // The login-type toggle is clicked only while tv_country is shown; otherwise the form is
        // used as it is.
        if (screen.findViewById(id("tv_country")).isShown()) {
            TestSupport.click(screen.findViewById(id("tv_login_type")));
        }
        ((EditText) screen.findViewById(id("et_username"))).setText(account);
        ((EditText) screen.findViewById(id("et_pwd_login"))).setText(password);
        TestSupport.click(screen.findViewById(id("bt_next")));
        print("After logging in as " + account, follow(screen, 10000));
        TestSupport.restartApp();
        screen = launch();
        print("Started again (saved account)", screen);
    }

    private static int id(String name) {
        // Ids are looked up by name at run time rather than through the app's R class.
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    private static Activity launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), LAUNCHER);
        Class<? extends Activity> launcher;
        try {
            launcher = Class.forName(LAUNCHER).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            return null;
        }
        Activity a = Robolectric.buildActivity(launcher, intent).setup().get();
        return follow(a, 10000);
    }

    /** Follows the activities each screen starts; a screen that starts none within waitMs is the one reached. */
    private static Activity follow(Activity a, long waitMs) throws Exception {
        while (true) {
            Intent[] next = new Intent[1];
            final Activity from = a;
            try {
                // The one-element array carries the started intent out of the lambda, which may
                // capture only effectively final locals. An AssertionError from the wait ends the
                // chain, and the current screen is returned.
                TestSupport.waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, waitMs);
            } catch (AssertionError timeout) {
                return a;
            }
            String name = next[0].getComponent().getClassName();
            Class<? extends Activity> cls;
            try {
                cls = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("(" + name + " is started, but is not in the build yet)");
                return a;
            }
            a = Robolectric.buildActivity(cls, next[0]).setup().get();
            // Only the first screen waits the full time given by the caller; each later screen
            // waits 2 seconds.
            waitMs = 2000;
        }
    }

    private static void print(String title, Activity a) {
        StringBuilder sb = new StringBuilder();
        texts(a.getWindow().getDecorView(), sb);
        System.out.println("== " + title + ": " + a.getClass().getName());
        System.out.print(sb);
    }

    private static void texts(View v, StringBuilder sb) {
        // A hidden view is skipped together with all of its children.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = t.getText().toString();
            // Example: an empty field with the hint "Password" prints as "  [Password]".
            if (text.isEmpty() && !android.text.TextUtils.isEmpty(t.getHint())) {
                text = "[" + t.getHint() + "]";
            }
            if (!text.isEmpty()) {
                // Newlines are flattened so that each view prints on one line.
                sb.append("  ").append(text.replace('\n', ' ')).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
