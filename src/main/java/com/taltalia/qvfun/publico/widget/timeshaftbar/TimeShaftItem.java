/*
 * Holds the start and end of one recorded span. TimerShaftBar converts both with parseTime to
 * place the left and right edges of its bar.
 */
package com.taltalia.qvfun.publico.widget.timeshaftbar;

import com.taltalia.qvplayer.publico.entity.QvDateTime;

/**
 * One recorded span drawn on a TimerShaftBar.
 */
public class TimeShaftItem {
    private final QvDateTime startTime;
    private final QvDateTime endTime;

    public TimeShaftItem(QvDateTime startTime, QvDateTime endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public QvDateTime getStartTime() {
        return startTime;
    }

    public QvDateTime getEndTime() {
        return endTime;
    }
}
