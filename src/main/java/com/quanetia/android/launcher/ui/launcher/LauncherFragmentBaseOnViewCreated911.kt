/*
 * Handles each list of shortcut keys emitted by KeyFunctionState and refreshes the fragment's
 * attendance buttons. When keyFunctionEnabled is true, the keys are paired with the events in
 * viewModel.atteEvents. Otherwise the keys are ignored and the buttons show mainAtteEvents alone.
 */
package com.quanetia.android.launcher.ui.launcher

import android.util.Log
import com.quanetia.android.launcher.usecases.push.KeyFunctionState
import com.quanetia.android.lcdkpushaidl.ShortcutKey
import kotlinx.coroutines.flow.FlowCollector

internal class LauncherFragmentBaseOnViewCreated911(
    private val fragment: LauncherFragmentBase
) : FlowCollector<List<ShortcutKey>> {
    override suspend fun emit(keyFunctionItems: List<ShortcutKey>) {
        /** Update dashboard buttons as soon as the functional keys has changed. */
        if (KeyFunctionState.keyFunctionEnabled.value == true) {
            val keyFunctionLogs = "Getting function List --> " + keyFunctionItems.size
            Log.d("LauncherFragmentBase", keyFunctionLogs)
            val liveEvent = fragment.viewModel.atteEvents.value
            // Only the current value is read, so a null value or null content skips the update and
            // leaves the buttons unchanged.
            liveEvent?.content?.let { event ->
                Log.d("LauncherFragmentBase", "Getting events --> ${event.events.size}")
                fragment.guiAttButtons.setFunctionEvents(keyFunctionItems, event.events)
            }
        } else {
            val liveEvent = fragment.viewModel.mainAtteEvents.value
            liveEvent?.content?.let { event ->
                fragment.guiAttButtons.setAttendanceEvents(event.events)
            }
        }
    }
}
