/* Stand-in for the vendor SDK's emitter helpers (com.taltalia.publico.utils.EmitterUtils): every device-side error
   reaches the app as a Throwable whose message is never null (a decimal code for int codes). */
package com.taltalia.publico.utils;

import io.reactivex.ObservableEmitter;

public class EmitterUtils {

    public static <T> void onError(ObservableEmitter<T> emitter, int code) {
        emitter.tryOnError(new ExtError(null, null, code));
    }

    public static <T> void onError(ObservableEmitter<T> emitter, String message) {
        emitter.tryOnError(new Exception(message == null ? "null" : message));
    }

    public static <T> void onError(ObservableEmitter<T> emitter, Throwable throwable) {
        emitter.tryOnError(throwable);
    }

    /** A failure with a result code and an optional server command / extension code; its message is the result. */
    public static class ExtError extends Exception {
        private final String cmd;
        private final String extCode;
        private final String extMsg;
        private final int result;

        public ExtError(String extCode, String extMsg, int result) {
            this(null, extCode, extMsg, result);
        }

        public ExtError(String cmd, String extCode, String extMsg, int result) {
            super(String.valueOf(result));
            this.cmd = cmd;
            this.extCode = extCode;
            this.extMsg = extMsg;
            this.result = result;
        }

        public int getResult() { return result; }
        public String getCmd() { return cmd; }
        public String getExtCode() { return extCode; }
        public String getExtMsg() { return extMsg; }
    }
}
