/*
 * Turns a QvAlarmStatus alarm type into its localized display name, read from the app's string
 * resources through the given Context; four types are recognised.
 */
package com.taltalia.qvfun.publico.entity;

import android.content.Context;

import com.spcsmartiot.qvfun.R;
import com.taltalia.publico.entity.QvAlarmStatus;

public class AlarmTypeNames {

    public static String getAlarmTypeName(Context context, int alarmType) {
        String typeName = "";
        switch (alarmType) {
            case QvAlarmStatus.TYPE_MOTION_DECTION:
                typeName = context.getString(R.string.key_device_manager_motion_detection);
                break;
            case QvAlarmStatus.TYPE_CRY_DETECTION:
                typeName = context.getString(R.string.key_alarm_cry_detection);
                break;
            case QvAlarmStatus.TYPE_MOBILE_TRACKING:
                typeName = context.getString(R.string.key_alarm_mobile_tracking);
                break;
            case QvAlarmStatus.TYPE_HUMANOID_DETECTION:
                typeName = context.getString(R.string.key_alarm_humanoid_detection);
                break;

            // Any other type falls through to here and keeps the empty initial value, so the
            // result is never null.
            default:
                break;
        }
        return typeName;
    }
}
