/*
 * Declares three empty MVP marker interfaces, plus a callback that reports a true or false result.
 */
package com.taltalia.qvfun.main.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IView;

public interface ConfigContract {


    interface ConfigPresenter extends BasePresenter {}

    interface ConfigModel extends IModel {}

    interface ConfigView extends IView{}

    interface ConfigCallback {
        void onResult(boolean result);
    }
}
