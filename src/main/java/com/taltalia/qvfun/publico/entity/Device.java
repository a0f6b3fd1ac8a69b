/*
 * Holds what the app keeps about one camera: connection details, firmware versions, detection
 * switches, sharing data and an encoded capability blob. It is a DBFlow model (it extends
 * BaseModel) and a Parcelable. toQvDevice builds a fresh SDK QvDevice from the connection fields.
 * setEncodedConfig decodes the capability blob at once, while getConfig decodes it lazily when
 * only the raw string is present, as after unparcelling. setCid derives both channel ids, so cid
 * should be set through it. Many fields stay out of the parcel and fall back to their declared or
 * initializer defaults on the receiving side.
 */
package com.taltalia.qvfun.publico.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.taltalia.common.util.ConfigCodec;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvplayer.publico.data.QvPlayParams;
import com.taltalia.qvweb.device.entity.QvDeviceAlarmProgramInfo;
import com.taltalia.qvweb.device.entity.QvDeviceSummerTime;
import com.taltalia.qvweb.device.entity.QvDeviceVideoProgramInfo;
import com.taltalia.qvweb.publico.utils.DataUtil;

import java.util.List;

/**
 * 设备实体类
 */
public class Device extends com.raizlabs.android.dbflow.structure.BaseModel implements Parcelable {


    /**
     * 设备编号
     */
    private int deviceNo;
    /**
     * 设备Id
     */
    private String deviceId;
    /**
     * 设备名称
     */
    private String deviceName;
    /**
     * 设备用户名
     */
    private String username = "adminapp";
    /**
     * 设备密码
     */
    private String password;
    /**
     * 设备登录密码过期时间
     */
    private String passwordExpired;
    /**
     * 设备IP
     */
    private String ip = "127.0.0.1";
    /**
     * 设备端口
     */
    private int port;
    /**
     * 设备cid
     */
    private String cid;
    /**
     * 通道0 id（cid + "0"）
     */
    private String channelId0;
    /**
     * 设备类型代码
     */
    private int typeCode;
    /**
     * 设备类型名称
     */
    private String typeName;

    private int sdkType;
    /**
     * 协议类型
     */
    private int protocolFlag;
    /**
     * 设备类型
     */
    private String type;
    /**
     * 设备登录认证码
     */
    private String authCode;

    /**
     * alarmSetCode and alarmSet have no accessors here; within this class only the parcel code
     * reads and writes them, and alarmSet also appears in toString.
     */
    private String alarmSetCode;

    private String alarmSet;
    /**
     * 是否关闭视频
     */
    private boolean videoSwitch;

    private boolean screenFlip;

    /**
     * realplay 流地址
     */
    private String url;
    /**
     * 接入模式
     */
    private int mode;
    /**
     * 设备状态
     */
    private int status = -1;
    /**
     * 设备封面图
     */
    private String coverPic;
    /**
     * web http端口
     */
    private int cgiPort;
    /**
     * 设备MAC地址 (MAC address)
     */
    private String mac;
    /**
     * 当前版本
     */
    private String currentVersion;
    /**
     * 当前版本发布时间
     */
    private String currentVersionReleaseTime;
    /**
     * 最新版本
     */
    private String latestVersion;
    /**
     * 最新版本发布时间
     */
    private String latestVersionReleaseTime;
    /**
     * 设备类型
     */
    private String deviceType;
    /**
     * 设备升级状态
     */
    private int upgradeStatus;
    /**
     * 移动侦测开关
     */
    private boolean motionDetection;
    /**
     * 存储卡状态
     */
    private String sdCardState;
    /**
     * 数据加密key
     */
    private String dataEncodeKey;
    /**
     * 设备时区
     */
    private String timeZone = "";


    /**
     * 设备的TF卡id
     */
    private int tfCardId;
    /**
     * 设备临时密码 (temporary password from the cloud)
     */
    private String tempPassword;
    /**
     * TF卡状态
     */
    private int tfCardState;
    /**
     * 录像模式
     */
    private int recordMode;
    /**
     * 夏令时规则
     */
    private String summerTimeRule;

    /**
     * encodedConfig through language are parcelled; shareNum, shareLimits and recordProgramMode
     * are not, so an unparcelled Device reports -1 for them.
     */
    private String encodedConfig;
    /**
     * Whether the device was shared to this account (0 = own device; column fromShare). Starts at
     * -1 and keeps whatever value is set, including across the parcel.
     */
    private int fromShare = -1;
    /**
     * accountId, memoName, powers, weekdays and periods are kept as opaque strings, stored and
     * parcelled as given and never parsed or checked here.
     */
    private String accountId;
    private String memoName;
    private String powers;
    private String weekdays;
    private String periods;
    private int language = -1;
    private int motionDetectionSensitivity;  // 移动侦测灵敏度级别
    private int shareNum = -1;
    private int shareLimits = -1;
    private int recordProgramMode = -1;


    /**
     * Builds a new QvDevice on every call and copies only values into it, so later changes to this
     * Device don't reach one already returned. The cid goes into the SDK's umid, and password and
     * authCode are read through their getters while the rest come straight from fields. Only the
     * connection, encryption and motion-detection settings are copied; status, versions and the
     * other switches stay behind. motionDetectionRange is declared further down, which an instance
     * method may still read.
     */
    public QvDevice toQvDevice() {
        QvDevice device = new QvDevice();
        device.setUsername(username);
        device.setPassword(getPassword());
        device.setIp(ip);
        device.setCgiPort(cgiPort);
        device.setPort(port);
        device.setUmid(cid);
        device.setAuthCode(getAuthCode());
        device.setDataEncodeKey(dataEncodeKey);
        device.setMotionDetectionSensitivity(motionDetectionSensitivity);
        device.setMotionDetectionRange(motionDetectionRange);
        return device;
    }

    /**
     * 移动侦测范围
     */
    private String motionDetectionRange;
    /**
     * The list setters store the caller's list object itself, so later edits to that list show up
     * here. These lists, playerType, fixType and summerTime are not parcelled: after unparcelling,
     * playerType and fixType hold the instance initializer's values and the rest are null.
     */
    private List<QvDeviceVideoProgramInfo> videoProgramInfos;
    private List<QvDeviceAlarmProgramInfo> alarmProgramInfos;
    private EapilSingleFishPlayerType playerType;
    /**
     * 设备校准类型
     */
    private int fixType;
    /**
     * Kept separate from the summerTimeRule string; neither is parcelled, and nothing in this
     * class converts one into the other.
     */
    private QvDeviceSummerTime summerTime;
    /**
     * 是否已绑定
     */
    private boolean boundToServer;

    /**
     * 人形追踪开关 (human tracking on/off)
     */
    private boolean humanTrace;
    /**
     * directMode through channelAbility are not parcelled; only talkSingleMode, ledOn and
     * connectMode get explicit values from the instance initializer.
     */
    private boolean directMode;// LAN direct-connect mode (column derectMode)
    private boolean cryDetection;// 哭声侦测开关 (cry detection on/off)
    /**
     * Stored only: unlike motionDetectionSensitivity, it is neither copied into QvDevice nor
     * parcelled.
     */
    private int cryDetectionSensitivity;
    private String userAccount;// account the device belongs to (column userAccount, part of the key)
    private boolean humanDetection;// 人形侦测开关 (human detection on/off)
    private boolean talkSingleMode;// talk mode: true = single way (column talkSingleMode)
    private boolean alarmLinkage;// 移动侦测报警联动开关 (motion alarm linkage on/off)
    private boolean ledOn;// 指示灯开关 (status LED on/off)
    private String channelId1;// 通道1 id（cid + "1"）
    private int connectMode; // 连接方式
    private String channelAbility;  // 通道能力 (column channelAbility)

    // Monitors that DeviceManager holds while it applies a saved port; savedPort/savedCgiPort keep that value.
    private final Object portLock = new Object();
    private final Object cgiPortLock = new Object();
    /**
     * Null until the matching setter runs; both saved values belong to this instance and are never
     * parcelled or printed.
     */
    private Integer savedPort;
    private Integer savedCgiPort;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getSdkType() {
        return sdkType;
    }

    public void setSdkType(int sdkType) {
        this.sdkType = sdkType;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getPasswordExpired() {
        return passwordExpired;
    }

    public void setPasswordExpired(String passwordExpired) {
        this.passwordExpired = passwordExpired;
    }

    /**
     * Leaves every field at its declared or initializer value: status -1, the loopback ip, the
     * built-in username, an empty timeZone, and -1 for fromShare, language, shareNum, shareLimits
     * and recordProgramMode.
     */
    public Device() {
    }

    public String getCid() {
        return cid;
    }

    /**
     * Only this setter derives the channel ids, by appending "0" and "1": cid "AB12" gives "AB120"
     * and "AB121". A null cid gives "null0" and "null1" through string concatenation. The parcel
     * constructor assigns cid directly, so an unparcelled Device has null channel ids until setCid
     * runs.
     */
    public void setCid(String cid) {
        this.cid = cid;
        this.channelId0 = cid + "0";
        this.channelId1 = cid + "1";
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public boolean isVideoSwitch() {
        return videoSwitch;
    }

    public void setVideoSwitch(boolean videoSwitch) {
        this.videoSwitch = videoSwitch;
    }

    public boolean isScreenFlip() {
        return screenFlip;
    }

    public void setScreenFlip(boolean screenFlip) {
        this.screenFlip = screenFlip;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCgiPort(int cgiPort) {
        this.cgiPort = cgiPort;
    }

    public int getCgiPort() {
        return cgiPort;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setCurrentVersionReleaseTime(String currentVersionReleaseTime) {
        this.currentVersionReleaseTime = currentVersionReleaseTime;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String getLatestVersionReleaseTime() {
        return latestVersionReleaseTime;
    }

    public void setLatestVersionReleaseTime(String latestVersionReleaseTime) {
        this.latestVersionReleaseTime = latestVersionReleaseTime;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public void setUpgradeStatus(int upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    public void setMotionDetection(boolean motionDetection) {
        this.motionDetection = motionDetection;
    }

    public boolean isMotionDetection() {
        return motionDetection;
    }

    public int getMotionDetectionSensitivity() {
        return motionDetectionSensitivity;
    }

    public void setMotionDetectionSensitivity(int motionDetectionSensitivity) {
        this.motionDetectionSensitivity = motionDetectionSensitivity;
    }

    public void setMotionDetectionRange(String motionDetectionRange) {
        this.motionDetectionRange = motionDetectionRange;
    }

    public String getSdCardState() {
        return sdCardState;
    }

    public void setSdCardState(String sdCardState) {
        this.sdCardState = sdCardState;
    }

    public void setDataEncodeKey(String dataEncodeKey) {
        this.dataEncodeKey = dataEncodeKey;
    }

    public String getDataEncodeKey() {
        return dataEncodeKey;
    }


    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public int getTfCardId() {
        return tfCardId;
    }

    public void setTfCardId(int tfCardId) {
        this.tfCardId = tfCardId;
    }

    public String getTempPassword() {
        return tempPassword;
    }

    public void setTempPassword(String tempPassword) {
        this.tempPassword = tempPassword;
    }

    public int getTfCardState() {
        return tfCardState;
    }

    public void setTfCardState(int tfCardState) {
        this.tfCardState = tfCardState;
    }

    public int getRecordMode() {
        return recordMode;
    }

    public void setRecordMode(int recordMode) {
        this.recordMode = recordMode;
    }

    public String getSummerTimeRule() {
        return summerTimeRule;
    }

    public void setSummerTimeRule(String summerTimeRule) {
        this.summerTimeRule = summerTimeRule;
    }

    /**
     * Android looks up this public static field by name to rebuild a Device from a Parcel;
     * newArray only allocates an array of the requested size.
     */
    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel in) {
            return new Device(in);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 45 values in a fixed order, and the Parcel constructor must read them back one
        // for one. Adding, removing or reordering a write without the same change there shifts
        // every later read onto the wrong field. Booleans go out as one byte each, 1 for true.
        // channelId0, tempPassword, tfCardState, recordMode, summerTimeRule and every field
        // declared after motionDetectionSensitivity are left out.
        dest.writeInt(deviceNo);
        dest.writeString(deviceId);
        dest.writeString(deviceName);
        dest.writeString(username);
        dest.writeString(password);
        dest.writeString(passwordExpired);
        dest.writeString(ip);
        dest.writeInt(port);
        dest.writeString(cid);
        dest.writeInt(typeCode);
        dest.writeString(typeName);
        dest.writeInt(sdkType);
        dest.writeInt(protocolFlag);
        dest.writeString(type);
        dest.writeString(authCode);
        dest.writeString(alarmSetCode);
        dest.writeString(alarmSet);
        dest.writeByte((byte) (videoSwitch ? 1 : 0));
        dest.writeByte((byte) (screenFlip ? 1 : 0));
        dest.writeString(url);
        dest.writeInt(mode);
        dest.writeInt(status);
        dest.writeString(coverPic);
        dest.writeInt(cgiPort);
        dest.writeString(mac);
        dest.writeString(currentVersion);
        dest.writeString(currentVersionReleaseTime);
        dest.writeString(latestVersion);
        dest.writeString(latestVersionReleaseTime);
        dest.writeString(deviceType);
        dest.writeInt(upgradeStatus);
        dest.writeByte((byte) (motionDetection ? 1 : 0));
        dest.writeString(sdCardState);
        dest.writeString(dataEncodeKey);
        dest.writeString(timeZone);
        dest.writeInt(tfCardId);
        dest.writeString(encodedConfig);
        dest.writeInt(fromShare);
        dest.writeString(accountId);
        dest.writeString(memoName);
        dest.writeString(powers);
        dest.writeString(weekdays);
        dest.writeString(periods);
        dest.writeInt(language);
        dest.writeInt(motionDetectionSensitivity);
    }

    @Override
    public int describeContents() {
        // 0 states that the parcel carries no file descriptors.
        return 0;
    }


    /**
     * Field initializers and the instance initializer run before this body, so the values read
     * here replace defaults such as status -1, while fields that are never parcelled keep those
     * defaults. A string written as null reads back as null. cid and encodedConfig are assigned
     * directly, bypassing setCid and setEncodedConfig, so the channel ids stay null and the
     * capability blob is decoded only on the first getConfig call.
     */
    protected Device(Parcel in) {
        deviceNo = in.readInt();
        deviceId = in.readString();
        deviceName = in.readString();
        username = in.readString();
        password = in.readString();
        passwordExpired = in.readString();
        ip = in.readString();
        port = in.readInt();
        cid = in.readString();
        typeCode = in.readInt();
        typeName = in.readString();
        sdkType = in.readInt();
        protocolFlag = in.readInt();
        type = in.readString();
        authCode = in.readString();
        alarmSetCode = in.readString();
        alarmSet = in.readString();
        videoSwitch = in.readByte() != 0;
        screenFlip = in.readByte() != 0;
        url = in.readString();
        mode = in.readInt();
        status = in.readInt();
        coverPic = in.readString();
        cgiPort = in.readInt();
        mac = in.readString();
        currentVersion = in.readString();
        currentVersionReleaseTime = in.readString();
        latestVersion = in.readString();
        latestVersionReleaseTime = in.readString();
        deviceType = in.readString();
        upgradeStatus = in.readInt();
        motionDetection = in.readByte() != 0;
        sdCardState = in.readString();
        dataEncodeKey = in.readString();
        timeZone = in.readString();
        tfCardId = in.readInt();
        encodedConfig = in.readString();
        fromShare = in.readInt();
        accountId = in.readString();
        memoName = in.readString();
        powers = in.readString();
        weekdays = in.readString();
        periods = in.readString();
        language = in.readInt();
        motionDetectionSensitivity = in.readInt();
    }

    @Override
    public String toString() {
        // Prints only part of the state: deviceNo is labelled id and boundToServer bingToSever,
        // while typeCode, mac, the detection switches and the sharing fields are left out.
        return "Device{" +
                "id=" + deviceNo +
                ", deviceId='" + deviceId + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", passwordExpired='" + passwordExpired + '\'' +
                ", ip='" + ip + '\'' +
                ", port=" + port +
                ", cid='" + cid + '\'' +
                ", type='" + type + '\'' +
                ", authCode='" + authCode + '\'' +
                ", alarmSet='" + alarmSet + '\'' +
                ", videoSwitch=" + videoSwitch +
                ", screenFlip=" + screenFlip +
                ", url='" + url + '\'' +
                ", mode=" + mode +
                ", status=" + status +
                ", coverPic='" + coverPic + '\'' +
                ", cgiPort=" + cgiPort +
                ", currentVersion='" + currentVersion + '\'' +
                ", currentVersionReleaseTime='" + currentVersionReleaseTime + '\'' +
                ", latestVersion='" + latestVersion + '\'' +
                ", latestVersionReleaseTime='" + latestVersionReleaseTime + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", upgradeStatus=" + upgradeStatus +
                ", motionDetection=" + motionDetection +
                ", sdCardState='" + sdCardState + '\'' +
                ", dataEncodeKey='" + dataEncodeKey + '\'' +
                ", timeZone='" + timeZone + '\'' +
                ", tfCardId=" + tfCardId +
                "', bingToSever=" + boundToServer +
                "', connectMode=" + connectMode +
                "'}";
    }


    public String getEncodedConfig() {
        return encodedConfig;
    }

    /**
     * Decodes the string right away through ConfigCodec and wraps the result in a
     * DeviceCapability, so getConfig can return it without further work. A null string is stored
     * without decoding anything.
     */
    public void setEncodedConfig(String encodedConfig) {
        this.encodedConfig = encodedConfig;
        if (null != encodedConfig) {
            parsedConfig = new DeviceCapability(ConfigCodec.decode(encodedConfig));
        }

    }

    /**
     * Cache of the decoded capability, filled by setEncodedConfig or by the first getConfig call
     * and never parcelled.
     */
    private DeviceCapability parsedConfig;

    /**
     * The lazy branch covers Devices built by the parcel constructor, which sets encodedConfig
     * without parsing it. With no encoded string and nothing parsed earlier the result is null,
     * and updateDeviceType checks for that.
     */
    public DeviceCapability getConfig() {
        // 只设置了编码后的配置时，在此延迟解析
        if (null == parsedConfig && encodedConfig != null) {
            parsedConfig = new DeviceCapability(ConfigCodec.decode(encodedConfig));
        }

        return parsedConfig;
    }

    public int getFromShare() {
        return fromShare;
    }

    public void setFromShare(int fromShare) {
        this.fromShare = fromShare;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getMemoName() {
        return memoName;
    }

    public void setMemoName(String memoName) {
        this.memoName = memoName;
    }

    public String getPowers() {
        return powers;
    }

    public void setPowers(String powers) {
        this.powers = powers;
    }

    public String getWeekdays() {
        return weekdays;
    }

    public void setWeekdays(String weekdays) {
        this.weekdays = weekdays;
    }

    public String getPeriods() {
        return periods;
    }

    public void setPeriods(String periods) {
        this.periods = periods;
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public int getShareLimits() {
        return shareLimits;
    }

    public void setShareLimits(int shareLimits) {
        this.shareLimits = shareLimits;
    }

    public int getRecordProgramMode() {
        return recordProgramMode;
    }

    public void setRecordProgramMode(int recordProgramMode) {
        this.recordProgramMode = recordProgramMode;
    }

    public List<QvDeviceVideoProgramInfo> getVideoProgramInfos() {
        return videoProgramInfos;
    }

    public void setVideoProgramInfos(List<QvDeviceVideoProgramInfo> videoProgramInfos) {
        this.videoProgramInfos = videoProgramInfos;
    }

    public List<QvDeviceAlarmProgramInfo> getAlarmProgramInfos() {
        return alarmProgramInfos;
    }

    public void setAlarmProgramInfos(List<QvDeviceAlarmProgramInfo> alarmProgramInfos) {
        this.alarmProgramInfos = alarmProgramInfos;
    }

    public boolean isDirectMode() {
        return directMode;
    }

    public void setDirectMode(boolean directMode) {
        this.directMode = directMode;
    }

    public boolean isBoundToServer() {
        return boundToServer;
    }

    public void setBoundToServer(boolean boundToServer) {
        this.boundToServer = boundToServer;
    }

    public int getConnectMode() {
        return connectMode;
    }

    public void setConnectMode(int connectMode) {
        this.connectMode = connectMode;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getChannelId0() {
        return channelId0;
    }

    public String getChannelId1() {
        return channelId1;
    }

    public EapilSingleFishPlayerType getPlayerType() {
        return playerType;
    }

    public void setPlayerType(EapilSingleFishPlayerType playerType) {
        this.playerType = playerType;
    }

    public int getFixType() {
        return fixType;
    }

    public void setFixType(int fixType) {
        this.fixType = fixType;
    }

    public boolean isAlarmLinkage() {
        return alarmLinkage;
    }

    public void setAlarmLinkage(boolean alarmLinkage) {
        this.alarmLinkage = alarmLinkage;
    }

    public boolean isCryDetection() {
        return cryDetection;
    }

    public void setCryDetection(boolean cryDetection) {
        this.cryDetection = cryDetection;
    }

    public int getCryDetectionSensitivity() {
        return cryDetectionSensitivity;
    }

    public void setCryDetectionSensitivity(int cryDetectionSensitivity) {
        this.cryDetectionSensitivity = cryDetectionSensitivity;
    }

    public boolean isHumanDetection() {
        return humanDetection;
    }

    public void setHumanDetection(boolean humanDetection) {
        this.humanDetection = humanDetection;
    }

    public boolean isTalkSingleMode() {
        return talkSingleMode;
    }

    public void setTalkSingleMode(boolean talkSingleMode) {
        this.talkSingleMode = talkSingleMode;
    }

    public QvDeviceSummerTime getSummerTime() {
        return summerTime;
    }

    public void setSummerTime(QvDeviceSummerTime summerTime) {
        this.summerTime = summerTime;
    }

    public boolean isHumanTrace() {
        return humanTrace;
    }

    public void setHumanTrace(boolean humanTrace) {
        this.humanTrace = humanTrace;
    }

    public boolean isLedOn() {
        return ledOn;
    }

    public void setLedOn(boolean ledOn) {
        this.ledOn = ledOn;
    }

    public String getChannelAbility() {
        return channelAbility;
    }

    public void setChannelAbility(String channelAbility) {
        this.channelAbility = channelAbility;
    }

    /**
     * alarmType must be at least 1: type 0 gives index -1. Types 2 and 21 map to indexes 1 and 4
     * (20 % 8). Types 1 and 9 share index 0, because only the first byte is read. channelAbility is
     * decoded again on every call.
     */
    public boolean isAlarmEnabled(int alarmType) {
        // 按位读取解码后配置的首字节
        int alarmMod = (alarmType - 1) % 8;
        return DataUtil.getBooleanArray(ConfigCodec.decode(channelAbility)[0])[alarmMod] == 1;
    }

    /** Deletes this device's stored row (the settings screen's delete). */
    public void clearLocalData() {
        delete();
    }

    /**
     * Needs both a status of 3 or 4 and the bound flag. A new Device starts at status -1 with
     * boundToServer false, and boundToServer isn't parcelled, so a Device rebuilt from a parcel
     * answers false until setBoundToServer(true) runs.
     */
    public boolean isCloudAccessible() {
        return (status == 3 || status == 4) && boundToServer;
    }

    /** The id the cloud knows a device by: its cid. */
    public String getDeviceId() {
        // Returns cid even when the deviceId field holds something else; that field is only
        // carried through the parcel and toString.
        return cid;
    }

    /**
     * 判断设备类型: the type byte of the decoded capability blob; kept as it was when no config is set.
     */
    public void updateDeviceType() {
        // getConfig caches its result, so the second call returns the same object without decoding
        // again; deviceType receives the String.valueOf text of that object's type.
        if (getConfig() != null) {
            deviceType = String.valueOf(getConfig().type);
        }
    }

    /**
     * The lock is final and created with the instance, so it stays the same object for this
     * Device's life. Synchronizing needs this exact instance; a copy rebuilt from a parcel has its
     * own lock.
     */
    public Object getPortLock() {
        return portLock;
    }

    public Object getCgiPortLock() {
        return cgiPortLock;
    }

    public void setSavedPort(Integer savedPort) {
        this.savedPort = savedPort;
    }

    public void setSavedCgiPort(Integer savedCgiPort) {
        this.savedCgiPort = savedCgiPort;
    }

    {
        // Runs for every constructor, the parcel one included, before its body. None of these six
        // fields is parcelled, so an unparcelled Device always gets these values for them.
        playerType = EapilSingleFishPlayerType.SINGLEFISH_BALL_MODE;
        fixType = QvPlayParams.PLAYFIXTYPEOFUPSIDEDOWNINSTALL;
        talkSingleMode = false;
        tempPassword = "";
        ledOn = false;
        connectMode = 0;
    }

}
