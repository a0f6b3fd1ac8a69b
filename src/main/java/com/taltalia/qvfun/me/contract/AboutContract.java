package com.taltalia.qvfun.me.contract;

import android.content.Intent;

import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IView;

/** The about screen: app version, build date and the log export. */
public interface AboutContract {

    interface AboutModel extends IModel {
    }

    interface AboutView extends IView {
        void showVersion(String version);

        void showVersionTime(String versionTime);

        /** Starts the share chooser for the exported log. */
        void startShareIntent(Intent intent);
    }

    interface VersionPresenterContract extends BasePresenter {
        /** Shows the installed version and its build date. */
        void showVersion();

        /** Packs the app's log and offers to share it. */
        void exportLog();
    }
}
