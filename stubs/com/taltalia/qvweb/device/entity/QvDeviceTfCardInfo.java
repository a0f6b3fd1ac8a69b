/* Stand-in for the vendor SDK's TF card answer (com.taltalia.qvweb.device.entity.QvDeviceTfCardInfo): status 1 = not formatted, 4 = OK, 5 = no card; sizes in MB. */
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
        private final boolean exist;
        private final int id;
        private final int status;
        private final int total;
        private final int free;

        public Info(boolean exist, int id, int status, int total, int free) {
            this.exist = exist;
            this.id = id;
            this.status = status;
            this.total = total;
            this.free = free;
        }

        public boolean isExist() { return exist; }
        public int getId() { return id; }
        public int getStatus() { return status; }
        public int getTotal() { return total; }
        public int getFree() { return free; }
    }
}
