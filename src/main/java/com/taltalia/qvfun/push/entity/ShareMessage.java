/*
 * Holds the fields of one share push and carries them between components as a Parcelable. The
 * Parcel constructor reads the fields in exactly the order writeToParcel writes them, with strings
 * and ints interleaved. Adding, removing or reordering a field has to change both in step, or
 * every later field is read from the wrong slot. Android uses CREATOR to rebuild instances from a
 * Parcel.
 */
package com.taltalia.qvfun.push.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The share part of a push: who shared or cancelled a device with whom, and when. Field names
 * follow the keys of the FCM data map.
 */
public class ShareMessage implements Parcelable {

    public String DestName;
    public String SrcAccountId;
    public String SrcName;
    /**
     * 1 means a device was shared; any other value means a share was cancelled.
     */
    public int RequestType;
    public String DevInfo;
    public int NotReadCount;
    public String AdditionalInfo;
    public String RequestTime;

    public ShareMessage(String destName, String srcAccountId, String srcName, int requestType, String devInfo, int notReadCount, String additionalInfo, String requestTime) {
        this.DestName = destName;
        this.SrcAccountId = srcAccountId;
        this.SrcName = srcName;
        this.RequestType = requestType;
        this.DevInfo = devInfo;
        this.NotReadCount = notReadCount;
        this.AdditionalInfo = additionalInfo;
        this.RequestTime = requestTime;
    }

    /**
     * The reads must mirror writeToParcel one for one; an int read where a string was written
     * misreads the rest of the parcel.
     */
    protected ShareMessage(Parcel in) {
        this.DestName = in.readString();
        this.SrcAccountId = in.readString();
        this.SrcName = in.readString();
        this.RequestType = in.readInt();
        this.DevInfo = in.readString();
        this.NotReadCount = in.readInt();
        this.AdditionalInfo = in.readString();
        this.RequestTime = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero: none of the fields carries a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.DestName);
        dest.writeString(this.SrcAccountId);
        dest.writeString(this.SrcName);
        dest.writeInt(this.RequestType);
        dest.writeString(this.DevInfo);
        dest.writeInt(this.NotReadCount);
        dest.writeString(this.AdditionalInfo);
        dest.writeString(this.RequestTime);
    }

    public static final Creator<ShareMessage> CREATOR = new Creator<ShareMessage>() {
        @Override
        public ShareMessage createFromParcel(Parcel source) {
            return new ShareMessage(source);
        }

        @Override
        public ShareMessage[] newArray(int size) {
            // Parcel calls this to size arrays when it reads a ShareMessage[].
            return new ShareMessage[size];
        }
    };
}
