/* Stand-in for the vendor camera SDK's device entity (com.taltalia.publico.entity.QvDevice): one camera as the
   cloud service and the camera itself describe it, plus the request fields the app fills in. */
package com.taltalia.publico.entity;

import java.io.Serializable;

public class QvDevice implements Serializable {
    private String username;
    private String password;
    private String ip;
    private int cgiPort;
    private int port;
    private String umid;
    private String devType;
    private String authCode;
    private String devName;
    private String oemid;
    private boolean derectMode;
    private String ipAddress;
    private String gateway;
    private String submask;
    private boolean dhcp;
    private String dataEncodeKey;
    private String transparentBasedata;
    private String pwdExpiredTime;
    private int typeOfPwdEncrypted;
    private int isDefaultOutAuthcode;
    private String defaultOutAuthcode;
    private int motionDetectionSensitivity;
    private String motionDetectionRange;
    private String accountId;
    private String memoName;
    private String fromShare;
    private String powers;
    private String weekdays;
    private String periods;
    private int isRead;
    private int shareLimits;
    private int shareNum;
    private String inviteCode;
    private String invitePage;
    private int expireMinutes;

    public QvDevice() {
    }

    public QvDevice(String username, String password, String ip, int cgiPort) {
        this.username = username;
        this.password = password;
        this.ip = ip;
        this.cgiPort = cgiPort;
    }

    public QvDevice(String username, String password, String ip, int cgiPort, String umid, String devType,
                    String authCode, String devName, String oemid) {
        this(username, password, ip, cgiPort);
        this.umid = umid;
        this.devType = devType;
        this.authCode = authCode;
        this.devName = devName;
        this.oemid = oemid;
    }

    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getIp() { return ip; }
    public void setIp(String ip) { this.ip = ip; }
    public int getCgiPort() { return cgiPort; }
    public void setCgiPort(int cgiPort) { this.cgiPort = cgiPort; }
    public int getPort() { return port; }
    public void setPort(int port) { this.port = port; }
    public String getUmid() { return umid; }
    public void setUmid(String umid) { this.umid = umid; }
    public String getDevType() { return devType; }
    public void setDevType(String devType) { this.devType = devType; }
    public String getAuthCode() { return authCode; }
    public void setAuthCode(String authCode) { this.authCode = authCode; }
    public String getDevName() { return devName; }
    public void setDevName(String devName) { this.devName = devName; }
    public String getOemid() { return oemid; }
    public void setOemid(String oemid) { this.oemid = oemid; }
    public boolean isDerectMode() { return derectMode; }
    public void setDerectMode(boolean derectMode) { this.derectMode = derectMode; }
    public String getIpAddress() { return ipAddress; }
    public void setIpAddress(String ipAddress) { this.ipAddress = ipAddress; }
    public String getGateway() { return gateway; }
    public void setGateway(String gateway) { this.gateway = gateway; }
    public String getSubmask() { return submask; }
    public void setSubmask(String submask) { this.submask = submask; }
    public boolean isDhcp() { return dhcp; }
    public void setDhcp(boolean dhcp) { this.dhcp = dhcp; }
    public String getDataEncodeKey() { return dataEncodeKey; }
    public void setDataEncodeKey(String dataEncodeKey) { this.dataEncodeKey = dataEncodeKey; }
    public String getTransparentBasedata() { return transparentBasedata; }
    public void setTransparentBasedata(String transparentBasedata) { this.transparentBasedata = transparentBasedata; }
    public String getPwdExpiredTime() { return pwdExpiredTime; }
    public void setPwdExpiredTime(String pwdExpiredTime) { this.pwdExpiredTime = pwdExpiredTime; }
    public int getTypeOfPwdEncrypted() { return typeOfPwdEncrypted; }
    public void setTypeOfPwdEncrypted(int typeOfPwdEncrypted) { this.typeOfPwdEncrypted = typeOfPwdEncrypted; }
    public int getIsDefaultOutAuthcode() { return isDefaultOutAuthcode; }
    public void setIsDefaultOutAuthcode(int isDefaultOutAuthcode) { this.isDefaultOutAuthcode = isDefaultOutAuthcode; }
    public String getDefaultOutAuthcode() { return defaultOutAuthcode; }
    public void setDefaultOutAuthcode(String defaultOutAuthcode) { this.defaultOutAuthcode = defaultOutAuthcode; }
    public int getMotionDetectionSensitivity() { return motionDetectionSensitivity; }
    public void setMotionDetectionSensitivity(int motionDetectionSensitivity) { this.motionDetectionSensitivity = motionDetectionSensitivity; }
    public String getMotionDetectionRange() { return motionDetectionRange; }
    public void setMotionDetectionRange(String motionDetectionRange) { this.motionDetectionRange = motionDetectionRange; }
    public String getAccountId() { return accountId; }
    public void setAccountId(String accountId) { this.accountId = accountId; }
    public String getMemoName() { return memoName; }
    public void setMemoName(String memoName) { this.memoName = memoName; }
    public String getFromShare() { return fromShare; }
    public void setFromShare(String fromShare) { this.fromShare = fromShare; }
    public String getPowers() { return powers; }
    public void setPowers(String powers) { this.powers = powers; }
    public String getWeekdays() { return weekdays; }
    public void setWeekdays(String weekdays) { this.weekdays = weekdays; }
    public String getPeriods() { return periods; }
    public void setPeriods(String periods) { this.periods = periods; }
    public int getIsRead() { return isRead; }
    public void setIsRead(int isRead) { this.isRead = isRead; }
    public int getShareLimits() { return shareLimits; }
    public void setShareLimits(int shareLimits) { this.shareLimits = shareLimits; }
    public int getShareNum() { return shareNum; }
    public void setShareNum(int shareNum) { this.shareNum = shareNum; }
    public String getInviteCode() { return inviteCode; }
    public void setInviteCode(String inviteCode) { this.inviteCode = inviteCode; }
    public String getInvitePage() { return invitePage; }
    public void setInvitePage(String invitePage) { this.invitePage = invitePage; }
    public int getExpireMinutes() { return expireMinutes; }
    public void setExpireMinutes(int expireMinutes) { this.expireMinutes = expireMinutes; }

    @Override
    public String toString() {
        return "QvDevice{umid=" + umid + ", devName=" + devName + ", ip=" + ip + ", cgiPort=" + cgiPort
                + ", port=" + port + ", username=" + username + "}";
    }
}
