/* Stand-in for the vendor SDK's config codec (com.taltalia.common.util.ConfigCodec): Base64 without line breaks. */
package com.taltalia.common.util;

import android.util.Base64;

public class ConfigCodec {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String encoded) {
        return Base64.decode(encoded, Base64.NO_WRAP);
    }

    /** Decodes Base64 text given as bytes. */
    public static byte[] convert(byte[] encoded) {
        return Base64.decode(encoded, Base64.NO_WRAP);
    }
}
