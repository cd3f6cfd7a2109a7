/*
 * Holds a BioPhoto array until invoked, then hands it to the listener's onDeleteBioPhotos, or
 * returns null without a listener.
 */
package com.quanetia.android.lcdk

import com.quanetia.android.lcdkpushaidl.BioPhoto

internal class DeleteBioPhotosCallback(private val biophotos:Array<BioPhoto>) : Function0<Unit?> {
    override fun invoke(): Unit? {
        return PushManager.callbackListener?.onDeleteBioPhotos(biophotos)
    }
}
