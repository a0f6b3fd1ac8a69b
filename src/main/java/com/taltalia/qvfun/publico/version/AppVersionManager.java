package com.taltalia.qvfun.publico.version;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.taltalia.qvfun.publico.App;
import com.taltalia.qvfun.publico.util.AppConfig;

/**
 * Compares the installed versionName with the newest version the app knows of. The newest version is
 * a setting in AppConfig ("latest_version", with "latest_version_force", "latest_version_note" and
 * "latest_version_url"), written by whoever learns of a release.
 */
public class AppVersionManager {

    public static final String KEY_LATEST_VERSION = "latest_version";
    public static final String KEY_LATEST_FORCE = "latest_version_force";
    public static final String KEY_LATEST_NOTE = "latest_version_note";
    public static final String KEY_LATEST_URL = "latest_version_url";

    public interface VersionCallBack {
        /**
         * Called only when a newer version exists.
         *
         * @param isForce true when the update is required (the app exits after opening the store)
         */
        void onNewVersionAvailable(boolean isForce, String version, String releaseNote, String url);
    }

    private AppVersionManager() {
    }

    public static AppVersionManager getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final AppVersionManager instance = new AppVersionManager();
    }

    /** Calls back (on the caller's thread) only when the newest version is newer than the installed one. */
    public void checkNewVersion(VersionCallBack callBack) {
        AppConfig config = AppConfig.getInstance();
        String latest = config.getString(KEY_LATEST_VERSION);
        if (TextUtils.isEmpty(latest) || compareVersions(latest, getInstalledVersion()) <= 0) {
            return;
        }
        callBack.onNewVersionAvailable(config.getBoolean(KEY_LATEST_FORCE), latest,
                config.getString(KEY_LATEST_NOTE), config.getString(KEY_LATEST_URL));
    }

    /** Opens the app's page in the Play store, or in the browser when the store app is missing. */
    public void upgradeWithPlay(Context context) {
        String packageName = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent web = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(web);
        }
    }

    private static String getInstalledVersion() {
        Context context = App.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Compares dotted versions number by number ("1.10" > "1.9"); missing or non-numeric parts count 0. */
    static int compareVersions(String a, String b) {
        String[] pa = a == null ? new String[0] : a.trim().split("\\.");
        String[] pb = b == null ? new String[0] : b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? parsePart(pa[i]) : 0;
            int vb = i < pb.length ? parsePart(pb[i]) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parsePart(String part) {
        int end = 0;
        while (end < part.length() && Character.isDigit(part.charAt(end))) {
            end++;
        }
        if (end == 0) {
            return 0;
        }
        try {
            return Integer.parseInt(part.substring(0, end));
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }
}
