/* Stand-in for the vendor SDK's key source (com.taltalia.common.util.KeyUtil): the AES key the SDK encrypts its
   local data with, derived from the application's package name (32 hex digits). */
package com.taltalia.common.util;

import android.app.AppGlobals;

import com.taltalia.common.utils.DeviceCryptoUtils;

public class KeyUtil {

    public static String getAesKey() {
        return DeviceCryptoUtils.sha256Hex("aes:" + AppGlobals.getInitialApplication().getPackageName()).substring(0, 32);
    }
}
