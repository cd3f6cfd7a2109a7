package com.quanetia.android.lcdkpushaidl

import android.os.Parcel
import android.os.Parcelable

/**
 * A server request to enrol a user's finger at the terminal; overwrite is 1 or 0.
 * Fields cross the binder in declaration order.
 */
data class RemoteFingerprintEnroll(
    val pin: String,
    val index: Int,
    val retry: Int,
    val overwrite: Int
) : Parcelable {
    constructor(p: Parcel) : this(
        p.readString().orEmpty(),
        p.readInt(),
        p.readInt(),
        p.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(pin)
        dest.writeInt(index)
        dest.writeInt(retry)
        dest.writeInt(overwrite)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RemoteFingerprintEnroll> = object : Parcelable.Creator<RemoteFingerprintEnroll> {
            override fun createFromParcel(p: Parcel) = RemoteFingerprintEnroll(p)
            override fun newArray(size: Int) = arrayOfNulls<RemoteFingerprintEnroll>(size)
        }
    }
}
