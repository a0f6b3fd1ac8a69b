/*
 * Supplies a fixed list of 33 GMT offset names and builds indexed items from it.
 */
package com.taltalia.qvfun.publico.entity;

import java.util.ArrayList;
import java.util.List;

public class TimeZoneItem {
	private int index;
	private String name = "";

	/**
	 * Entry order, not offset value, fixes each item's index: positive offsets come first, then
	 * negative ones. Reordering or reassigning this public array changes the indexes of later
	 * builds.
	 */
	public static String[] timeZoneIds = {
			"gmt+00:00",
			"gmt+01:00",
			"gmt+02:00",
			"gmt+03:00",
			"gmt+03:30",
			"gmt+04:00",
			"gmt+04:30",
			"gmt+05:00",
			"gmt+05:30",
			"gmt+05:45",
			"gmt+06:00",
			"gmt+06:30",
			"gmt+07:00",
			"gmt+08:00",
			"gmt+09:00",
			"gmt+09:30",
			"gmt+10:00",
			"gmt+11:00",
			"gmt+12:00",
			"gmt+13:00",
			"gmt-01:00",
			"gmt-02:00",
			"gmt-03:00",
			"gmt-03:30",
			"gmt-04:00",
			"gmt-05:00",
			"gmt-06:00",
			"gmt-07:00",
			"gmt-08:00",
			"gmt-09:00",
			"gmt-10:00",
			"gmt-11:00",
			"gmt-12:00",
	};

	public int getIndex() {
		return index;
	}

	public String getName() {
		return name;
	}

	public TimeZoneItem(int index,String name) {
		this.index = index;
		this.name = name;
	}

	/**
	 * Builds a new list on each call, with every item's index equal to its array position; for
	 * example, item 13 is named "gmt+08:00".
	 */
	public static List<TimeZoneItem> buildTimeZones() {
		List<TimeZoneItem> timeZoneItems = new ArrayList<TimeZoneItem>();
		for(int i=0;i<timeZoneIds.length;i++)
			timeZoneItems.add(new TimeZoneItem(i, timeZoneIds[i]));

		return timeZoneItems;
	}
}
