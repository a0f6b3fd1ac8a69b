/* Stand-in for the vendor SDK's permission-gated runners (com.taltalia.common.util.ThreadUtil). Each runner needs a
   set of permissions (storage below Android 10 for saving media, RECORD_AUDIO for talk, location for the device
   scan). When they are granted the task runs at once (execute: on a worker thread); otherwise they are requested
   from the Activity and the task runs as soon as they are granted (checked twice a second for up to a minute). */
package com.taltalia.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import io.reactivex.schedulers.Schedulers;

public class ThreadUtil {
    private static final int REQUEST_CODE = 0x5154;
    private static final long POLL_MS = 500;
    private static final int MAX_POLLS = 120;

    public interface Callback {
        void run();
    }

    public static abstract class PermissionCallback {
        protected final Activity activity;

        public PermissionCallback(Activity activity) {
            this.activity = activity;
        }

        public abstract void onGranted();
    }

    private static String[] storagePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new String[0];
        }
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /** Storage-gated, on the calling thread (log export, device add). */
    public static void run(Context context, Callback callback) {
        whenGranted(context, storagePermissions(), callback::run);
    }

    /** Storage-gated, on a worker thread (album reload, playback snapshot and recording). */
    public static void execute(Context context, Callback callback) {
        whenGranted(context, storagePermissions(), () -> Schedulers.io().scheduleDirect(callback::run));
    }

    /** RECORD_AUDIO-gated (talk). */
    public static void runWithActivity(Activity activity, Callback callback) {
        whenGranted(activity, new String[]{Manifest.permission.RECORD_AUDIO}, callback::run);
    }

    /** Storage-gated (live-view snapshot and recording). */
    public static void runWithContext(Context context, Callback callback) {
        whenGranted(context, storagePermissions(), callback::run);
    }

    public static void requestLocationPermission(Context context, Callback callback) {
        whenGranted(context, LOCATION, callback::run);
    }

    public static void requestPermissions(Context context, PermissionCallback callback, String[] permissions) {
        whenGranted(callback.activity != null ? callback.activity : context, permissions, callback::onGranted);
    }

    public static boolean isGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static void whenGranted(final Context context, final String[] permissions, final Runnable task) {
        if (isGranted(context, permissions)) {
            task.run();
            return;
        }
        if (!(context instanceof Activity)) {
            Logger.warn("permission missing and no activity to ask: " + String.join(",", permissions));
            return;
        }
        ((Activity) context).requestPermissions(permissions, REQUEST_CODE);
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            int polls;

            @Override
            public void run() {
                if (isGranted(context, permissions)) {
                    task.run();
                } else if (++polls < MAX_POLLS && !((Activity) context).isDestroyed()) {
                    handler.postDelayed(this, POLL_MS);
                }
            }
        }, POLL_MS);
    }
}
