/*
 * Sends a message id, tied to a user pin and a command id, across a binder. Writing and reading
 * both follow the order cmdId, pin, then id.
 */
package com.quanetia.android.lcdkpushaidl

import android.os.Parcel
import android.os.Parcelable

/**
 * Links message id to the user pin.
 * Fields cross the binder in declaration order.
 */
data class PersonalShortMessage(
    val cmdId: String,
    val pin: String,
    val id: Int
) : Parcelable {
    /**
     * Reading in any other order would shift every later field. A cmdId or pin that arrives as
     * null comes back as an empty string.
     */
    constructor(p: Parcel) : this(
        p.readString().orEmpty(),
        p.readString().orEmpty(),
        p.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cmdId)
        dest.writeString(pin)
        dest.writeInt(id)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PersonalShortMessage> = object : Parcelable.Creator<PersonalShortMessage> {
            override fun createFromParcel(p: Parcel) = PersonalShortMessage(p)
            override fun newArray(size: Int) = arrayOfNulls<PersonalShortMessage>(size)
        }
    }
}
