/*
 * Carries one weekly access time period across a binder: two ids followed by a start and an end
 * string for each day, from Sunday to Saturday.
 */
package com.quanetia.android.lcdkpushaidl

import android.os.Parcel
import android.os.Parcelable

/**
 * An access time period: start and end hour ("hhmm") for each weekday.
 * Fields cross the binder in declaration order.
 */
data class AccessTimePeriod(
    val cmdId: String,
    val uid: String,
    val sunStart: String,
    val sunEnd: String,
    val monStart: String,
    val monEnd: String,
    val tuesStart: String,
    val tuesEnd: String,
    val wedStart: String,
    val wedEnd: String,
    val thurStart: String,
    val thursEnd: String,
    val friStart: String,
    val friEnd: String,
    val satStart: String,
    val satEnd: String
) : Parcelable {
    /**
     * All sixteen strings are read positionally; for example, the seventh read fills tuesStart
     * because writeToParcel writes tuesStart seventh, and any null comes back as "".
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
        p.readString().orEmpty(),
        p.readString().orEmpty(),
        p.readString().orEmpty(),
        p.readString().orEmpty(),
        p.readString().orEmpty(),
        p.readString().orEmpty(),
        p.readString().orEmpty(),
        p.readString().orEmpty()
    )

    /**
     * The order is cmdId, uid, then for each day its start before its end, Sunday first. Swapping
     * any pair here without changing the constructor silently exchanges those values, such as a
     * day's opening and closing times.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cmdId)
        dest.writeString(uid)
        dest.writeString(sunStart)
        dest.writeString(sunEnd)
        dest.writeString(monStart)
        dest.writeString(monEnd)
        dest.writeString(tuesStart)
        dest.writeString(tuesEnd)
        dest.writeString(wedStart)
        dest.writeString(wedEnd)
        dest.writeString(thurStart)
        dest.writeString(thursEnd)
        dest.writeString(friStart)
        dest.writeString(friEnd)
        dest.writeString(satStart)
        dest.writeString(satEnd)
    }

    /**
     * It returns 0 because the period holds only strings.
     */
    override fun describeContents(): Int = 0

    companion object {
        /**
         * The static CREATOR is what Android calls to unparcel AccessTimePeriod objects and
         * arrays.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AccessTimePeriod> = object : Parcelable.Creator<AccessTimePeriod> {
            override fun createFromParcel(p: Parcel) = AccessTimePeriod(p)
            override fun newArray(size: Int) = arrayOfNulls<AccessTimePeriod>(size)
        }
    }
}
