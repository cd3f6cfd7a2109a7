/*
 * Carries one face template of a user across the binder as a Parcelable. writeToParcel writes
 * cmdId, pin and template in that order and the Parcel constructor reads them back in the same
 * order, so the two must change together.
 */
package com.quanetia.android.lcdkpushaidl

import android.os.Parcel
import android.os.Parcelable

/**
 * A face template (Base64) of a user.
 * Fields cross the binder in declaration order.
 */
data class Face(
    val cmdId: String,
    val pin: String,
    val template: String
) : Parcelable {
    /**
     * A null string read from the parcel becomes empty text, so no field is null after
     * unparceling.
     */
    constructor(p: Parcel) : this(
        p.readString().orEmpty(),
        p.readString().orEmpty(),
        p.readString().orEmpty()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cmdId)
        dest.writeString(pin)
        dest.writeString(template)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Face> = object : Parcelable.Creator<Face> {
            override fun createFromParcel(p: Parcel) = Face(p)
            override fun newArray(size: Int) = arrayOfNulls<Face>(size)
        }
    }
}
