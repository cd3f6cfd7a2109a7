package com.quanetia.android.lcdkpushaidl.usecases.windowdata

import com.quanetia.android.lcdkpushaidl.UnifiedTemplate

/**
 * Hands templates on in windows of at most window templates.
 */
class GetUnifiedTemplatesByWindowSize {
    operator fun invoke(window: Int, items: List<UnifiedTemplate>, send: (List<UnifiedTemplate>) -> Unit) =
        items.chunked(window.coerceAtLeast(1)).forEach(send)
}
