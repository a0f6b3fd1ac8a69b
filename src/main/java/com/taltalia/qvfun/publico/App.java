/*
 * Keeps the running Application object in a static field and, at process start, sets up the DBFlow
 * database, the device SDK and push, in that order.
 */
package com.taltalia.qvfun.publico;

import android.app.Application;
import android.content.Context;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.taltalia.qvfun.publico.device.SdkInitializer;
import com.taltalia.qvfun.push.PushHelper;

public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the initializers run, so getInstance and getContext work from this point on;
        // before onCreate both find instance null.
        instance = this;
        FlowManager.init(this);
        SdkInitializer.getInstance().init();
        PushHelper.init(this);
    }
}
