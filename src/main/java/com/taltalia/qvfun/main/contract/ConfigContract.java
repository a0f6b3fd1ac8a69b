package com.taltalia.qvfun.main.contract;

import com.qing.mvpart.a.c;
import com.qing.mvpart.a.d;
import com.qing.mvpart.a.e;

/**
 * Config screens only need these role types; ConfigCallback reports success or failure alone.
 */
public interface ConfigContract {


    interface ConfigView extends d {}

    interface ConfigPresenter extends c {}

    interface ConfigViewBase extends e{}

    interface ConfigCallback {
        void onResult(boolean result);
    }
}
