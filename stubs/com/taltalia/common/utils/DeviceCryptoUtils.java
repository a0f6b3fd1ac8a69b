/* Stand-in for the vendor SDK's credential hashing (com.taltalia.common.utils.DeviceCryptoUtils): the SHA-256 of the
   text as 64 lowercase hex digits. The cloud and camera stand-ins compare with the same function. */
package com.taltalia.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceCryptoUtils {

    public static String encrypt(String text) {
        return sha256Hex(text);
    }

    public static String encryptPassword(String password) {
        return sha256Hex(password);
    }

    public static String encode(String text) {
        return sha256Hex(text);
    }

    public static String sha256Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(64);
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
