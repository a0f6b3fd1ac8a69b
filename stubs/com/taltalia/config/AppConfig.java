/* Stand-in for the vendor SDK's app folders (com.taltalia.config.AppConfig): where device cover images are cached,
   i.e. the thumbnail folder given to SdkConfig. Both getters are prefixes; the app appends cid + ".jpg". */
package com.taltalia.config;

public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public String getCacheDir() {
        return SdkConfig.getInstance().getThumbnailPath();
    }

    public String getServerPrefix() {
        return SdkConfig.getInstance().getThumbnailPath();
    }
}
