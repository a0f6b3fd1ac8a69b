package com.taltalia.qvfun.publico.util;

/** Bit access on bytes. */
public class ByteUtils {

    /** The 8 bits of b, least significant first: element i is bit i (1 or 0), so [3] is mask 0x08. */
    public static byte[] toBitArray(byte b) {
        byte[] bits = new byte[8];
        for (int i = 0; i < 8; i++) {
            bits[i] = (byte) ((b >> i) & 1);
        }
        return bits;
    }
}
