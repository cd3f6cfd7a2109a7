package com.quanetia.android.lcdkpushaidl

import android.os.Parcel
import android.os.Parcelable

/**
 * A server request to enrol a user's card at the terminal.
 * Fields cross the binder in declaration order.
 */
data class RemoteCardEnroll(
    val pin: String,
    val retry: Int
) : Parcelable {
    constructor(p: Parcel) : this(
        p.readString().orEmpty(),
        p.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(pin)
        dest.writeInt(retry)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RemoteCardEnroll> = object : Parcelable.Creator<RemoteCardEnroll> {
            override fun createFromParcel(p: Parcel) = RemoteCardEnroll(p)
            override fun newArray(size: Int) = arrayOfNulls<RemoteCardEnroll>(size)
        }
    }
}
