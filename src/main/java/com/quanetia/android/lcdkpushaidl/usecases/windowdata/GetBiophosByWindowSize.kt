package com.quanetia.android.lcdkpushaidl.usecases.windowdata

import com.quanetia.android.lcdkpushaidl.BioPhoto

/**
 * Hands bio photos on in windows of at most window photos.
 */
class GetBiophosByWindowSize {
    operator fun invoke(window: Int, items: List<BioPhoto>, send: (List<BioPhoto>) -> Unit) =
        items.chunked(window.coerceAtLeast(1)).forEach(send)
}
