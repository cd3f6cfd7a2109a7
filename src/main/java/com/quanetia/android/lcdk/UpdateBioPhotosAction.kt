/*
 * Deferred call that delivers the stored bio photo array to the callback listener.
 */
package com.quanetia.android.lcdk

import com.quanetia.android.lcdkpushaidl.BioPhoto

internal class UpdateBioPhotosAction(private val bioPhotos: Array<BioPhoto>) : () -> Unit? {
    override fun invoke(): Unit? {
        return PushManager.callbackListener?.onUpdateBioPhotos(bioPhotos)
    }
}
