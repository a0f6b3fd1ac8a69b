/*
 * Holds per-type alarm switches packed into one long, plus a share flag and an enable flag. Each
 * TYPE_ constant is a 1-based position: getStatus and setStatus subtract one and pass the result
 * to DataUtils.bitGet or bitSet on detail, so type 1 uses position 0 and type 49 uses position 48.
 * setStatus returns the same object so calls can be chained, and getNewInstance gives a separate
 * copy that can be edited without changing the original.
 */
package com.taltalia.publico.entity;

import com.taltalia.publico.utils.DataUtils;

public class QvAlarmStatus {
    /**
     * The constants run without gaps from 1 to 49, so index - 1 stays between 0 and 48, inside the
     * 64 positions a long has.
     */
    public static final int TYPE_DEVICE_MALFUNCTION = 1;
    public static final int TYPE_MOTION_DECTION = 2;
    public static final int TYPE_VIDEO_OCCLUSION = 3;
    public static final int TYPE_VIDEO_LOSS = 4;
    public static final int TYPE_PROBE = 5;
    public static final int TYPE_HUMAN_BODY_INDUCTION = 6;
    public static final int TYPE_DOOR_BELL = 7;
    public static final int TYPE_DISK_ERROR = 8;
    public static final int TYPE_DISK_FULL = 9;
    public static final int TYPE_CROSS_LINE_DETECTION = 10;
    public static final int TYPE_REGIONAL_INVASION = 11;
    public static final int TYPE_REGIONAL_ENTRY = 12;
    public static final int TYPE_REGIONAL_LEAVE = 13;
    public static final int TYPE_ITEM_LEFT = 14;
    public static final int TYPE_ITEM_PICKING = 15;
    public static final int TYPE_DOOR_MAGNETIC = 16;
    public static final int TYPE_INFRARED = 17;
    public static final int TYPE_TAMPER = 18;
    public static final int TYPE_CALL = 19;
    public static final int TYPE_CALL_ACCEPTED = 20;
    public static final int TYPE_CRY_DETECTION = 21;
    public static final int TYPE_MOBILE_TRACKING = 22;
    public static final int TYPE_HUMANOID_DETECTION = 23;
    public static final int TYPE_MOVE_QUICKLY = 24;
    public static final int TYPE_FACE_DETECTION = 25;
    public static final int TYPE_EXCURSE_DETECTION = 26;
    public static final int TYPE_PARKING_DETECTION = 27;
    public static final int TYPE_PEOPLE_GATHER = 28;
    public static final int TYPE_VIRTUAL_FOCUS_DETECTION = 29;
    public static final int TYPE_SCENE_CHANGE = 30;
    public static final int TYPE_AUDIO_INPUT_IS_ABNORMAL = 31;
    public static final int TYPE_SOUND_INTENSITY_RISES = 32;
    public static final int TYPE_SOUND_INTENSITY_REDUCE = 33;
    public static final int TYPE_GAS = 34;
    public static final int TYPE_SMOKE = 35;
    public static final int TYPE_WATER = 36;
    public static final int TYPE_CUSTOM = 37;

    public static final int TYPE_INDOOR_UNIT_CALL = 38;
    public static final int TYPE_INDOOR_UNIT_ANSWERED = 39;
    public static final int TYPE_ALARM_IN = 40;
    public static final int TYPE_NO_HARD_DISK = 41;
    public static final int TYPE_SOUND_MUTATION = 42;
    public static final int TYPE_FACE_COMPARE = 43;
    public static final int TYPE_STRANGER = 44;
    public static final int TYPE_MANAGER_CALL = 45;
    public static final int TYPE_MANAGER_CALL_RECEIVED = 46;
    public static final int TYPE_CALL_FROM = 47;
    public static final int TYPE_LOW_POWER = 48;
    public static final int TYPE_CAR_SHAPE = 49;


    /**
     * Starts at Long.MAX_VALUE, which has every bit set except the sign bit, so positions 0 to 62
     * start set and only position 63 starts clear.
     */
    private long detail = Long.MAX_VALUE;
    private boolean ifShare;
    /**
     * A new instance starts enabled, and ifShare starts false.
     */
    private boolean enable = true;

    public QvAlarmStatus() {
    }

    public QvAlarmStatus(long detail, boolean ifShare, boolean enable) {
        this.detail = detail;
        this.ifShare = ifShare;
        this.enable = enable;
    }

    public long getDetail() {
        return detail;
    }

    public boolean getStatus(int index) {
        return DataUtils.bitGet(detail, index - 1);
    }

    /**
     * Stores the long that bitSet returns; for example, setStatus(TYPE_DOOR_BELL, false) passes
     * position 6 to bitSet.
     */
    public QvAlarmStatus setStatus(int index, boolean bitValue) {
        detail = DataUtils.bitSet(detail, index - 1, bitValue);
        return this;
    }

    public boolean getIfShare() {
        return ifShare;
    }

    public void setIfShare(boolean ifShare) {
        this.ifShare = ifShare;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Copies all three fields, and because they are primitives, later setStatus or setter calls on
     * either object leave the other unchanged.
     */
    public QvAlarmStatus getNewInstance() {
        return new QvAlarmStatus(detail, ifShare, enable);
    }
}
