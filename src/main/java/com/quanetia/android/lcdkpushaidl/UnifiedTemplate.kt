package com.quanetia.android.lcdkpushaidl

import android.os.Parcel
import android.os.Parcelable

/**
 * A biometric template of any type: "1" fingerprint, "9" face, "8" palm. no is the finger or
 * palm number, index the template's number within it.
 * Fields cross the binder in declaration order.
 */
data class UnifiedTemplate(
    val cmdId: String,
    val pin: String,
    val no: Int,
    val type: String,
    val index: Int,
    val template: String
) : Parcelable {
    constructor(p: Parcel) : this(
        p.readString().orEmpty(),
        p.readString().orEmpty(),
        p.readInt(),
        p.readString().orEmpty(),
        p.readInt(),
        p.readString().orEmpty()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cmdId)
        dest.writeString(pin)
        dest.writeInt(no)
        dest.writeString(type)
        dest.writeInt(index)
        dest.writeString(template)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UnifiedTemplate> = object : Parcelable.Creator<UnifiedTemplate> {
            override fun createFromParcel(p: Parcel) = UnifiedTemplate(p)
            override fun newArray(size: Int) = arrayOfNulls<UnifiedTemplate>(size)
        }
    }
}
