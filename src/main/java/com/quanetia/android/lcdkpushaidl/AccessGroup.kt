/*
 * Carries one access group across a binder call as five strings.
 */
package com.quanetia.android.lcdkpushaidl

import android.os.Parcel
import android.os.Parcelable

/**
 * An access group: verification type, holiday flag and time zones, as text.
 * Fields cross the binder in declaration order.
 */
data class AccessGroup(
    val cmdId: String,
    val id: String,
    val verify: String,
    val validHoliday: String,
    val tz: String
) : Parcelable {
    /**
     * orEmpty turns a null read into "", so a parcel missing a value still builds a group with
     * non-null fields.
     */
    constructor(p: Parcel) : this(
        p.readString().orEmpty(),
        p.readString().orEmpty(),
        p.readString().orEmpty(),
        p.readString().orEmpty(),
        p.readString().orEmpty()
    )

    /**
     * Writes must follow the constructor's read order exactly, because reordering or adding a
     * field on one side only would shift every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cmdId)
        dest.writeString(id)
        dest.writeString(verify)
        dest.writeString(validHoliday)
        dest.writeString(tz)
    }

    /**
     * It returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccessGroup> = object : Parcelable.Creator<AccessGroup> {
            override fun createFromParcel(p: Parcel) = AccessGroup(p)
            override fun newArray(size: Int) = arrayOfNulls<AccessGroup>(size)
        }
    }
}
