/*
 * Carries a punch photo across a binder: the user pin, the punch time as a Long, and the image as
 * a Base64 string.
 */
package com.quanetia.android.lcdkpushaidl

import android.os.Parcel
import android.os.Parcelable

/**
 * The photo (Base64) taken at a punch.
 * Fields cross the binder in declaration order.
 */
data class AttendancePhoto(
    val pin: String,
    val time: Long,
    val database64: String
) : Parcelable {
    /**
     * The Long is read between the two strings to match the write order; reading it in another
     * position would misread every value.
     */
    constructor(p: Parcel) : this(
        p.readString().orEmpty(),
        p.readLong(),
        p.readString().orEmpty()
    )

    /**
     * time is written with writeLong, so the reader must use readLong at the same position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(pin)
        dest.writeLong(time)
        dest.writeString(database64)
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * The static CREATOR lets Android rebuild AttendancePhoto objects and arrays from a
         * parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AttendancePhoto> = object : Parcelable.Creator<AttendancePhoto> {
            override fun createFromParcel(p: Parcel) = AttendancePhoto(p)
            override fun newArray(size: Int) = arrayOfNulls<AttendancePhoto>(size)
        }
    }
}
