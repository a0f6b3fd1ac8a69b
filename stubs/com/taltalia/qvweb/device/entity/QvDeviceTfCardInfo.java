/* Stand-in for the vendor SDK's TF card answer (com.taltalia.qvweb.device.entity.QvDeviceTfCardInfo): status 1 = not formatted, 4 = OK; sizes in MB. */
package com.taltalia.qvweb.device.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QvDeviceTfCardInfo implements Serializable {
    private boolean formatting;
    private List<Info> infoList = new ArrayList<>();

    public boolean isFormatting() { return formatting; }
    public void setFormatting(boolean formatting) { this.formatting = formatting; }
    public List<Info> getInfoList() { return infoList; }
    public void setInfoList(List<Info> infoList) { this.infoList = infoList; }

    public static class Info implements Serializable {
        private boolean exist;
        private int id;
        private int status;
        private int total;
        private int free;

        public boolean isExist() { return exist; }
        public void setExist(boolean exist) { this.exist = exist; }
        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public int getStatus() { return status; }
        public void setStatus(int status) { this.status = status; }
        public int getTotal() { return total; }
        public void setTotal(int total) { this.total = total; }
        public int getFree() { return free; }
        public void setFree(int free) { this.free = free; }

        public Info() {
        }

        public Info(boolean exist, int id, int status, int total, int free) {
            this.exist = exist;
            this.id = id;
            this.status = status;
            this.total = total;
            this.free = free;
        }
    }
}
