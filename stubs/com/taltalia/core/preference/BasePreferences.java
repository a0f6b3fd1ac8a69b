/* Stand-in for the vendor SDK's preference base (com.taltalia.core.preference.BasePreferences): typed access to the
   application's SharedPreferences file named by the subclass. Missing ints read as -1; "secure" strings are stored
   Base64-encoded. The application context is looked up on each call, so the file follows the running app. */
package com.taltalia.core.preference;

import android.app.AppGlobals;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public abstract class BasePreferences {

    protected abstract String getPreferencesName();

    public SharedPreferences getPreferences() {
        return AppGlobals.getInitialApplication().getSharedPreferences(getPreferencesName(), Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return getPreferences().getString(key, "");
    }

    public void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        return getPreferences().getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return getPreferences().getInt(key, -1);
    }

    public void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public String getSecureString(String key) {
        String stored = getPreferences().getString(key, "");
        if (stored.isEmpty()) {
            return "";
        }
        return new String(Base64.decode(stored, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    public void putSecureString(String key, String value) {
        String stored = value == null ? "" : Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        getPreferences().edit().putString(key, stored).apply();
    }
}
