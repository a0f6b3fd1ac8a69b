package com.taltalia.qvfun.publico.entity;

import android.content.Context;

import com.spcsmartiot.qvfun.R;

public class AlarmTypeNames {

    /**
     * Unlisted alarm types return an empty string, never null.
     */
    public static String getAlarmTypeName(Context context, int alarmType) {
        String typeName = "";
        // Only types 2, 21, 22 and 23 have names; a new type needs its own case and string
        // resource.
        switch (alarmType) {
            case 2:
                typeName = context.getString(R.string.key_device_manager_motion_detection);
                break;
            case 21:
                typeName = context.getString(R.string.key_alarm_cry_detection);
                break;
            case 22:
                typeName = context.getString(R.string.key_alarm_mobile_tracking);
                break;
            case 23:
                typeName = context.getString(R.string.key_alarm_humanoid_detection);
                break;

            default:
                break;
        }
        return typeName;
    }
}
