/*
 * Holds Face entries until invoked, then passes them to onDeleteFaces, or returns null if no
 * listener exists.
 */
package com.quanetia.android.lcdk

import com.quanetia.android.lcdkpushaidl.Face

internal class DeleteFacesCallback (private val faces: Array<Face>) : Function0<Unit?> {
    override fun invoke(): Unit? {
        return PushManager.callbackListener?.onDeleteFaces(faces)
    }
}
