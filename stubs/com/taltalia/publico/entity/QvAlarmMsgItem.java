/* Stand-in for the vendor SDK's alarm message (com.taltalia.publico.entity.QvAlarmMsgItem): event 2 motion, 21 cry,
   22 mobile tracking, 23 humanoid; time "yyyy-MM-dd HH:mm:ss"; msgState 0 unread, 1 read. */
package com.taltalia.publico.entity;

import java.io.Serializable;

public class QvAlarmMsgItem implements Serializable {
    private String id;
    private String devId;
    private int chNum;
    private String chName;
    private int event;
    private String time;
    private int msgState;
    private int section;

    public QvAlarmMsgItem() {
    }

    public QvAlarmMsgItem(String id, String devId, int chNum, String chName, int event, String time, int msgState) {
        this.id = id;
        this.devId = devId;
        this.chNum = chNum;
        this.chName = chName;
        this.event = event;
        this.time = time;
        this.msgState = msgState;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public int getChNum() { return chNum; }
    public void setChNum(int chNum) { this.chNum = chNum; }
    public String getChName() { return chName; }
    public void setChName(String chName) { this.chName = chName; }
    public int getEvent() { return event; }
    public void setEvent(int event) { this.event = event; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public int getMsgState() { return msgState; }
    public void setMsgState(int msgState) { this.msgState = msgState; }
    public int getSection() { return section; }
    public void setSection(int section) { this.section = section; }
}
