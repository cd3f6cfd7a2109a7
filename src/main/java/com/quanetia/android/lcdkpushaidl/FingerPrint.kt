/*
 * Carries one fingerprint template of a user across the binder. writeToParcel writes cmdId, pin,
 * the Int index and template, and the Parcel constructor reads them in that same order. Moving or
 * adding a field on only one side shifts every later read.
 */
package com.quanetia.android.lcdkpushaidl

import android.os.Parcel
import android.os.Parcelable

/**
 * A fingerprint template (Base64) of a user's finger.
 * Fields cross the binder in declaration order.
 */
data class FingerPrint(
    val cmdId: String,
    val pin: String,
    val index: Int,
    val template: String
) : Parcelable {
    /**
     * Null strings come back as empty text, and the Int is read between pin and template, just
     * where writeToParcel puts it.
     */
    constructor(p: Parcel) : this(
        p.readString().orEmpty(),
        p.readString().orEmpty(),
        p.readInt(),
        p.readString().orEmpty()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cmdId)
        dest.writeString(pin)
        dest.writeInt(index)
        dest.writeString(template)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FingerPrint> = object : Parcelable.Creator<FingerPrint> {
            override fun createFromParcel(p: Parcel) = FingerPrint(p)
            override fun newArray(size: Int) = arrayOfNulls<FingerPrint>(size)
        }
    }
}
