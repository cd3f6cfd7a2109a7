package com.quanetia.android.lcdkpushaidl

import android.os.Parcel
import android.os.Parcelable

/**
 * A shortcut key: its id, the status code it selects and its function.
 * Fields cross the binder in declaration order.
 */
data class ShortcutKey(
    val cmdId: String,
    val keyID: String,
    val statusCode: String,
    val keyFun: String
) : Parcelable {
    constructor(p: Parcel) : this(
        p.readString().orEmpty(),
        p.readString().orEmpty(),
        p.readString().orEmpty(),
        p.readString().orEmpty()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cmdId)
        dest.writeString(keyID)
        dest.writeString(statusCode)
        dest.writeString(keyFun)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShortcutKey> = object : Parcelable.Creator<ShortcutKey> {
            override fun createFromParcel(p: Parcel) = ShortcutKey(p)
            override fun newArray(size: Int) = arrayOfNulls<ShortcutKey>(size)
        }
    }
}
