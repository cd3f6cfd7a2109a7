// Stand-in for the terminal maker's palm SDK parcelable bean (device SDK, not available here).
package com.quanetia.edk.palm.lib.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ZkPalmDetectResult implements Parcelable {
    public int result;
    public int[] rect = new int[0];

    public ZkPalmDetectResult() {
    }

    protected ZkPalmDetectResult(Parcel in) {
        readFromParcel(in);
    }

    public void readFromParcel(Parcel in) {
        result = in.readInt();
        rect = in.createIntArray();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(result);
        out.writeIntArray(rect);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ZkPalmDetectResult> CREATOR = new Creator<ZkPalmDetectResult>() {
        @Override
        public ZkPalmDetectResult createFromParcel(Parcel in) {
            return new ZkPalmDetectResult(in);
        }

        @Override
        public ZkPalmDetectResult[] newArray(int size) {
            return new ZkPalmDetectResult[size];
        }
    };
}
