/* Stand-in for the vendor SDK's global values (com.taltalia.publico.common.SDKVariates). The SDK sets them: the
   paths at init (QvCore/SdkConfig, ending with a separator), the ids at login. */
package com.taltalia.publico.common;

public class SDKVariates {
    public static String ALBUM_PATH = "";
    public static String VIDEO_PATH = "";
    public static String THUMBNAIL_PATH = "";
    public static String ALARM_CLIENT_ID = "";
    public static String ACCOUNT_ID = "";
    public static String CID = "";
}
