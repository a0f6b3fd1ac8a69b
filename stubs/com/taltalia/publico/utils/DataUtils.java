/* Stand-in for the vendor SDK's bit helpers (com.taltalia.publico.utils.DataUtils); bits are 0-based. */
package com.taltalia.publico.utils;

public class DataUtils {

    public static boolean bitGet(long value, int bit) {
        return ((value >> bit) & 1L) == 1L;
    }

    public static long bitSet(long value, int bit, boolean on) {
        return on ? value | (1L << bit) : value & ~(1L << bit);
    }
}
