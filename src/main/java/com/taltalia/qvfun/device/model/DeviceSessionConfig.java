/*
 * Process-wide mutable fields; lastErrorCode holds -1 until assigned.
 */
package com.taltalia.qvfun.device.model;

public class DeviceSessionConfig {

    public static String currentSsid;

    public static int lastErrorCode = -1;

    public static String currentPassword;

    public static String currentDeviceId;

}
