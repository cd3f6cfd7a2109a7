package com.quanetia.android.lcdkpushaidl

import android.os.Parcel
import android.os.Parcelable

/**
 * A biometric photo; template holds the Base64 image, or is empty when url points to it.
 * Fields cross the binder in declaration order.
 */
data class BioPhoto(
    val cmdId: String,
    val pin: String,
    val type: String,
    val no: Int,
    val template: String,
    val url: String
) : Parcelable {
    constructor(p: Parcel) : this(
        p.readString().orEmpty(),
        p.readString().orEmpty(),
        p.readString().orEmpty(),
        p.readInt(),
        p.readString().orEmpty(),
        p.readString().orEmpty()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cmdId)
        dest.writeString(pin)
        dest.writeString(type)
        dest.writeInt(no)
        dest.writeString(template)
        dest.writeString(url)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BioPhoto> = object : Parcelable.Creator<BioPhoto> {
            override fun createFromParcel(p: Parcel) = BioPhoto(p)
            override fun newArray(size: Int) = arrayOfNulls<BioPhoto>(size)
        }
    }
}
