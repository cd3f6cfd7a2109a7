package com.quanetia.android.lcdkpushaidl.usecases.windowdata

import com.quanetia.android.lcdkpushaidl.User

/**
 * Hands users on in windows of at most window users.
 */
class GetUsersByWindowSize {
    operator fun invoke(window: Int, items: List<User>, send: (List<User>) -> Unit) =
        items.chunked(window.coerceAtLeast(1)).forEach(send)
}
