package com.taltalia.qvfun.publico.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.spcsmartiot.qvfun.R;
import com.taltalia.qvfun.publico.App;
import com.taltalia.qvfun.publico.common.UserSession;
import com.taltalia.qvplayer.jni.QvJniApi;

/** Wi-Fi and network state of the phone, read from WifiManager and ConnectivityManager. */
public class WifiUtils {

    /** A device's own access point is named after the last four characters of its cid. */
    private static final int AP_SUFFIX_LENGTH = 4;

    /** The SSID the phone is connected to, without quotes; "" when not on Wi-Fi. */
    public static String getCurrentSsid() {
        return getSsid(App.getContext());
    }

    /** Same as getCurrentSsid: the name of the Wi-Fi the phone is on, kept as UserSession.wifiSsid. */
    public static String getCurrentWifi() {
        return UserSession.wifiSsid = getCurrentSsid();
    }

    /** True when the phone is on a Wi-Fi whose name contains apName (the device's hotspot). */
    public static boolean isSpecifiedWifi(String apName) {
        String ssid = getCurrentSsid();
        return !TextUtils.isEmpty(apName) && !TextUtils.isEmpty(ssid) && ssid.contains(apName);
    }

    /** True when the phone is on the hotspot of the device with this cid (named by its last 4 chars). */
    public static boolean isWifiName(String cid) {
        if (cid == null || cid.length() < AP_SUFFIX_LENGTH) {
            return false;
        }
        return isSpecifiedWifi(cid.substring(cid.length() - AP_SUFFIX_LENGTH));
    }

    /** A device id from a LAN search: at least 4 characters, letters and digits only. */
    public static boolean isValidUmid(String umid) {
        if (umid == null || umid.length() < AP_SUFFIX_LENGTH) {
            return false;
        }
        for (int i = 0; i < umid.length(); i++) {
            if (!Character.isLetterOrDigit(umid.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** True when the device answers directly on the phone's LAN (or its hotspot): connect mode 3. */
    public static boolean isDeviceOnLan(String cid) {
        return QvJniApi.getDevConnMode(cid) == 3;
    }

    /** ConnectivityManager.TYPE_* of the active network, or -1 when there is none. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    /**
     * A name for the active network: the SSID on Wi-Fi, the type name ("MOBILE"...) otherwise, and ""
     * when there is no connection.
     */
    public static String getNetworkName(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            String ssid = getSsid(context);
            return TextUtils.isEmpty(ssid) ? info.getTypeName() : ssid;
        }
        return info.getTypeName();
    }

    /** Shows the mobile-data tip when the phone streams over mobile data and the tip is turned on. */
    public static void checkNetwork(Context context) {
        if (getNetworkType(context) == ConnectivityManager.TYPE_MOBILE
                && AppConfig.getInstance().isMobileNetworkTip()) {
            Toast.makeText(context, R.string.key_mobile_network_tip, Toast.LENGTH_LONG).show();
        }
    }

    /** Same check as checkNetwork, made before an alarm video plays. */
    public static void checkWifi(Context context) {
        checkNetwork(context);
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    private static String getSsid(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            return "";
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
