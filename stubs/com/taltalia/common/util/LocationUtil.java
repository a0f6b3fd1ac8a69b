/* Stand-in for the vendor SDK's location and Wi-Fi helper (com.taltalia.common.util.LocationUtil): location
   permission and service checks, and reconnecting the phone to a Wi-Fi network. Apps cannot switch networks on
   their own since Android 10, so connect() succeeds when Wi-Fi is on and the phone is (back) on the given SSID or on
   any network when none is given, checked once a second for up to 15 s; onFailure gets 1 (Wi-Fi off), 2 (no such
   connection in time) or 3 (empty SSID). */
package com.taltalia.common.util;

import android.Manifest;
import android.app.Activity;
import android.app.AppGlobals;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public class LocationUtil {
    public static final int FAIL_WIFI_OFF = 1;
    public static final int FAIL_TIMEOUT = 2;
    public static final int FAIL_NO_SSID = 3;

    private static final LocationUtil INSTANCE = new LocationUtil();
    private static final int REQUEST_CODE = 0x4c4f;

    private WeakReference<Activity> activity = new WeakReference<>(null);

    public interface ConnectCallback {
        void onSuccess();

        void onFailure(int reason);
    }

    public static LocationUtil getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public Activity getActivity() {
        return activity.get();
    }

    public void connect(Context context, final String ssid, String pwd, boolean reconnect, final ConnectCallback callback) {
        final WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        final Handler handler = new Handler(Looper.getMainLooper());
        if (ssid == null || ssid.isEmpty()) {
            handler.post(() -> callback.onFailure(FAIL_NO_SSID));
            return;
        }
        if (wifi == null || !wifi.isWifiEnabled()) {
            handler.post(() -> callback.onFailure(FAIL_WIFI_OFF));
            return;
        }
        if (reconnect) {
            wifi.reconnect();
        }
        handler.post(new Runnable() {
            int tries;

            @Override
            public void run() {
                WifiInfo info = wifi.getConnectionInfo();
                String current = info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
                if (current.equals(ssid) || (NetworkState.isConnected() && current.isEmpty())) {
                    callback.onSuccess();
                } else if (++tries < 15) {
                    handler.postDelayed(this, 1000);
                } else {
                    callback.onFailure(FAIL_TIMEOUT);
                }
            }
        });
    }

    public static boolean isLocationReady() {
        Context context = AppGlobals.getInitialApplication();
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isLocationEnabled() && !needsPermission(context);
    }

    public static boolean needsPermission(Activity activity) {
        return needsPermission((Context) activity);
    }

    private static boolean needsPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity) {
        activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE);
    }
}
