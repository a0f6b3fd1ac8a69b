package com.taltalia.qvfun.publico.util;

import com.spcsmartiot.qvfun.R;

/**
 * Maps cloud result codes to message strings. Result codes are nine digits: 1001 + a two-digit
 * service + a three-digit error (01 = user accounts, 52 = device binding).
 */
public class ErrorCodeUtils {

    public static final int PHONE_NUMBER_USED = 100101102;
    public static final int AUTH_CODE_ERROR = 100101103;
    public static final int PASSWORD_ERROR = 100101105;
    public static final int DEVICE_BOUND_BY_OTHERS = 100152002;
    public static final int DEVICE_NOT_EXIST = 100152004;

    /** The message of a result code, or 0 when the code has no message of its own. */
    public static int getErrorResId(int resultCode) {
        switch (resultCode) {
            case PHONE_NUMBER_USED:
                return R.string.key_sdk_phonenumber_beused;
            case AUTH_CODE_ERROR:
                return R.string.key_sdk_auth_code_error;
            case PASSWORD_ERROR:
                return R.string.key_sdk_password_erro;
            case DEVICE_BOUND_BY_OTHERS:
                return R.string.key_sdk_device_bind_by_others;
            case DEVICE_NOT_EXIST:
                return R.string.key_sdk_device_noexist;
            default:
                return 0;
        }
    }

    /**
     * The message of a server extended code (result 100108000). Extended codes carry no text of their
     * own here, so a known result code is used when the extended code is one, else the generic text.
     */
    public static int getExtErrorResId(int code) {
        int resId = getErrorResId(code);
        return resId != 0 ? resId : R.string.key_sdk_server_conn_faided;
    }

    /** The message of extended code 115, which depends on the command that failed. */
    public static int getCmdErrorResId(String cmd, int code) {
        return getExtErrorResId(code);
    }
}
