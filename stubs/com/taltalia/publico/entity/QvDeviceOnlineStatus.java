/* Stand-in for the vendor SDK's online-status entity (com.taltalia.publico.entity.QvDeviceOnlineStatus).
   Status: 0 offline, 1/2 LAN, 3 cloud only, 4 LAN + cloud. The fields are volatile so that one object handed out
   can be updated in place while the app re-reads it in a loop. getType() is the camera's fisheye display type
   (settled as EapilSingleFishPlayerType: the add flows store it with Device.setPlayerType). */
package com.taltalia.publico.entity;

import com.eapil.lib.EapilSingleFishPlayerType;

public class QvDeviceOnlineStatus {
    private volatile String uid;
    private volatile int status;
    private volatile EapilSingleFishPlayerType type = EapilSingleFishPlayerType.SINGLEFISH_BALL_MODE;
    private volatile String localIp = "0.0.0.0";
    private volatile int localPort;
    private volatile int directMode;
    private volatile int adminPasswordSHA256;
    private volatile boolean lanOnline;

    public QvDeviceOnlineStatus(String uid, int status) {
        this.uid = uid;
        this.status = status;
    }

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public EapilSingleFishPlayerType getType() { return type; }
    public void setType(EapilSingleFishPlayerType type) { this.type = type; }
    public String getLocalIp() { return localIp; }
    public void setLocalIp(String localIp) { this.localIp = localIp; }
    public int getLocalPort() { return localPort; }
    public void setLocalPort(int localPort) { this.localPort = localPort; }
    public int getDirectMode() { return directMode; }
    public void setDirectMode(int directMode) { this.directMode = directMode; }
    public int getAdminPasswordSHA256() { return adminPasswordSHA256; }
    public void setAdminPasswordSHA256(int adminPasswordSHA256) { this.adminPasswordSHA256 = adminPasswordSHA256; }
    public boolean isLanOnline() { return lanOnline; }
    public void setLanOnline(boolean lanOnline) { this.lanOnline = lanOnline; }

    @Override
    public String toString() {
        return "QvDeviceOnlineStatus{uid=" + uid + ", status=" + status + ", type=" + type + ", localIp=" + localIp
                + ", localPort=" + localPort + ", directMode=" + directMode + ", adminPasswordSHA256="
                + adminPasswordSHA256 + ", lanOnline=" + lanOnline + "}";
    }
}
