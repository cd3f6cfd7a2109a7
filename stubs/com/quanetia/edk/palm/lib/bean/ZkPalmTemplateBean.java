// Stand-in for the terminal maker's palm SDK parcelable bean (device SDK, not available here).
package com.quanetia.edk.palm.lib.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ZkPalmTemplateBean implements Parcelable {
    public String pin;
    public byte[] template = new byte[0];

    public ZkPalmTemplateBean() {
    }

    protected ZkPalmTemplateBean(Parcel in) {
        readFromParcel(in);
    }

    public void readFromParcel(Parcel in) {
        pin = in.readString();
        template = in.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(pin);
        out.writeByteArray(template);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ZkPalmTemplateBean> CREATOR = new Creator<ZkPalmTemplateBean>() {
        @Override
        public ZkPalmTemplateBean createFromParcel(Parcel in) {
            return new ZkPalmTemplateBean(in);
        }

        @Override
        public ZkPalmTemplateBean[] newArray(int size) {
            return new ZkPalmTemplateBean[size];
        }
    };
}
