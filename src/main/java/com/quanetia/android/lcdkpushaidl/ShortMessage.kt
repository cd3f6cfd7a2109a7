/*
 * Carries one terminal message across the binder as a Parcelable. writeToParcel writes the six
 * fields in declaration order and the Parcel constructor reads them back in that same order, so
 * the two lists must change together. A null string read from the parcel becomes empty rather than
 * failing, and CREATOR is what Android's unmarshalling calls to rebuild the object.
 */
package com.quanetia.android.lcdkpushaidl

import android.os.Parcel
import android.os.Parcelable

/**
 * A message shown on the terminal; startTime is push-server date text.
 * Fields cross the binder in declaration order.
 */
data class ShortMessage(
    val cmdId: String,
    val id: Int,
    val message: String,
    val duration: Int,
    val startTime: String,
    val isPublic: Int
) : Parcelable {
    constructor(p: Parcel) : this(
        p.readString().orEmpty(),
        p.readInt(),
        p.readString().orEmpty(),
        p.readInt(),
        p.readString().orEmpty(),
        p.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cmdId)
        dest.writeInt(id)
        dest.writeString(message)
        dest.writeInt(duration)
        dest.writeString(startTime)
        dest.writeInt(isPublic)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShortMessage> = object : Parcelable.Creator<ShortMessage> {
            override fun createFromParcel(p: Parcel) = ShortMessage(p)
            override fun newArray(size: Int) = arrayOfNulls<ShortMessage>(size)
        }
    }
}
