package com.quanetia.android.lcdkpushaidl.usecases.windowdata

/**
 * Hands items on in windows whose summed size stays within window; an item larger than window
 * goes alone. Nothing is handed on for an empty list.
 */
internal fun <T> windowsBySize(window: Int, items: List<T>, size: (T) -> Int, send: (List<T>) -> Unit) {
    var current = mutableListOf<T>()
    var total = 0
    items.forEach {
        val s = size(it)
        if (current.isNotEmpty() && total + s > window) {
            send(current)
            current = mutableListOf()
            total = 0
        }
        current.add(it)
        total += s
    }
    if (current.isNotEmpty()) send(current)
}
