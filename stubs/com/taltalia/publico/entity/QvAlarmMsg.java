/* Stand-in for the vendor SDK's alarm-message page (com.taltalia.publico.entity.QvAlarmMsg): one page of messages
   with the id to ask the next page from and the counts. The list is mutable and never null. */
package com.taltalia.publico.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QvAlarmMsg implements Serializable {
    private List<QvAlarmMsgItem> list = new ArrayList<>();
    private String maxId = "0";
    private int totalCnt;
    private int unreadCnt;

    public QvAlarmMsg() {
    }

    public List<QvAlarmMsgItem> getList() { return list; }
    public void setList(List<QvAlarmMsgItem> list) { this.list = list == null ? new ArrayList<QvAlarmMsgItem>() : list; }
    public String getMaxId() { return maxId; }
    public void setMaxId(String maxId) { this.maxId = maxId; }
    public int getTotalCnt() { return totalCnt; }
    public void setTotalCnt(int totalCnt) { this.totalCnt = totalCnt; }
    public int getUnreadCnt() { return unreadCnt; }
    public void setUnreadCnt(int unreadCnt) { this.unreadCnt = unreadCnt; }
}
