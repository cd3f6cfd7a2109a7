/*
 * Holds user photo records and forwards them to the callback listener when invoked.
 */
package com.quanetia.android.lcdk

import com.quanetia.android.lcdkpushaidl.UserPhoto

internal class UpdateUserPhotosAction(private val images: Array<UserPhoto>) : () -> Unit? {
    override fun invoke(): Unit? {
        return PushManager.callbackListener?.onUpdateUserPhotos(images)
    }
}
