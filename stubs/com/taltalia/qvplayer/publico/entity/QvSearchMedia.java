/* Stand-in for the vendor player's record-search answer (com.taltalia.qvplayer.publico.entity.QvSearchMedia). */
package com.taltalia.qvplayer.publico.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QvSearchMedia implements Serializable {
    private String umid;
    private List<QvMediaFile> fileList = new ArrayList<>();

    public QvSearchMedia() {
    }

    public QvSearchMedia(String umid, List<QvMediaFile> fileList) {
        this.umid = umid;
        this.fileList = new ArrayList<>(fileList);
    }

    public String getUmid() { return umid; }
    public void setUmid(String umid) { this.umid = umid; }
    public List<QvMediaFile> getFileList() { return fileList; }
    public void setFileList(List<QvMediaFile> fileList) { this.fileList = fileList; }
}
