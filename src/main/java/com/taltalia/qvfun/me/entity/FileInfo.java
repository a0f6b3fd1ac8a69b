package com.taltalia.qvfun.me.entity;

/** What an album file name tells: <millis>_cid<cid>_stream<n>_<rest>. */
public class FileInfo {
    public String cid;
    public String path;
    public String stream;
    /** Localized type label: picture or video. */
    public String type;
    /** Day, "yyyy-MM-dd". */
    public String date;
}
