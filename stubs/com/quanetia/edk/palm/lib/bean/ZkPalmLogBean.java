// Stand-in for the terminal maker's palm SDK parcelable bean (device SDK, not available here).
package com.quanetia.edk.palm.lib.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ZkPalmLogBean implements Parcelable {
    public String userId;
    public String time;

    public ZkPalmLogBean() {
    }

    protected ZkPalmLogBean(Parcel in) {
        readFromParcel(in);
    }

    public void readFromParcel(Parcel in) {
        userId = in.readString();
        time = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(userId);
        out.writeString(time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ZkPalmLogBean> CREATOR = new Creator<ZkPalmLogBean>() {
        @Override
        public ZkPalmLogBean createFromParcel(Parcel in) {
            return new ZkPalmLogBean(in);
        }

        @Override
        public ZkPalmLogBean[] newArray(int size) {
            return new ZkPalmLogBean[size];
        }
    };
}
