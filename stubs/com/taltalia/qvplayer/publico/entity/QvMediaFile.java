/* Stand-in for the vendor player's recording entry (com.taltalia.qvplayer.publico.entity.QvMediaFile): one file on
   the camera's TF card, from start to end, and the media port to fetch it on. */
package com.taltalia.qvplayer.publico.entity;

import java.io.Serializable;

public class QvMediaFile implements Serializable {
    private QvDateTime startTime;
    private QvDateTime endTime;
    private int type;
    private int channel;
    private int port;

    public QvMediaFile() {
    }

    public QvMediaFile(QvDateTime startTime, QvDateTime endTime, int type, int channel) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.type = type;
        this.channel = channel;
    }

    public QvDateTime getStartTime() { return startTime; }
    public void setStartTime(QvDateTime startTime) { this.startTime = startTime; }
    public QvDateTime getEndTime() { return endTime; }
    public void setEndTime(QvDateTime endTime) { this.endTime = endTime; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getChannel() { return channel; }
    public void setChannel(int channel) { this.channel = channel; }
    public int getPort() { return port; }
    public void setPort(int port) { this.port = port; }

    @Override
    public String toString() {
        return "QvMediaFile{" + startTime + " - " + endTime + ", type=" + type + ", port=" + port + "}";
    }
}
