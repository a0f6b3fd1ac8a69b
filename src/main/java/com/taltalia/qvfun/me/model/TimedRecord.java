package com.taltalia.qvfun.me.model;

/** A record with a time text ("yyyy-MM-dd"); RecordTimeComparator sorts these newest first. */
public interface TimedRecord {
    String getTime();
}
