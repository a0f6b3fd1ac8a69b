package com.taltalia.qvfun.publico.util;

import com.taltalia.qvweb.publico.utils.DataUtil;

/** Bit access on bytes. */
public class ByteUtils {

    /** The 8 bits of b, least significant first: element i is bit i (1 or 0), so [3] is mask 0x08. */
    public static byte[] toBitArray(byte b) {
        return DataUtil.getBooleanArray(b);
    }
}
