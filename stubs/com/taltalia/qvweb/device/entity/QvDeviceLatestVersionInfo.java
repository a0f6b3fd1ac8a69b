/* Stand-in for the vendor SDK's latest firmware answer (com.taltalia.qvweb.device.entity.QvDeviceLatestVersionInfo). */
package com.taltalia.qvweb.device.entity;

public class QvDeviceLatestVersionInfo {
    private String version;
    private String releaseTime;

    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getReleaseTime() { return releaseTime; }
    public void setReleaseTime(String releaseTime) { this.releaseTime = releaseTime; }

    public QvDeviceLatestVersionInfo() {
    }

    public QvDeviceLatestVersionInfo(String version, String releaseTime) {
        this.version = version;
        this.releaseTime = releaseTime;
    }
}
