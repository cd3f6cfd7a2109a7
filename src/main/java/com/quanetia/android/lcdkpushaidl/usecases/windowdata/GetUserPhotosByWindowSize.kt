package com.quanetia.android.lcdkpushaidl.usecases.windowdata

import com.quanetia.android.lcdkpushaidl.UserPhoto

/**
 * Hands user photos on in windows of at most window photo bytes.
 */
class GetUserPhotosByWindowSize {
    operator fun invoke(window: Int, items: List<UserPhoto>, send: (List<UserPhoto>) -> Unit) =
        windowsBySize(window, items, { it.content.size }, send)
}
