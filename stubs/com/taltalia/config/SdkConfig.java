/* Stand-in for the vendor SDK's configuration holder (com.taltalia.config.SdkConfig): the media folders the SDK
   writes snapshots, recordings and thumbnails into, and the P2P client. setPaths also publishes the folders in
   SDKVariates and creates them. */
package com.taltalia.config;

import com.taltalia.p2pv1.QvP2PClientV1;
import com.taltalia.publico.common.SDKVariates;

import java.io.File;

public class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();

    private String imagePath = "";
    private String videoPath = "";
    private String thumbnailPath = "";
    private QvP2PClientV1 p2pClient;

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public synchronized void setPaths(String imagePath, String videoPath, String thumbnailPath) {
        this.imagePath = withSeparator(imagePath);
        this.videoPath = withSeparator(videoPath);
        this.thumbnailPath = withSeparator(thumbnailPath);
        SDKVariates.ALBUM_PATH = this.imagePath;
        SDKVariates.VIDEO_PATH = this.videoPath;
        SDKVariates.THUMBNAIL_PATH = this.thumbnailPath;
        for (String path : new String[]{this.imagePath, this.videoPath, this.thumbnailPath}) {
            if (!path.isEmpty()) {
                new File(path).mkdirs();
            }
        }
    }

    private static String withSeparator(String path) {
        if (path == null || path.isEmpty() || path.endsWith(File.separator)) {
            return path == null ? "" : path;
        }
        return path + File.separator;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setP2PClient(QvP2PClientV1 client) {
        this.p2pClient = client;
    }
}
