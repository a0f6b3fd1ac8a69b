/*
 * Declares the MVP roles for alarm messages. The presenter handles edit mode, opening an alarm,
 * paged loading with a restart flag and QueryFilter, and deletion. The view receives setting
 * changes, intents, new alarm messages and reload requests. The model loads lists, pages or a
 * single device's alarms, deletes them and marks them read, reporting each result through
 * AlarmCallback.
 */
package com.taltalia.qvfun.main.contract;

import android.content.Intent;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.publico.entity.QvAlarmMsg;
import com.taltalia.publico.entity.QvAlarmMsgItem;
import com.taltalia.qvfun.main.QueryFilter;
import com.taltalia.qvfun.me.model.EditMode;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.SettingItem;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;

import io.reactivex.Observable;

import java.util.List;

public interface AlarmContract {
    interface AlarmPresenter extends BasePresenter {
        void toggleEditMode();
        void openAlarm(int position);
        void loadPage(boolean restart,QueryFilter filter);
        void deleteAlarms(List<QvAlarmMsgItem> items);
        void deleteAllAlarms(QueryFilter filter);
        void removeDeletedAlarm(String alarmId);
    }

    interface AlarmView extends IView {

        void onSettingChanged(EditMode mode);
        void onCreateView();
        void onIntentReceived(Intent intent);
        void onAlarmReceived(QvAlarmMsg msg);
        void onReload();

    }

    interface AlarmModel extends IModel {

        void loadAlarmList(QueryFilter filter, AlarmCallback callback);

        /**
         * Pages are requested per device cid, with an index and the same filter type the presenter
         * uses.
         */
        void loadAlarmPage(String cid, int pageIndex, QueryFilter filter, AlarmCallback callback);

        void loadAlarmByDevice(String cid, AlarmCallback callback);

        /**
         * Unlike the other model methods, media search returns an Observable instead of using a
         * callback.
         */
        Observable<QvSearchMedia> searchMedia(Device device, SettingItem item);

        void deleteAlarms(List<QvAlarmMsgItem> selected, AlarmCallback callback);

        void markAlarmsRead(List<QvAlarmMsgItem> selected, AlarmCallback callback);

    }

    /**
     * Load, delete and mark-read results all arrive through this single method as a QvAlarmMsg.
     */
    interface AlarmCallback {
        void onAlarmLoaded(QvAlarmMsg msg);
    }
}
