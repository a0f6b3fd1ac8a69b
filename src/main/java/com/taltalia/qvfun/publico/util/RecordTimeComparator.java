/*
 * Orders TimedRecord objects by descending time, comparing the second record's time with the
 * first's; any other element type throws ClassCastException.
 */
package com.taltalia.qvfun.publico.util;

import com.taltalia.qvfun.me.model.TimedRecord;

import java.util.Comparator;

public class RecordTimeComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return compareRecords((TimedRecord) o1, (TimedRecord) o2);
    }

    public int compareRecords(TimedRecord record1, TimedRecord record2) {
        return record2.getTime().compareTo(record1.getTime());
    }
}
