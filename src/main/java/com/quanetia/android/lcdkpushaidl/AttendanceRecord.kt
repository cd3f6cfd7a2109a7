package com.quanetia.android.lcdkpushaidl

import android.os.Parcel
import android.os.Parcelable

/**
 * One punch: workCode is the event's code, time in milliseconds, status the event's work-code
 * status, verify the verification type's code, position the GPS text.
 * Fields cross the binder in declaration order.
 */
data class AttendanceRecord(
    val pin: String,
    val workCode: String,
    val time: Long,
    val status: String,
    val verify: String,
    val position: String
) : Parcelable {
    constructor(p: Parcel) : this(
        p.readString().orEmpty(),
        p.readString().orEmpty(),
        p.readLong(),
        p.readString().orEmpty(),
        p.readString().orEmpty(),
        p.readString().orEmpty()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(pin)
        dest.writeString(workCode)
        dest.writeLong(time)
        dest.writeString(status)
        dest.writeString(verify)
        dest.writeString(position)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AttendanceRecord> = object : Parcelable.Creator<AttendanceRecord> {
            override fun createFromParcel(p: Parcel) = AttendanceRecord(p)
            override fun newArray(size: Int) = arrayOfNulls<AttendanceRecord>(size)
        }
    }
}
