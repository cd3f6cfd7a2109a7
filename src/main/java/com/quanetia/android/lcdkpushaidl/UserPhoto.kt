/*
 * Carries a user's photo across the binder: two strings, then the declared byte count, then the
 * raw bytes, written and read in that order.
 */
package com.quanetia.android.lcdkpushaidl

import android.os.Parcel
import android.os.Parcelable

/**
 * A user's photo; content holds the image bytes and size their count.
 * Fields cross the binder in declaration order.
 */
data class UserPhoto(
    val cmdId: String,
    val pin: String,
    val size: Int,
    val content: ByteArray
) : Parcelable {
    /**
     * A null byte array reads back as empty, and size is read as sent without being checked
     * against content's length.
     */
    constructor(p: Parcel) : this(
        p.readString().orEmpty(),
        p.readString().orEmpty(),
        p.readInt(),
        p.createByteArray() ?: ByteArray(0)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cmdId)
        dest.writeString(pin)
        dest.writeInt(size)
        dest.writeByteArray(content)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserPhoto> = object : Parcelable.Creator<UserPhoto> {
            override fun createFromParcel(p: Parcel) = UserPhoto(p)
            override fun newArray(size: Int) = arrayOfNulls<UserPhoto>(size)
        }
    }
}
