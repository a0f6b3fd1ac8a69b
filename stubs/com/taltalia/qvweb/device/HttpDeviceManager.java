/* Stand-in for the vendor SDK's HTTP device requests (com.taltalia.qvweb.device.HttpDeviceManager): the same
   simulated camera as QvDeviceCore; setVideoProgram stores the record mode and per-day schedule. */
package com.taltalia.qvweb.device;

import com.taltalia.core.QvDeviceCore;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvweb.device.bean.requset.VideoProgramContent;

import io.reactivex.Observable;

public class HttpDeviceManager {
    private static final HttpDeviceManager INSTANCE = new HttpDeviceManager();

    public static HttpDeviceManager getInstance() {
        return INSTANCE;
    }

    public Observable<QvDevice> getDeviceSecret(QvDevice d) {
        return QvDeviceCore.getInstance().getDeviceSecret(d);
    }

    public Observable<Integer> setVideoProgram(QvDevice d, VideoProgramContent content) {
        return QvDeviceCore.getInstance().setVideoProgram(d, content);
    }
}
