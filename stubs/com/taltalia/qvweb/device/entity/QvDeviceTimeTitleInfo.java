/* Stand-in for the vendor SDK's time-title (on-screen clock) layout of one stream (com.taltalia.qvweb.device.entity.QvDeviceTimeTitleInfo). */
package com.taltalia.qvweb.device.entity;

public class QvDeviceTimeTitleInfo {
    private int streamType;
    private int videoWidth;
    private int videoHeight;
    private int titleWidth;
    private int titleHeight;
    private int locationX;
    private int locationY;

    public int getStreamType() { return streamType; }
    public void setStreamType(int streamType) { this.streamType = streamType; }
    public int getVideoWidth() { return videoWidth; }
    public void setVideoWidth(int videoWidth) { this.videoWidth = videoWidth; }
    public int getVideoHeight() { return videoHeight; }
    public void setVideoHeight(int videoHeight) { this.videoHeight = videoHeight; }
    public int getTitleWidth() { return titleWidth; }
    public void setTitleWidth(int titleWidth) { this.titleWidth = titleWidth; }
    public int getTitleHeight() { return titleHeight; }
    public void setTitleHeight(int titleHeight) { this.titleHeight = titleHeight; }
    public int getLocationX() { return locationX; }
    public void setLocationX(int locationX) { this.locationX = locationX; }
    public int getLocationY() { return locationY; }
    public void setLocationY(int locationY) { this.locationY = locationY; }

    public QvDeviceTimeTitleInfo() {
    }

    public QvDeviceTimeTitleInfo(int streamType, int videoWidth, int videoHeight, int titleWidth, int titleHeight, int locationX, int locationY) {
        this.streamType = streamType;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.titleWidth = titleWidth;
        this.titleHeight = titleHeight;
        this.locationX = locationX;
        this.locationY = locationY;
    }
}
