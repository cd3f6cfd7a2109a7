/*
 * Returns a command's outcome over the binder. The strings cmdId and code and the int result are
 * written and read in that order.
 */
package com.quanetia.android.lcdkpushaidl

import android.os.Parcel
import android.os.Parcelable

/**
 * A push-server command's result, sent back through IPushService.postResponse(s).
 * Fields cross the binder in declaration order.
 */
data class PushResponse(
    val cmdId: String,
    val code: String,
    val result: Int
) : Parcelable {
    /**
     * Reads mirror writeToParcel. orEmpty keeps the non-null String fields valid even when a null
     * string was written.
     */
    constructor(p: Parcel) : this(
        p.readString().orEmpty(),
        p.readString().orEmpty(),
        p.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cmdId)
        dest.writeString(code)
        dest.writeInt(result)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PushResponse> = object : Parcelable.Creator<PushResponse> {
            override fun createFromParcel(p: Parcel) = PushResponse(p)
            // Creates an all-null array of the requested size for the framework to fill.
            override fun newArray(size: Int) = arrayOfNulls<PushResponse>(size)
        }
    }
}
