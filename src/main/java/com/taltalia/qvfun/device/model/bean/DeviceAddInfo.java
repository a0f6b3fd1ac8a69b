/*
 * Carries the device data that the add-device screens pass to each other as the "result" extra: AP
 * name and password, uid, auth code, type and device name. writeToParcel writes the six strings in
 * a fixed order, and the protected Parcel constructor, which CREATOR calls, reads them back in the
 * same order. A field added to one of the two methods must be added to the other at the same
 * position.
 */
package com.taltalia.qvfun.device.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries AP name and password, uid, auth code, type and device name between the add-device
 * screens as the "result" intent extra.
 */
public class DeviceAddInfo implements Parcelable{

	public DeviceAddInfo() {
	}

	private String apName;
	private String apPassword;
	private String uid;
	private String authCode;
	private String deviceName;

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getApName() {
		return apName;
	}

	public void setApName(String apName) {
		this.apName = apName;
	}

	public String getApPassword() {
		return apPassword;
	}

	public void setApPassword(String apPassword) {
		this.apPassword = apPassword;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	private String type;

	@Override
	public String toString() {
		// Only five of the six fields appear here; deviceName is left out of the text.
		return "DeviceAddInfo{" +
				"apName='" + apName + '\'' +
				", apPassword='" + apPassword + '\'' +
				", uid='" + uid + '\'' +
				", authCode='" + authCode + '\'' +
				", type='" + type + '\'' +
				'}';
	}

	@Override
	public int describeContents() {
		// Returning 0 declares that the parcel holds no special objects such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order (apName, apPassword, uid, authCode, type, deviceName) must match the
		// read order in the Parcel constructor, or values end up in the wrong fields.
		dest.writeString(apName);
		dest.writeString(apPassword);
		dest.writeString(uid);
		dest.writeString(authCode);
		dest.writeString(type);
		dest.writeString(deviceName);
	}
	/**
	 * Android uses this creator to rebuild the object when a screen calls
	 * getParcelableExtra("result").
	 */
	public static final Parcelable.Creator<DeviceAddInfo> CREATOR = new Parcelable.Creator<DeviceAddInfo>() {

		@Override
		public DeviceAddInfo[] newArray(int size) {
			return new DeviceAddInfo[size];
		}

		@Override
		public DeviceAddInfo createFromParcel(Parcel source) {
			return new DeviceAddInfo(source);
		}

	};

	/**
	 * Reads the fields in exactly the order writeToParcel wrote them; strings written as null come
	 * back as null.
	 */
	protected DeviceAddInfo(Parcel in) {
		apName = in.readString();
		apPassword = in.readString();
		uid = in.readString();
		authCode = in.readString();
		type = in.readString();
		deviceName = in.readString();
	}
}
