/* Stand-in for the vendor SDK's firmware upgrade status (com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo): status 0 up to date, 1 checking, 2 upgrading, 4 new version available. */
package com.taltalia.qvweb.device.entity;

public class QvDeviceUpgradeStatusInfo {
    private int status;
    private String version;
    private String time;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }

    public QvDeviceUpgradeStatusInfo() {
    }

    public QvDeviceUpgradeStatusInfo(int status, String version, String time) {
        this.status = status;
        this.version = version;
        this.time = time;
    }
}
