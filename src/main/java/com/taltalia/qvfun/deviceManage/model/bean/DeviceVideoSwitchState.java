/*
 * Carries one int state through a Parcel: writeToParcel writes it as a single int, and CREATOR
 * rebuilds the object through the Parcel constructor, which reads that int back.
 */
package com.taltalia.qvfun.deviceManage.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceVideoSwitchState implements Parcelable {
	/**
	 * Only the Parcel constructor assigns this field, so an object made with the no-arg
	 * constructor holds 0.
	 */
	private int state;

	public DeviceVideoSwitchState(){
	}

	protected DeviceVideoSwitchState(Parcel in) {
		state = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(state);
	}

	public static final Creator<DeviceVideoSwitchState> CREATOR = new Creator<DeviceVideoSwitchState>() {
		@Override
		public DeviceVideoSwitchState createFromParcel(Parcel in) {
			return new DeviceVideoSwitchState(in);
		}

		@Override
		public DeviceVideoSwitchState[] newArray(int size) {
			return new DeviceVideoSwitchState[size];
		}
	};
}
