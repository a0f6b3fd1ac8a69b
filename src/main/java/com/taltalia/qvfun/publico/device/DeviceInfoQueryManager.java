/*
 * Stops duplicate SDK requests per device cid and hands results to one listener. queryDeviceInfo
 * records the cid, runs the fetcher's all-info query observed on the main thread, frees the cid on
 * success or error, and passes a successful device to the listener. refreshDeviceInfo guards
 * syncTimeTitles with a second cid set. That cid is freed on whatever result the fetcher reports.
 */
package com.taltalia.qvfun.publico.device;

import com.taltalia.common.util.Logger;
import com.taltalia.qvfun.publico.entity.Device;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashSet;
import java.util.Set;

/**
 * 设备信息查询管理器
 * 用于管理设备同步信息的查询
 * fetcher方法只用于调用sdk获取设备信息
 * manager是管理整个流程：包括减少无谓调用、数据分发、防止多次请求
 */
public class DeviceInfoQueryManager {
    /**
     * Single listener slot; setting a new one replaces the old, and null turns delivery off.
     */
    private DeviceInfoQueryListener listener;
    /**
     * Cids with an info query in flight. They are removed on the main thread when the query ends.
     */
    private Set<String> queryingUids = new HashSet<>();
    /**
     * Cids whose time-title sync is still waiting for a result from the fetcher.
     */
    private Set<String> refreshingUids = new HashSet<>();

    private DeviceInfoQueryManager() {}

    public static DeviceInfoQueryManager getInstance() {
        return DeviceInfoQueryManager.InstanceHolder.INSTANCE;
    }

    public void setOnDeviceInfoQueryListener(DeviceInfoQueryListener listener) {
        this.listener = listener;
    }

    public void queryDeviceInfo(Device device) {
        if(device == null) return;
        String uid = device.getCid();
        //已经在查询了，不需要再查。
        if (queryingUids.contains(uid)) return;
        // The cid is added before subscribing, so a second call for the same device returns at
        // once.
        queryingUids.add(uid);

        DeviceInfoFetcher.getInstance()
                .queryDeviceInfo(device)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Device>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Device d) {
                        // Freed before dispatch, so the listener may start a new query for the
                        // same device.
                        queryingUids.remove(uid);
                        Logger.info("query device all info success uid:   " + d.getCid());
                        if (listener != null) {
                            listener.onDevice(d);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only frees the cid and logs it; the listener is not told.
                        queryingUids.remove(uid);
                        Logger.info("get device all info failed uid: " + device.getCid());
                        Logger.error(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void refreshDeviceInfo(Device device) {
        if(device == null) return;
        String uid =  device.getCid();
        //已经在刷新了，不需要重复
        if (refreshingUids.contains(uid)) return;
        refreshingUids.add(uid);

        DeviceInfoFetcher.getInstance()
                .syncTimeTitles(device, (resultId) -> clearRefreshing(uid, resultId));
    }

    private void clearRefreshing(String uid, int resultId) {
        refreshingUids.remove(uid);
    }

    /**
     * Receives each device whose info query succeeded, already updated and saved.
     */
    public interface DeviceInfoQueryListener {
        void onDevice(Device device);
    }

    /**
     * 持有类，使用holder模式实现单例
     */
    private static class InstanceHolder {
        private final static DeviceInfoQueryManager INSTANCE = new DeviceInfoQueryManager();
    }
}
