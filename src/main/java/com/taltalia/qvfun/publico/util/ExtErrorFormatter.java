/*
 * Turns EmitterUtils.ExtError values into localized user text, and converts a response header into
 * either a success value or such an error on an emitter. Result 100108000 is resolved from the ext
 * code. Any other result is looked up through ErrorCodeUtils, with a generic connection-failure
 * text when no resource matches.
 */
package com.taltalia.qvfun.publico.util;

import android.content.Context;

import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvfun.publico.widget.XRefreshView.utils.LogUtils;
import com.taltalia.qvweb.publico.entity.QvRespHeader;
import com.spcsmartiot.qvfun.R;

import io.reactivex.ObservableEmitter;

public class ExtErrorFormatter {

    public static String getErrorMessage(Context context, EmitterUtils.ExtError error) {
        int errorCode = error.getResult();
        return 100108000 == errorCode ? getServerErrorMessage(context, error)
                : getErrorMessageWithCode(context, error, errorCode);
    }

    private static String getServerErrorMessage(Context context, EmitterUtils.ExtError error) {
        String extCode = error.getExtCode();
        LogUtils.info("extCode:" + extCode);
        String errorMsg;
        // extCode should be a decimal integer string; null or other text falls back to the
        // message for the result code.
        int errorCode;
        try {
            // A null or non-numeric ext code throws NumberFormatException, and the catch below
            // falls back to the result-code message.
            errorCode = Integer.parseInt(extCode);
        } catch (NumberFormatException e) {
            return getErrorMessageWithCode(context, error, error.getResult());
        }
        // Ext code 115 is resolved per command using the header's cmd. Other codes use the
        // ext-code table. A zero or negative code returns the raw ext text, e.g. "-2" stays "-2".
        if (errorCode == 115) {
            String cmd = error.getCmd();
            errorMsg = errorCode > 0 ? context.getString(ErrorCodeUtils.getCmdErrorResId(cmd, errorCode)) : extCode;
        } else {
            errorMsg = errorCode > 0 ? context.getString(ErrorCodeUtils.getExtErrorResId(errorCode)) : extCode;
        }
        return errorMsg;
    }

    private static String getErrorMessageWithCode(Context context, EmitterUtils.ExtError error, int errorCode) {
        String extCode = error.getExtCode();
        LogUtils.info("extCode:" + extCode);
        int errId = ErrorCodeUtils.getErrorResId(errorCode);
        String extMsg = error.getExtMsg();
        String errorMsg;
        // An errId of 0 means no resource is mapped for the code. Examples: a mapped code with
        // both ext fields gives "<text>(extMsg,extCode)"; unmapped code 42 without ext fields
        // gives "<generic>(42)".
        if(errId != 0) {
            if(extCode != null && extMsg != null) {
                errorMsg = context.getString(errId) + "(" + extMsg + "," + extCode + ")";
            } else {
                errorMsg = context.getString(errId);
            }
        } else {
            if(extCode != null && extMsg != null) {
                errorMsg = context.getString(R.string.key_sdk_server_conn_faided)
                        + "(" + errorCode + "," + extMsg + "," + extCode + ")";
            } else {
                errorMsg = context.getString(R.string.key_sdk_server_conn_faided)
                        + "(" + errorCode + ")";
            }
        }
        return errorMsg;
    }

    public static void emitHeaderResult(QvRespHeader header, ObservableEmitter<Integer> emitter) {
        int result = header.getResult();
        // Result 0 emits 0 and completes. Any other result becomes an ExtError carrying the
        // command, ext code, ext message and result, which getErrorMessage can later turn into
        // text.
        if(result == 0) {
            emitter.onNext(result);
            emitter.onComplete();
        } else {
            String extcode = header.getExtcode();
            String extmsg = header.getExtmsg();
            String command = header.getCommand();
            EmitterUtils.onError(emitter, new EmitterUtils.ExtError(command, extcode, extmsg, result));
        }
    }

}
