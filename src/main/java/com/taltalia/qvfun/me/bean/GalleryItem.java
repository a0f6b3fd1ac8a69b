package com.taltalia.qvfun.me.bean;

import com.taltalia.qvfun.me.model.TimedRecord;

import java.io.Serializable;

/** A picture or video file of the album. */
public class GalleryItem implements TimedRecord, Serializable {

    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_VIDEO = 1;

    private String path;
    /** Day of the file, "yyyy-MM-dd". */
    private String time;
    private int type;
    /** Header group of the album grid: one number per day, from 1. */
    private int section;

    public GalleryItem() {
    }

    public GalleryItem(String path, String time) {
        this.path = path;
        this.time = time;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }
}
