/*
 * Carries one work code across the binder as a Parcelable. writeToParcel and the Parcel
 * constructor must keep the same string, string, int, string order, and null strings read back as
 * empty.
 */
package com.quanetia.android.lcdkpushaidl

import android.os.Parcel
import android.os.Parcelable

/**
 * A work code (attendance event); index -1 lets the terminal choose it.
 * Fields cross the binder in declaration order.
 */
data class WorkCode(
    val cmdId: String,
    val code: String,
    val index: Int,
    val name: String
) : Parcelable {
    constructor(p: Parcel) : this(
        p.readString().orEmpty(),
        p.readString().orEmpty(),
        p.readInt(),
        p.readString().orEmpty()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cmdId)
        dest.writeString(code)
        // index is passed through unchanged, so -1 survives the crossing.
        dest.writeInt(index)
        dest.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WorkCode> = object : Parcelable.Creator<WorkCode> {
            override fun createFromParcel(p: Parcel) = WorkCode(p)
            override fun newArray(size: Int) = arrayOfNulls<WorkCode>(size)
        }
    }
}
