/* Stand-in for the vendor SDK's byte helpers (com.taltalia.qvweb.publico.utils.DataUtil). */
package com.taltalia.qvweb.publico.utils;

public class DataUtil {

    /** The 8 bits of b, lowest first, each 0 or 1. */
    public static byte[] getBooleanArray(byte b) {
        byte[] array = new byte[8];
        for (int i = 0; i < 8; i++) {
            array[i] = (byte) ((b >> i) & 1);
        }
        return array;
    }
}
