/*
 * Process-wide holder of two observable values: whether the key function is enabled, starting
 * false, and the current ShortcutKey list, starting empty.
 */
package com.quanetia.android.launcher.usecases.push

import android.util.Log
import com.quanetia.android.lcdkpushaidl.ShortcutKey
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object KeyFunctionState {
    private val _keyFunctionEnabled = MutableStateFlow(false)
    val keyFunctionEnabled: StateFlow<Boolean> = _keyFunctionEnabled
    /**
     * Each update replaces the whole value, and a StateFlow does not emit when the new value
     * equals the current one.
     */
    fun updateStatus(newStatus: Boolean) {
        Log.d("KeyFunctionState", "Updating KeyFunctionState enabled newStatus --> $newStatus")
        _keyFunctionEnabled.value = newStatus
    }

    private val _items = MutableStateFlow<List<ShortcutKey>>(emptyList())
    val items: StateFlow<List<ShortcutKey>> = _items
    fun updateItems(newItems: List<ShortcutKey>) {
        _items.value = newItems
    }
}
