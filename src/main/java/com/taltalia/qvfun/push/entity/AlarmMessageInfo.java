/*
 * Carries one decoded push message, either a device alarm or an account share request, from the
 * messaging service to the notification code. As a Parcelable, it can also be passed in an Intent
 * or Bundle. handlePush switches on alarmEvent: cameraName and alarmTime feed the motion text, and
 * shareMessage feeds the share text. The parcel methods write and read the same fields in the same
 * order, which is what lets a parcelled instance come back intact.
 */
package com.taltalia.qvfun.push.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AlarmMessageInfo implements Parcelable {

    public static final String NAME = "alarm_message_info";

    /**
     * Values compared with alarmEvent in handlePush. The messaging service sets 100002 itself for
     * share messages and parses the AlarmEvent data field for all others.
     */
    public static final int ALARM_TYPE_MOTION = 2; //motion detection
    public static final int ALARM_TYPE_CALL = 19; //Call
    public static final int ALARM_TYPE_CALL_RECEIVED = 20; //Call to receive
    public static final int ALARM_TYPE_SHARE = 100002; //Share account

    /**
     * pushMode values; toString shows 0 as GT and every other value as FCM.
     */
    public static final int PUSH_MODE_GT = 0; //GT push mode
    public static final int PUSH_MODE_FCM = 1; //FCM push mode

    private String alarmId;//Alarm record ID
    private String cid;//device cid
    private int channel; //Alarm channel number
    private String cameraName;//device name
    private int notReadCount;//Number of unread messages
    private int alarmEvent; //Alarm event type
    private String alarmTime; //Alarm time
    private int pushMode; //Push mode 0:GT 1:FCM

    /**
     * Set only for share messages; it stays null on alarms built by the eight-argument
     * constructor.
     */
    private ShareMessage shareMessage;

    /**
     * Used for share messages, which fill alarmEvent and shareMessage through setters.
     */
    public AlarmMessageInfo() {
    }

    /**
     * Builds an alarm message and leaves shareMessage null.
     */
    public AlarmMessageInfo(String alarmId, String cid, int channel, String cameraName, int notReadCount, int alarmEvent, String alarmTime, int pushMode) {
        this.alarmId = alarmId;
        this.cid = cid;
        this.channel = channel;
        this.cameraName = cameraName;
        this.notReadCount = notReadCount;
        this.alarmEvent = alarmEvent;
        this.alarmTime = alarmTime;
        this.pushMode = pushMode;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String deviceName) {
        this.cameraName = deviceName;
    }

    public int getNotReadCount() {
        return notReadCount;
    }

    public void setNotReadCount(int notReadCount) {
        this.notReadCount = notReadCount;
    }

    public int getAlarmEvent() {
        return alarmEvent;
    }

    public void setAlarmEvent(int alarmEvent) {
        this.alarmEvent = alarmEvent;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public int getPushMode() {
        return pushMode;
    }

    public void setPushMode(int pushMode) {
        this.pushMode = pushMode;
    }

    public ShareMessage getShareMessage() {
        return shareMessage;
    }

    public void setShareMessage(ShareMessage shareMessage) {
        this.shareMessage = shareMessage;
    }

    @Override
    public String toString() {
        // Leaves out shareMessage, so a share push logs only its alarmEvent and default field
        // values.
        return "AlarmMessageInfo{" +
                "alarmId='" + alarmId + '\'' +
                ", cid='" + cid + '\'' +
                ", channel=" + channel +
                ", cameraName='" + cameraName + '\'' +
                ", notReadCount=" + notReadCount +
                ", alarmEvent=" + alarmEvent +
                ", alarmTime='" + alarmTime + '\'' +
                ", pushMode=" + (pushMode == 0 ? "GT" : "FCM") +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly; a new field has to be
        // added at the same position in both.
        dest.writeString(this.alarmId);
        dest.writeString(this.cid);
        dest.writeInt(this.channel);
        dest.writeString(this.cameraName);
        dest.writeInt(this.notReadCount);
        dest.writeInt(this.alarmEvent);
        dest.writeString(this.alarmTime);
        dest.writeInt(this.pushMode);
        dest.writeParcelable(this.shareMessage, flags);
    }

    protected AlarmMessageInfo(Parcel in) {
        this.alarmId = in.readString();
        this.cid = in.readString();
        this.channel = in.readInt();
        this.cameraName = in.readString();
        this.notReadCount = in.readInt();
        this.alarmEvent = in.readInt();
        this.alarmTime = in.readString();
        this.pushMode = in.readInt();
        // ShareMessage's class loader is needed to recreate it; a null shareMessage written as
        // null reads back as null.
        this.shareMessage = in.readParcelable(ShareMessage.class.getClassLoader());
    }

    /**
     * Used by Android to rebuild instances from parcels and to allocate arrays of them.
     */
    public static final Creator<AlarmMessageInfo> CREATOR = new Creator<AlarmMessageInfo>() {

        @Override
        public AlarmMessageInfo createFromParcel(Parcel source) {
            return new AlarmMessageInfo(source);
        }

        @Override
        public AlarmMessageInfo[] newArray(int size) {
            return new AlarmMessageInfo[size];
        }
    };
}
