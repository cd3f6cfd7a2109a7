/*
 * Holds face records and hands them to the callback listener when invoked.
 */
package com.quanetia.android.lcdk

import com.quanetia.android.lcdkpushaidl.Face

internal class UpdateFacesAction(private val faces: Array<Face>) : () -> Unit? {
    override fun invoke(): Unit? {
        return PushManager.callbackListener?.onUpdateFaces(faces)
    }
}
