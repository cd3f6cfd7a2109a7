/*
 * Carries one user record across the binder as a Parcelable of nine strings, written by
 * writeToParcel and read by the Parcel constructor in the same order. Because every field is a
 * String, reordering one side would not fail; it would silently swap values, for example name
 * landing in pri.
 */
package com.quanetia.android.lcdkpushaidl

import android.os.Parcel
import android.os.Parcelable

/**
 * A user record, as posted to and received from the push server.
 * Fields cross the binder in declaration order.
 */
data class User(
    val cmdId: String,
    val pin: String,
    val name: String,
    val pri: String,
    val passwd: String,
    val card: String,
    val startDatetime: String,
    val endDatetime: String,
    val tz: String
) : Parcelable {
    /**
     * Each null string in the parcel becomes empty, so a User built here never holds null.
     */
    constructor(p: Parcel) : this(
        p.readString().orEmpty(),
        p.readString().orEmpty(),
        p.readString().orEmpty(),
        p.readString().orEmpty(),
        p.readString().orEmpty(),
        p.readString().orEmpty(),
        p.readString().orEmpty(),
        p.readString().orEmpty(),
        p.readString().orEmpty()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cmdId)
        dest.writeString(pin)
        dest.writeString(name)
        dest.writeString(pri)
        dest.writeString(passwd)
        dest.writeString(card)
        dest.writeString(startDatetime)
        dest.writeString(endDatetime)
        dest.writeString(tz)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<User> = object : Parcelable.Creator<User> {
            override fun createFromParcel(p: Parcel) = User(p)
            override fun newArray(size: Int) = arrayOfNulls<User>(size)
        }
    }
}
