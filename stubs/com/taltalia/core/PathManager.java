/* Stand-in for the vendor SDK's path lookup (com.taltalia.core.PathManager): the cover image of a device is
   getCoverDirectory() + cid + ".jpg", in the thumbnail folder given to SdkConfig. */
package com.taltalia.core;

import com.taltalia.config.SdkConfig;

public class PathManager {
    private static final PathManager INSTANCE = new PathManager();

    public static PathManager getInstance() {
        return INSTANCE;
    }

    public String getCoverDirectory() {
        return SdkConfig.getInstance().getThumbnailPath();
    }
}
