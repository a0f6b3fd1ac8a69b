/*
 * Renames a device through QvUserAuthCore's callback API. A result of 0 is emitted and completes
 * the stream. Any other result or failure code becomes an error through EmitterUtils.
 */
package com.taltalia.qvfun.deviceManage.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.core.QvUserAuthCore;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvfun.deviceManage.contract.DeviceNameContract;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

public class DeviceNameModel extends BaseModel implements DeviceNameContract.DeviceNameModel {

    @Override
    public Observable<Integer> renameDevice(final String deviceName, final String newName) {
        // The request is sent from subscribe, so nothing happens until the caller subscribes. The
        // subscribeOn below moves that subscribe call onto the io scheduler.
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> emitter) throws Exception {
                QvUserAuthCore.getInstance().deviceModifyName(deviceName, newName, new QvUserAuthCore.ResponseCallBack() {
                    @Override
                    public void onResult(int result) {
                        if (result == 0) {
                            emitter.onNext(result);
                            emitter.onComplete();
                        } else {
                            EmitterUtils.onError(emitter, result);
                        }
                    }

                    @Override
                    public void onFail(int errorNumber) {
                        EmitterUtils.onError(emitter, errorNumber);
                    }
                });
            }
        }).subscribeOn(Schedulers.io());
    }
}
