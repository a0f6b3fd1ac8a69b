/* Stand-in for the customised zxing-android scanner module's ScannerConfig: whether a successful
   scan vibrates and plays the beep. */
package com.google.zxing.client.android;

public class ScannerConfig {

    public static boolean IS_VIBRATE = true;

    public static boolean IS_PLAY_BEEP = true;
}
