// Stand-in for the terminal maker's palm SDK parcelable bean (device SDK, not available here).
package com.quanetia.edk.palm.lib.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ZkPalmExtractResultEx implements Parcelable {
    public int result;
    public int[] rect = new int[0];
    public int imageQuality;
    public int templateQuality;
    public byte[] verTemplate = new byte[0];

    public ZkPalmExtractResultEx() {
    }

    protected ZkPalmExtractResultEx(Parcel in) {
        readFromParcel(in);
    }

    public void readFromParcel(Parcel in) {
        result = in.readInt();
        rect = in.createIntArray();
        imageQuality = in.readInt();
        templateQuality = in.readInt();
        verTemplate = in.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(result);
        out.writeIntArray(rect);
        out.writeInt(imageQuality);
        out.writeInt(templateQuality);
        out.writeByteArray(verTemplate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ZkPalmExtractResultEx> CREATOR = new Creator<ZkPalmExtractResultEx>() {
        @Override
        public ZkPalmExtractResultEx createFromParcel(Parcel in) {
            return new ZkPalmExtractResultEx(in);
        }

        @Override
        public ZkPalmExtractResultEx[] newArray(int size) {
            return new ZkPalmExtractResultEx[size];
        }
    };
}
