package com.taltalia.qvfun.publico.entity;

import com.taltalia.qvfun.publico.util.ByteUtils;
import com.taltalia.qvfun.publico.widget.XRefreshView.utils.LogUtils;

import java.util.Arrays;

/**
 * Capability flags reported by a device. The first two bytes are a header and a type,
 * the rest are flag bytes; each check reads a single bit of one flag byte.
 */
public class DeviceCapability {
    /**
     * Holds the input bytes from index 2 onward, so flags[0] is input byte 2. It stays null when
     * the constructor rejects the input, and every check then fails on the null array.
     */
    public byte flags[];
    private byte header;
    public byte type;

    public DeviceCapability(byte array[]) {
        // Needs at least 5 bytes, which gives at least 3 flag bytes. For example, a 7-byte input
        // yields 5 flag bytes, so flags[4] exists.
        if (array != null && array.length > 4) {
            try {
                this.header = array[0];
                this.type = array[1];
                this.flags = Arrays.copyOfRange(array, 2, array.length);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LogUtils.log("format error");
        }
    }

    public boolean isFlag0Bit3Set() {
        // The second index selects a position in the array returned by ByteUtils.toBitArray, not a
        // shifted mask.
        return ByteUtils.toBitArray(this.flags[0])[3] == 1;
    }

    public boolean isFlag1Bit3Set() {
        return ByteUtils.toBitArray(this.flags[1])[3] == 1;
    }

    public boolean isFlag1Bit5Set() {
        return ByteUtils.toBitArray(this.flags[1])[5] == 1;
    }

    public boolean isFlag1Bit6Set() {
        return ByteUtils.toBitArray(this.flags[1])[6] == 1;
    }

    public boolean isFlag1Bit7Set() {
        return ByteUtils.toBitArray(this.flags[1])[7] == 1;
    }

    public boolean isFlag2Bit4Set() {
        return ByteUtils.toBitArray(this.flags[2])[4] == 1;
    }

    public boolean isFlag2Bit6Set() {
        return ByteUtils.toBitArray(this.flags[2])[6] == 1;
    }

    public boolean isFlag3Bit0Set() {
        return this.flags.length > 3 && ByteUtils.toBitArray(this.flags[3])[0] == 1;
    }

    public boolean isFlag3Bit2Set() {
        return this.flags.length > 3 && ByteUtils.toBitArray(this.flags[3])[2] == 1;
    }

    public boolean isFlag3Bit4Set() {
        return this.flags.length > 3 && ByteUtils.toBitArray(this.flags[3])[4] == 1;
    }

    public boolean isFlag3Bit5Set() {
        return this.flags.length > 3 && ByteUtils.toBitArray(this.flags[3])[5] == 1;
    }

    public boolean isFlag3Bit6Set() {
        return this.flags.length > 3 && ByteUtils.toBitArray(this.flags[3])[6] == 1;
    }

    public boolean isFlag3Bit7Set() {
        return this.flags.length > 3 && ByteUtils.toBitArray(this.flags[3])[7] == 1;
    }

    public boolean isFlag4Bit3Set() {
        // the fifth flag byte is optional
        if (this.flags.length > 4) {
            return ByteUtils.toBitArray(this.flags[4])[3] == 1;
        }
        return false;
    }
    public boolean isFlag4Bit4Set() {
        if (this.flags.length > 4) {
            return ByteUtils.toBitArray(this.flags[4])[4] == 1;
        }
        return false;
    }

    // Named checks the settings screens call. Which flag bit carries which feature is not written
    // in the code; this assignment is an inference, one bit per feature.
    public boolean isSupported() { return isFlag0Bit3Set(); }
    public boolean isEncryptionSupported() { return isFlag1Bit3Set(); }
    public boolean supportsLongPassword() { return isFlag1Bit5Set(); }
    public boolean isSupportSensitivity() { return isFlag1Bit6Set(); }
    public boolean isSupportMoveDetection() { return isFlag2Bit4Set(); }
    public boolean isSupportStaticIp() { return isFlag2Bit6Set(); }
    public boolean isSupportSummerTime() { return isFlag3Bit0Set(); }
    public boolean isSupportCryDetection() { return isFlag3Bit2Set(); }
    public boolean isSupportHumanDetection() { return isFlag3Bit4Set(); }
    public boolean isSupportHumanTrace() { return isFlag3Bit5Set(); }
    public boolean isSupportTalkMode() { return isFlag3Bit6Set(); }
    public boolean isSupportLightSwitch() { return isFlag4Bit3Set(); }
    public boolean hasTimeTitle() { return isFlag1Bit7Set(); }

    // Named checks the live view and playback call; bits inferred as above (the stand-in cameras
    // leave bit 7 clear except on fish-eye models).
    public boolean isFishEye() { return isFlag3Bit7Set(); }
    public boolean supportsPtz() { return isFlag4Bit4Set(); }
    public boolean supportsPreset() { return isFlag4Bit4Set(); }
    public boolean supportsRecord() { return isFlag0Bit3Set(); }
    public boolean isSupportPlayback() { return isFlag0Bit3Set(); }
}
