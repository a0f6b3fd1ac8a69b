/*
 * Keeps one static, process-wide list of Device objects, matched by cid, and merges incoming lists
 * and single devices into it so that existing Device instances stay in place and are refreshed
 * through copyDeviceFields. It also fills a device's connection details from three sources: ports
 * saved in NetworkPortUtil, LAN-search results from QvDeviceCore, and the user, password, ip and
 * ports chosen from a QvDeviceOnlineStatus. The port helpers and applyLanSearchInfo each hold a
 * per-device lock while they check and then set values. Only removeDevice notifies the change
 * listener.
 */
package com.taltalia.qvfun.publico.entity;

import android.text.TextUtils;

import com.taltalia.core.QvDeviceCore;
import com.taltalia.common.utils.DeviceCryptoUtils;
import com.taltalia.common.util.Logger;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.publico.utils.NetworkPortUtil;
import com.taltalia.qvfun.publico.util.WifiUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceManager{

    /**
     * Callback that removeDevice calls after a device with a matching cid is found;
     * updateDeviceList and addOrUpdateDevice change the list without calling it.
     */
    public interface DeviceListChangeListener {
        void onChanged();
    }

    /**
     * Holds a single listener, so assigning it replaces any earlier one; while it is null,
     * removeDevice notifies no one.
     */
    public static DeviceListChangeListener deviceListChangeListener;

    /**
     * Entries are compared with getCid().equals, so a stored device with a null cid makes the
     * lookups below throw NullPointerException.
     */
    public static List<Device> devices = new ArrayList();

    /**
     * Replaces the list contents with list, but an entry whose cid is already stored is swapped
     * for the stored instance, after that instance has taken the new entry's fields. Example:
     * stored [A1], new [A2, B] gives [A1 refreshed from A2, B], so references to A1 held elsewhere
     * stay valid.
     */
    public static void updateDeviceList(List<Device> list){
        //不更新用之前的设备列表
        if (list == devices) return;

        for (int i=0;i<list.size();i++){
            for (int j=0;j<devices.size();j++){
                if (devices.get(j).getCid().equals((list.get(i).getCid()))){
                    Device of = devices.get(j);
                    copyDeviceFields(list.get(i), of);
                    // This writes into the caller's list, so the caller also sees the stored
                    // instance; the new object for that cid is dropped.
                    list.set(i, of);
                    break;
                }
            }
        }
        // Devices whose cid is absent from list are dropped here, and the listener is not called.
        devices.clear();
        devices.addAll(list);
    }

    /**
     * Linear scan that returns the first device whose cid matches; a null cid or no match returns
     * null, and only the no-match case logs a warning.
     */
    public static Device findDevice(String cid){
        if (cid==null || devices==null)return null;
        for (Device device:devices){
            if (device.getCid().equals((cid))){
                return device;
            }
        }
        Logger.warn("not found target device");
        return null ;
    }

    /**
     * Matches on cid only, so a different instance with the same cid counts as contained.
     */
    public static boolean containsDevice(Device device){
        boolean isHasDevice = false;
        for (int j=0;j<devices.size();j++){
            if (devices.get(j).getCid().equals(device.getCid())){
                isHasDevice = true;

                break;
            }
        }
        return isHasDevice;
    }

    // Replaces an unset or default port with the one saved for this cid
    public static void applyDevicePort(Device device) {
        // The check and both setters run under the device's port lock, so port and savedPort
        // change together for any code that locks the same object.
        synchronized (device.getPortLock()) {
            Integer mod = device.getPort();
            // getPort is unboxed here, so a null port throws. The value 34567 is also what
            // updateOnlineStatus sets, so after that call a saved port replaces it. Example: port
            // 34567 with saved port 8000 sets port and savedPort to 8000, while a saved value of
            // null, 0 or 34567 leaves the port unchanged.
            if (mod < 1 || mod == 34567) {
                Integer port = NetworkPortUtil.getDevicePort(device.getCid(), false);
                if(port != null && port > 0 && port != 34567){
                    device.setPort(port);
                    device.setSavedPort(port);
                }
            }
        }
    }

    // Replaces an unset or default CGI port with the one saved for this cid
    public static void applyCgiPort(Device device) {
        synchronized (device.getCgiPortLock()) {
            Integer mod = device.getCgiPort();
            // Same rule for the CGI port. Example: cgiPort 0 with saved port 8443 sets both
            // cgiPort and savedCgiPort to 8443, while a saved value of 443 is ignored.
            if (mod < 1 || mod == 443) {
                Integer port = NetworkPortUtil.getDevCgiPort(device.getCid(), false);
                if(port != null && port > 0 && port != 443){
                    device.setCgiPort(port);
                    device.setSavedCgiPort(port);
                }
            }
        }
    }

    public static void applyLanSearchInfo(Device device) {
        // Locks on the cid String instance, so it only excludes callers that hold that same
        // instance.
        synchronized (device.getCid()) {
            Integer cgiPort = device.getCgiPort();
            // Only a CGI port below 1 is filled from LAN search; unlike applyCgiPort, a port of
            // 443 is kept.
            if(cgiPort < 1) {
                //局域网ip端口信息提取
                List<QvDevice> lanSearchList = QvDeviceCore.getInstance().getLanSearchDevices();
                for (int i=0;i<lanSearchList.size();i++){
                    QvDevice lsd = lanSearchList.get(i);
                    String oemid = lsd.getOemid();
                    String umid = lsd .getUmid();
                    // Putting the literal first keeps a null oemid from throwing. An entry is used
                    // only if it passes the oemid check, is in direct mode, has a umid that
                    // WifiUtils.isValidUmid accepts, and that umid equals the cid.
                    if ("A0037".equals(oemid)) {
                        boolean isDerectMode = lsd.isDerectMode();
                        if (isDerectMode  && WifiUtils.isValidUmid(umid)) { // 局域网直连设备
                            if(umid.equals(device.getCid())) {
                                device.setIp(lsd.getIp());
                                device.setCgiPort(lsd.getCgiPort());
                                device.setDirectMode(true);
                                // The device is saved once per matching entry, so if several
                                // entries match, the last one's ip and port remain.
                                device.save();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Chooses the login user, password, ip and ports from the online status. If either argument is
     * null, nothing changes.
     */
    public static void updateOnlineStatus(Device device, QvDeviceOnlineStatus qvDeviceOnlineStatus){
        if (device==null || qvDeviceOnlineStatus==null){
            return;
        }

        int status = qvDeviceOnlineStatus.getStatus();
        // Statuses 1 and 2 always take this branch; status 4 takes it only with a non-empty auth
        // code and a directMode above 0. Example: status 4 with an empty auth code falls through
        // to the else branch.
        if (status == 1 || status == 2 || (status == 4 && !TextUtils.isEmpty(device.getAuthCode()) && qvDeviceOnlineStatus.getDirectMode() > 0)) {
            String password = device.getAuthCode();
            device.setUsername("adminapp2");
            // The auth code is passed through DeviceCryptoUtils.encryptPassword only when
            // getAdminPasswordSHA256 returns 1; otherwise it is used as is.
            device.setPassword(qvDeviceOnlineStatus.getAdminPasswordSHA256() == 1 ? DeviceCryptoUtils.encryptPassword(password) : password);
            device.setIp(qvDeviceOnlineStatus.getLocalIp());
            device.setPort(34567);
            device.setCgiPort(qvDeviceOnlineStatus.getLocalPort());
        } else {
            // This branch reuses the device's tempPassword, tfCardState and recordMode values as
            // password, port and cgi port.
            device.setUsername("adminapp");
            device.setPassword(device.getTempPassword());
            device.setIp("127.0.0.1");
            device.setPort(device.getTfCardState());
            device.setCgiPort(device.getRecordMode());
        }
        Logger.info("设备在线状态:"+device.getCid()+"     status:  "+status +"  设备信息："+device.toString());
    }

    /**
     * If no stored device has this cid, the argument is added. Otherwise updateDevice copies the
     * stored fields onto the argument, and the stored instance, not the argument, gets hasBind and
     * is saved.
     */
    public static void addOrUpdateDevice(Device device, boolean hasBind) {
        if (devices == null) return;
        if (null == findDevice(device.getCid())) {
            devices.add(device);
        }else{
            updateDevice(device);
        }
        // A null cid makes findDevice return null both times, so the argument is added and
        // temp.setBoundToServer then throws.
        Device temp = findDevice(device.getCid());
        temp.setBoundToServer(hasBind);
        temp.save();
    }

    // Copies the fields of the stored device with the same cid into the given device
    public static void updateDevice(Device device){
        if (devices == null) return;
        for (int i=0;i<devices.size();i++){
            Device temp = devices.get(i);
            if (temp.getCid().equals(device.getCid())){
                copyDeviceFields(temp, device);
                Logger.info("update device "+ device.getDeviceName());
                break;
            }
        }
    }


    /**
     * Strings are copied only when non-null and non-empty, and status, fromShare and language only
     * when not -1. Share counts, motion detection and bound are always overwritten, even with false or
     * 0.
     */
    public static void copyDeviceFields(Device source,Device target){
        if (null != source.getDeviceName() && source.getDeviceName().length() > 0)
            target.setDeviceName(source.getDeviceName());
        // Password and its expiry are copied separately, so a source with a new password but an
        // empty expiry leaves the target's old expiry in place.
        if (null != source.getPassword() && source.getPassword().length() > 0) {
            target.setPassword(source.getPassword());
        }
        if (null != source.getPasswordExpired() && source.getPasswordExpired().length() > 0) {
            target.setPasswordExpired(source.getPasswordExpired());
        }
        if (null != source.getUsername() && source.getUsername().length() > 0)
            target.setUsername(source.getUsername());
        if (null != source.getDataEncodeKey() && source.getDataEncodeKey().length() > 0)
            target.setDataEncodeKey(source.getDataEncodeKey());
        if (-1 != source.getStatus())
            target.setStatus(source.getStatus());

        if (!TextUtils.isEmpty(source.getEncodedConfig())) {
            target.setEncodedConfig(source.getEncodedConfig());
        }
        if (null != source.getIp() && source.getIp().length() > 0)
            target.setIp(source.getIp());
        if (null != source.getAuthCode() && source.getAuthCode().length() > 0)
            target.setAuthCode(source.getAuthCode());
        if (!TextUtils.isEmpty(source.getTempPassword()))
            target.setTempPassword(source.getTempPassword());
        if (source.getFromShare() != -1) {
            target.setFromShare(source.getFromShare());
        }
        if (!TextUtils.isEmpty(source.getAccountId())) target.setAccountId(source.getAccountId());
        if (!TextUtils.isEmpty(source.getMemoName()))  target.setMemoName(source.getMemoName());
        if (!TextUtils.isEmpty(source.getPeriods()))   target.setPeriods(source.getPeriods());
        if (!TextUtils.isEmpty(source.getPowers()))  target.setPowers(source.getPowers());
        if (!TextUtils.isEmpty(source.getWeekdays()))  target.setWeekdays(source.getWeekdays());
        if (source.getLanguage() != -1) {
            target.setLanguage(source.getLanguage());
        }
        target.setShareNum(source.getShareNum());
        target.setShareLimits(source.getShareLimits());
        target.setMotionDetection(source.isMotionDetection());
        target.setBoundToServer(source.isBoundToServer());
    }

    /**
     * containsDevice matches by cid, but List.remove matches by Device.equals. The listener runs
     * whenever the cid is present, whether or not remove found that object.
     */
    public static void removeDevice(Device device) {
        if (containsDevice(device)) {
            devices.remove(device);
            if (null != deviceListChangeListener)
                deviceListChangeListener.onChanged();
        }
    }


}
