package com.taltalia.qvfun.publico.version;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.taltalia.core.ReleaseServer;
import com.taltalia.qvfun.publico.App;

/**
 * Compares the installed versionName with the newest release the release server answers (its
 * version, force flag, release note and apk url).
 */
public class AppVersionManager {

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
        ReleaseServer.Release latest = ReleaseServer.newest();
        if (latest == null || compareVersions(latest.version, getInstalledVersion()) <= 0) {
            return;
        }
        callBack.onNewVersionAvailable(latest.force, latest.version, latest.note, latest.url);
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
