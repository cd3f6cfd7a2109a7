/*
 * Holds UserPhoto entries until invoked, then passes them to onDeleteUserPhotos, or returns null
 * without a listener.
 */
package com.quanetia.android.lcdk

import com.quanetia.android.lcdkpushaidl.UserPhoto

internal class DeleteUserPhotosCallback(private val images:Array<UserPhoto>) : Function0<Unit?> {
    override fun invoke(): Unit? {
        return PushManager.callbackListener?.onDeleteUserPhotos(images)
    }
}
