/* Stand-in for the vendor player's record-search request (com.taltalia.qvplayer.publico.entity.QvSearchParam):
   either a time range, or the clip around one alarm time on a channel. typeMask selects recording kinds. */
package com.taltalia.qvplayer.publico.entity;

import java.io.Serializable;

public class QvSearchParam implements Serializable {
    private final int streamType;
    private final int typeMask;
    private final int searchMode;
    private final int channel;
    private final QvDateTime startTime;
    private final QvDateTime endTime;
    private final QvDateTime alarmTime;

    /** Range search: (1, 223, 0, start of day, end of day). */
    public QvSearchParam(int streamType, int typeMask, int searchMode, QvDateTime startTime, QvDateTime endTime) {
        this.streamType = streamType;
        this.typeMask = typeMask;
        this.searchMode = searchMode;
        this.channel = 0;
        this.startTime = startTime;
        this.endTime = endTime;
        this.alarmTime = null;
    }

    /** Alarm search: (1, typeMask, 1, channel, alarm time). */
    public QvSearchParam(int streamType, int typeMask, int searchMode, int channel, QvDateTime alarmTime) {
        this.streamType = streamType;
        this.typeMask = typeMask;
        this.searchMode = searchMode;
        this.channel = channel;
        this.startTime = null;
        this.endTime = null;
        this.alarmTime = alarmTime;
    }

    public int getStreamType() { return streamType; }
    public int getTypeMask() { return typeMask; }
    public int getSearchMode() { return searchMode; }
    public int getChannel() { return channel; }
    public QvDateTime getStartTime() { return startTime; }
    public QvDateTime getEndTime() { return endTime; }
    public QvDateTime getAlarmTime() { return alarmTime; }
    public boolean isAlarmSearch() { return alarmTime != null; }
}
