/*
 * Pulls a device's full state from the SDK and copies it onto the app's Device entity, and fetches
 * its time-title layout into the local FishEyeTitle table. queryDeviceInfo returns an Observable
 * subscribed on the io scheduler. Its map step mutates the passed Device in place, saves it and
 * emits that same instance. syncTimeTitles calls the SDK only when the device's capability config
 * has a time title and no rows exist yet for its cid. It reports 0 to the listener once a list is
 * stored, and -1 when skipped or on error. A single shared instance comes from the holder class.
 */
package com.taltalia.qvfun.publico.device;

import android.text.TextUtils;

import com.taltalia.core.QvDeviceCore;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.utils.NetworkPortUtil;
import com.taltalia.qvfun.publico.App;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceCapability;
import com.taltalia.qvfun.publico.entity.FishEyeTitleTable;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.taltalia.qvfun.publico.entity.FishEyeTitle;
import com.taltalia.qvfun.publico.util.AppConfig;
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo;
import com.taltalia.qvweb.device.entity.QvDeviceSummerTime;
import com.taltalia.qvweb.device.entity.QvDeviceTimeTitleInfo;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.spcsmartiot.qvfun.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.List;

/**
 * Fetches detailed device info from devices via the SDK.
 */

public class DeviceInfoFetcher {
    /**
     * Private so the holder's instance is the only one created.
     */
    private DeviceInfoFetcher() {}

    public static DeviceInfoFetcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * toQvDevice runs at call time, but the mapping runs on the io thread and writes into the
     * caller's own Device object, so every holder of that reference sees the new values.
     */
    public Observable<Device> queryDeviceInfo(final Device device) {
        return QvDeviceCore.getInstance().getDeviceAllInfo(device.toQvDevice())
                .subscribeOn(Schedulers.io())
                .map(new Function<QvDeviceAllInfo, Device>() {
                    @Override
                    public Device apply(QvDeviceAllInfo qvDeviceAllInfo) throws Exception {
                        // Both flags count as on only when the reported state equals 1; any other
                        // value turns them off.
                        device.setScreenFlip(qvDeviceAllInfo.getScreenFilpState() == 1);
                        device.setVideoSwitch(qvDeviceAllInfo.getVideoSwitchState() == 1);
                        boolean enable = qvDeviceAllInfo.isMotionDetectionEnabled();
                        device.setMotionDetection(enable);
                        // The motion detection flag is also mirrored into AppConfig under the
                        // device cid, so it can be read without the Device object.
                        AppConfig.getInstance().setMotionDetectionEnabled(device.getCid(), enable);
                        device.setMotionDetectionSensitivity(qvDeviceAllInfo.getMotionDetectionSensitivity());
                        device.setMotionDetectionRange(qvDeviceAllInfo.getMotionDetectionRange());
                        device.setMac(qvDeviceAllInfo.getMac());
                        device.setCurrentVersion(qvDeviceAllInfo.getVersion());
                        device.setCurrentVersionReleaseTime(qvDeviceAllInfo.getReleaseDate());
                        device.setDeviceType(qvDeviceAllInfo.getModel());
                        device.setTimeZone(qvDeviceAllInfo.getTimeZone());
                        // The upgrade status arrives as a string; a null or non-numeric value
                        // makes parseInt throw, the exception is swallowed, and the previously
                        // stored upgrade status stays.
                        try {
                            device.setUpgradeStatus(Integer.parseInt(qvDeviceAllInfo.getUpgradeStatus()));
                        } catch (Exception e) {
                        }
                        device.setLatestVersion(qvDeviceAllInfo.getLatestVersion());
                        device.setCryDetectionSensitivity(qvDeviceAllInfo.getCryDetectionSensitivity());
                        device.setCryDetection(qvDeviceAllInfo.isCryingDetection());
                        device.setHumanDetection(qvDeviceAllInfo.isHumanDetection());
                        device.setHumanTrace(qvDeviceAllInfo.isHumanTraceInfo());

                        // Encode key and ability string overwrite stored values only when
                        // non-empty, so an empty response keeps what the device already had.
                        String dataEncodeKey = qvDeviceAllInfo.getDataEncodeKey();
                        if (!TextUtils.isEmpty(dataEncodeKey)) {
                            device.setDataEncodeKey(dataEncodeKey);
                        }
                        String devAbility = qvDeviceAllInfo.getDevAbility();
                        if (!TextUtils.isEmpty(devAbility))
                            device.setEncodedConfig(devAbility);
                        int videoProgram = qvDeviceAllInfo.getVideoProgram();
                        device.setRecordProgramMode(videoProgram);
                        // Program infos are copied only in mode 2; in other modes any previously
                        // stored infos are left as they were.
                        if (videoProgram == 2)
                            device.setVideoProgramInfos(qvDeviceAllInfo.getVideoProgramInfos());

                        // While the card is formatting, the formatting label wins and
                        // buildSdCardStatus is skipped, so tfCardId is not updated on that pass.
                        if (qvDeviceAllInfo.isFormatting())
                            device.setSdCardState(App.getInstance().getString(R.string.key_device_manager_format_sd_formatting));
                        else
                            device.setSdCardState(buildSdCardStatus(qvDeviceAllInfo.getTfCardInfoList(), device));
                        QvDeviceSummerTime qvDeviceSummerTime = qvDeviceAllInfo.getQvDeviceSummerTime();
                        // A response without summer time data keeps the device's existing setting.
                        if (qvDeviceSummerTime != null) device.setSummerTime(qvDeviceSummerTime);

                        device.setLedOn(qvDeviceAllInfo.isLedStatus());

                        // Saving happens inside the map step, so the device is persisted before
                        // any subscriber receives it.
                        device.save();
                        return device;
                    }
                });
    }

    /**
     * Only the first card in the list is examined; a null list, an empty list or an absent card
     * all give the no-card label. tfCardId is set as a side effect once a card exists. Status 1
     * gives not-formatted, anything other than 4 gives the error label, and status 4 gives usage.
     */
    private String buildSdCardStatus(List<QvDeviceAllInfo.Info> tfCardInfoList, Device device) {
        if (tfCardInfoList == null)
            return App.getInstance().getString(R.string.key_device_manager_no_sd_card);
        if (tfCardInfoList.size() > 0) {
            QvDeviceAllInfo.Info info = tfCardInfoList.get(0);
            if (!info.isExist())
                return App.getInstance().getString(R.string.key_device_manager_no_sd_card);
            device.setTfCardId(info.getId());
            if (info.getStatus() == 1)
                return App.getInstance().getString(R.string.key_device_manager_format_sd_not_format);
            if (info.getStatus() != 4)
                return App.getInstance().getString(R.string.key_device_manager_format_sd_card_error);
            double total = info.getTotal() / 1024.0;
            // Used space is total minus free, divided by 1024 before the GB label. For example,
            // total 30720 and free 10240 give "20.00GB/30.00GB".
            double current = (info.getTotal() - info.getFree()) / 1024.0;
            return formatSize(current) + "GB/" + formatSize(total) + "GB";
        }
        return App.getInstance().getString(R.string.key_device_manager_no_sd_card);
    }

    private String formatSize(double size) {
        // Going through Double.toString makes BigDecimal round the short decimal form rather than
        // the exact binary value. Then 1.005 rounds half-up to "1.01", and 20.0 becomes "20.00".
        return new BigDecimal(Double.toString(size)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 同步时间水印
     *
     * @param device 设备
     */
    public void syncTimeTitles(Device device, SimpleLoadListener listener) {
        // A null config falls through to the final else and reports -1.
        DeviceCapability config = device.getConfig();
        // Any existing title row for this cid means the titles are already stored, so the SDK is
        // not called again.
        List<FishEyeTitle> titleList = SQLite.select().from(FishEyeTitle.class).where(new SQLOperator[]{FishEyeTitleTable.cidColumn.eq(device.getCid())}).queryList();
        if (config != null && config.hasTimeTitle() && titleList.size() == 0) {
            // The SDK is only asked when the device status is 3 or 4 and it is bound to the
            // server; otherwise -1 is reported with no network call.
            if (!((device.getStatus() == 3 || device.getStatus() == 4) && device.isBoundToServer())) {
                listener.onResult(-1);
                return;
            }
            // Runs before toQvDevice on the next line, so the QvDevice is built after the device's
            // port has been applied.
            DeviceManager.applyDevicePort(device);
            // There is no observeOn, so the listener is invoked on whatever thread the SDK emits
            // on, not the main thread.
            QvDeviceCore.getInstance().getDeviceTimeTitle(device.toQvDevice())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<List<QvDeviceTimeTitleInfo>>() {
                        @Override
                        public void onSubscribe(Disposable d) { }

                        @Override
                        public void onNext(List<QvDeviceTimeTitleInfo> list) {
                            // One FishEyeTitle object is reused for every item; its fields are
                            // overwritten and saved on each pass, with the cid set to this device.
                            FishEyeTitle fishEyeTitle = new FishEyeTitle();
                            for (QvDeviceTimeTitleInfo item : list) {
                                fishEyeTitle.setVideoHeight(item.getVideoHeight());
                                fishEyeTitle.setVideoWidth(item.getVideoWidth());
                                fishEyeTitle.setTitleWidth(item.getTitleWidth());
                                fishEyeTitle.setTitleHeight(item.getTitleHeight());
                                fishEyeTitle.setStream(item.getStreamType());
                                fishEyeTitle.setLocationY(item.getLocationY());
                                fishEyeTitle.setLocationX(item.getLocationX());
                                fishEyeTitle.setCid(device.getCid());
                                fishEyeTitle.save();
                            }
                            // 0 is reported after the loop even when the list was empty.
                            listener.onResult(0);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any SDK error reports -1; nothing is stored.
                            listener.onResult(-1);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else listener.onResult(-1);
    }

    /**
     * Clears the cached port for the cid and sets port, TF card state, CGI port and record mode to
     * -1. It does not call save, so persisting the change is left to the caller.
     */
    public void resetDevicePorts(Device device) {
        NetworkPortUtil.resetPort(device.getCid());
        device.setPort(-1);
        device.setTfCardState(-1);
        device.setCgiPort(-1);
        device.setRecordMode(-1);
    }

    /**
     * 持有类，使用holder模式实现单例
     */
    private static class InstanceHolder {
        /**
         * Created on the first getInstance call, when the JVM initializes the holder class, and
         * only once.
         */
        private static final DeviceInfoFetcher INSTANCE = new DeviceInfoFetcher();
    }
}
