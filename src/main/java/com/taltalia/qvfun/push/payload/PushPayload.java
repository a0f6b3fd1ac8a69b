package com.taltalia.qvfun.push.payload;

import java.io.Serializable;

/**
 * Field names match the keys of the push data map, such as AlarmEvent, CameraName, AlarmTime and
 * NotReadCount, which is why they start with capitals.
 */
public class PushPayload implements Serializable {

    /**
     * Type codes are strings here. "2" is the same event as ALARM_TYPE_MOTION.
     */
    public final static String MSG_TYPE_ALL = "-1"; //msg data type-all
    public final static String MSG_TYPE_MOTION_DETECTION = "2"; //msg data type - movement detection
    public Aps aps; // iOS msg body
    public String AlarmEvent; //msg data - message type
    public String alarmEventName; //msg data - msg content
    public String CameraName; //msg data - device name
    public String AlarmTime; //msg data - alarm time
    public String AlarmId; //msg data - alarm record ID
    public String DevUmid; //msg data - cid
    public String SensorId; //msg data - sensor id, alarm device id
    public String SensorName; //msg data - alarm device name
    public String NotReadCount; //msg data - number of unread messages
    public int SensorChNo; //msg data - Alarm device channel number
    public int DevChNo; //msg data - Alarm channel number

    public PushPayload() {
    }

    public PushPayload(String alarmEventType, String alarmEventName) {
        this.AlarmEvent = alarmEventType;
        this.alarmEventName = alarmEventName;
    }

    /**
     * Reads and writes the AlarmEvent field, despite the different accessor name.
     */
    public String getAlarmEventType() {
        return AlarmEvent;
    }

    public void setAlarmEventType(String alarmEventType) {
        this.AlarmEvent = alarmEventType;
    }

    public String getAlarmEventName() {
        return alarmEventName;
    }

    public void setAlarmEventName(String alarmEventName) {
        this.alarmEventName = alarmEventName;
    }

}
