/*
 * DBFlow model for the title placement of one camera stream: the video size, the title's size and
 * the title's x/y position, keyed by cid and stream. FishEyeTitleTable reads and writes every
 * field through these getters and setters.
 */
package com.taltalia.qvfun.publico.entity;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Row of the `DeviceTimeTitle` table, keyed by cid and stream.
 */
public class FishEyeTitle extends BaseModel {
    /**
     * cid and stream together form the table's primary key, so one cid can have one row per stream
     * value; a null cid is bound as SQL NULL.
     */
    private String cid;
    private int stream;

    /**
     * FishEyeTitleTable reads these by column name, so renaming a column there must match these
     * setters.
     */
    private int videoWidth;
    /**
     * All sizes and positions are plain ints that default to 0, and a row read with a missing
     * column also loads as 0.
     */
    private int videoHeight;
    private int titleWidth;
    private int titleHeight;
    private int locationX;
    private int locationY;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getStream() {
        return stream;
    }

    public void setStream(int stream) {
        this.stream = stream;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public int getTitleWidth() {
        return titleWidth;
    }

    public void setTitleWidth(int titleWidth) {
        this.titleWidth = titleWidth;
    }

    public int getTitleHeight() {
        return titleHeight;
    }

    public void setTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
    }

    public int getLocationX() {
        return locationX;
    }

    public void setLocationX(int locationX) {
        this.locationX = locationX;
    }

    public int getLocationY() {
        return locationY;
    }

    public void setLocationY(int locationY) {
        this.locationY = locationY;
    }
}
