/* Stand-in for the vendor SDK's all-settings answer of one camera (com.taltalia.qvweb.device.entity.QvDeviceAllInfo); getScreenFilpState is spelt as the app calls it. */
package com.taltalia.qvweb.device.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QvDeviceAllInfo implements Serializable {
    private int screenFilpState;
    private int videoSwitchState;
    private boolean motionDetectionEnabled;
    private int motionDetectionSensitivity;
    private String motionDetectionRange;
    private String mac;
    private String version;
    private String releaseDate;
    private String model;
    private String timeZone;
    private String upgradeStatus;
    private String latestVersion;
    private int cryDetectionSensitivity;
    private boolean cryingDetection;
    private boolean humanDetection;
    private boolean humanTraceInfo;
    private String dataEncodeKey;
    private String devAbility;
    private int videoProgram;
    private List<QvDeviceVideoProgramInfo> videoProgramInfos = new ArrayList<>();
    private boolean formatting;
    private List<Info> tfCardInfoList = new ArrayList<>();
    private QvDeviceSummerTime qvDeviceSummerTime;
    private boolean ledStatus;

    public int getScreenFilpState() { return screenFilpState; }
    public void setScreenFilpState(int screenFilpState) { this.screenFilpState = screenFilpState; }
    public int getVideoSwitchState() { return videoSwitchState; }
    public void setVideoSwitchState(int videoSwitchState) { this.videoSwitchState = videoSwitchState; }
    public boolean isMotionDetectionEnabled() { return motionDetectionEnabled; }
    public void setMotionDetectionEnabled(boolean motionDetectionEnabled) { this.motionDetectionEnabled = motionDetectionEnabled; }
    public int getMotionDetectionSensitivity() { return motionDetectionSensitivity; }
    public void setMotionDetectionSensitivity(int motionDetectionSensitivity) { this.motionDetectionSensitivity = motionDetectionSensitivity; }
    public String getMotionDetectionRange() { return motionDetectionRange; }
    public void setMotionDetectionRange(String motionDetectionRange) { this.motionDetectionRange = motionDetectionRange; }
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getReleaseDate() { return releaseDate; }
    public void setReleaseDate(String releaseDate) { this.releaseDate = releaseDate; }
    public String getModel() { return model; }
    public void setModel(String model) { this.model = model; }
    public String getTimeZone() { return timeZone; }
    public void setTimeZone(String timeZone) { this.timeZone = timeZone; }
    public String getUpgradeStatus() { return upgradeStatus; }
    public void setUpgradeStatus(String upgradeStatus) { this.upgradeStatus = upgradeStatus; }
    public String getLatestVersion() { return latestVersion; }
    public void setLatestVersion(String latestVersion) { this.latestVersion = latestVersion; }
    public int getCryDetectionSensitivity() { return cryDetectionSensitivity; }
    public void setCryDetectionSensitivity(int cryDetectionSensitivity) { this.cryDetectionSensitivity = cryDetectionSensitivity; }
    public boolean isCryingDetection() { return cryingDetection; }
    public void setCryingDetection(boolean cryingDetection) { this.cryingDetection = cryingDetection; }
    public boolean isHumanDetection() { return humanDetection; }
    public void setHumanDetection(boolean humanDetection) { this.humanDetection = humanDetection; }
    public boolean isHumanTraceInfo() { return humanTraceInfo; }
    public void setHumanTraceInfo(boolean humanTraceInfo) { this.humanTraceInfo = humanTraceInfo; }
    public String getDataEncodeKey() { return dataEncodeKey; }
    public void setDataEncodeKey(String dataEncodeKey) { this.dataEncodeKey = dataEncodeKey; }
    public String getDevAbility() { return devAbility; }
    public void setDevAbility(String devAbility) { this.devAbility = devAbility; }
    public int getVideoProgram() { return videoProgram; }
    public void setVideoProgram(int videoProgram) { this.videoProgram = videoProgram; }
    public List<QvDeviceVideoProgramInfo> getVideoProgramInfos() { return videoProgramInfos; }
    public void setVideoProgramInfos(List<QvDeviceVideoProgramInfo> videoProgramInfos) { this.videoProgramInfos = videoProgramInfos; }
    public boolean isFormatting() { return formatting; }
    public void setFormatting(boolean formatting) { this.formatting = formatting; }
    public List<Info> getTfCardInfoList() { return tfCardInfoList; }
    public void setTfCardInfoList(List<Info> tfCardInfoList) { this.tfCardInfoList = tfCardInfoList; }
    public QvDeviceSummerTime getQvDeviceSummerTime() { return qvDeviceSummerTime; }
    public void setQvDeviceSummerTime(QvDeviceSummerTime qvDeviceSummerTime) { this.qvDeviceSummerTime = qvDeviceSummerTime; }
    public boolean isLedStatus() { return ledStatus; }
    public void setLedStatus(boolean ledStatus) { this.ledStatus = ledStatus; }

    /** One TF card, as in QvDeviceTfCardInfo. */
    public static class Info extends QvDeviceTfCardInfo.Info {
        public Info(boolean exist, int id, int status, int total, int free) {
            super(exist, id, status, total, free);
        }
    }
}
