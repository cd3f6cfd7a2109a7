/*
 * Carries one holiday across a binder call: an id, a name, start and end dates, and a time zone,
 * all as strings.
 */
package com.quanetia.android.lcdkpushaidl

import android.os.Parcel
import android.os.Parcelable

/**
 * An access holiday; dates and time zone as text.
 * Fields cross the binder in declaration order.
 */
data class AccessHoliday(
    val cmdId: String,
    val uid: String,
    val holidayName: String,
    val startDate: String,
    val endDate: String,
    val timeZone: String
) : Parcelable {
    /**
     * The six reads mirror writeToParcel, so the fourth string read is startDate; a missing value
     * becomes "" instead of null.
     */
    constructor(p: Parcel) : this(
        p.readString().orEmpty(),
        p.readString().orEmpty(),
        p.readString().orEmpty(),
        p.readString().orEmpty(),
        p.readString().orEmpty(),
        p.readString().orEmpty()
    )

    /**
     * A new field has to be added at the same position here and in the Parcel constructor,
     * otherwise every later field is misread.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cmdId)
        dest.writeString(uid)
        dest.writeString(holidayName)
        dest.writeString(startDate)
        dest.writeString(endDate)
        dest.writeString(timeZone)
    }

    /**
     * It returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    companion object {
        /**
         * CREATOR has to be a static field, so the receiving side can rebuild AccessHoliday from a
         * parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AccessHoliday> = object : Parcelable.Creator<AccessHoliday> {
            override fun createFromParcel(p: Parcel) = AccessHoliday(p)
            override fun newArray(size: Int) = arrayOfNulls<AccessHoliday>(size)
        }
    }
}
