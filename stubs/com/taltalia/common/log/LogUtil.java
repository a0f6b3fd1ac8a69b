/* Stand-in for the vendor SDK's push log (com.taltalia.common.log.LogUtil): goes to the common Logger. */
package com.taltalia.common.log;

import com.taltalia.common.util.Logger;

public class LogUtil {

    public static void log(String msg) {
        Logger.log("Push", msg);
    }
}
