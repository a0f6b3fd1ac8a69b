/*
 * Keeps login details and a few device and UI settings in a preferences store named "config",
 * reached through one lazily built instance. The holder class creates the instance on the first
 * getInstance call, and the JVM's class initialisation makes that happen once. Getters and setters
 * then read and write keys through the BasePreferences helpers. The account and area code getters
 * are aliases over the username and country code keys, so writing through setUsername or
 * setCountryCode changes both views.
 */
package com.taltalia.qvfun.publico.util;

import com.taltalia.core.preference.BasePreferences;

public class AppConfig extends BasePreferences {
    /** When the alarm message list was last pulled to refresh; kept for the life of the process. */
    public static long XRefreshViewLastRefreshTime;

    private AppConfig() {
    }

    /**
     * The constructor is private, so every caller shares this one instance.
     */
    public static AppConfig getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    protected String getPreferencesName() {
        return "config";
    }
    private static class InstanceHolder {
        private static final AppConfig instance = new AppConfig();
    }

	public String getUsername() {
		return getString("username");
	}

	public void setUsername(String username) {
		putString("username", username);
	}

	/** The saved account, as every login stores it (same key as getUsername). */
	public String getAccount() {
		return getUsername();
	}

	/** The saved country calling code of a phone account (same key as getCountryCode). */
	public String getAreaCode() {
		return getCountryCode();
	}

    public boolean isRememberPassword() {
        return getBoolean("rpIsChecked");
    }

    /**
     * Read and written through the secure string helpers rather than the plain ones, so
     * getPassword and setPassword must keep using the same pair on the same key.
     */
    public String getPassword() {
        return getSecureString("password");
    }
	public void setPassword(String password) {
		putSecureString("password", password);
	}

    public void setMobileNetworkTip(boolean isEnable) {
        putBoolean("mobile_network_tip", isEnable);
    }

    public boolean isMobileNetworkTip() {
        // Defaults to true, so the tip stays on until setMobileNetworkTip(false) is saved.
        return getBoolean("mobile_network_tip", true);
    }

    public String getLoginType(){
        // Reads the raw preferences directly with an empty-string default, so a missing login type
        // comes back as an empty string.
        return getPreferences().getString("loginType", "");
    }

    public void setLoginType(String loginType){
        putString("loginType", loginType);
    }

    public void setCountryCode(String countryCode){
        putString("countryCode", countryCode);
    }

    public String getCountryCode(){
        // Also backs getAreaCode; a missing code comes back as an empty string.
        return getPreferences().getString("countryCode", "");
    }

    public boolean isMotionDetectionEnabled(String cameraId){
        // The key is the camera id with "motionDetection" appended, giving each camera its own
        // flag; for example camera C1 uses "C1motionDetection".
        return getBoolean(cameraId + "motionDetection");
    }

    public void setMotionDetectionEnabled(String cameraId, boolean enabled){
        putBoolean(cameraId + "motionDetection", enabled);
    }

   public void setApm(int apm) {
       putInt("APM", apm);
   }

   public int getApm() {
       int mode = getInt("APM");
       if (mode == -1) {
           switch (1) {
               case 0:
                   mode = 0;
                   break;
               case 1:
                   mode = 1;
                   break;
               default:
                   break;
           }
       }
       return mode;
   }

    public void setApt(String apt) {
      putString("APT", apt);
    }

    public String getApt() {
        return getString("APT");
    }
}
