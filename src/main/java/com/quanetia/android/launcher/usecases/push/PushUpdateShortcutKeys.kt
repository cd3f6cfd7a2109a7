/*
 * Saves pushed shortcut key statuses through GetWorkCodeStatus and then publishes the whole batch
 * to KeyFunctionState. Each key is saved in a suspend lambda run by trying.invokeSpend, which
 * appends SUCCESS for its cmdId, or MEMORY_ERROR from the error lambda. The state update happens
 * once, after the loop, so it sees every item, including those whose save failed.
 */
package com.quanetia.android.launcher.usecases.push

import android.util.Log
import com.quanetia.android.launcher.usecases.common.Trying
import com.quanetia.android.launcher.usecases.preferences.GetWorkCodeStatus
import com.quanetia.android.lcdk.PushManager.PushCodes
import com.quanetia.android.lcdk.domain.ErrorCode
import com.quanetia.android.lcdkpushaidl.PushResponse

class PushUpdateShortcutKeys(
    internal val getWorkCodeStatus : GetWorkCodeStatus,
    private val trying: Trying,
) {
    suspend operator fun invoke(items: Array<com.quanetia.android.lcdkpushaidl.ShortcutKey>?): Array<PushResponse> {
        val responses = mutableListOf<PushResponse>()
        Log.d("PushUpdateShortcutKeys", "Printing Entire List")
        Log.d("PushUpdateShortcutKeys", items.toString())
        Log.d("PushUpdateShortcutKeys", "Iterating through list")
        items?.forEach { Log.d("PushUpdateShortcutKeys", "Item --> $it") }
        Log.d("PushUpdateShortcutKeys","Getting length here --> ${items?.size}")
        items?.forEach {
            // Typed as returning Boolean because its last expression, responses.add, yields true.
            val function: suspend () -> Boolean = {
                getWorkCodeStatus.saveSortcutKey(it.keyID,it.statusCode)
                responses.add(
                    PushResponse(
                        it.cmdId,
                        PushCodes.DATA.value,
                        ErrorCode.SUCCESS.code
                    )
                )
            }
            val onError = { e : Exception ->
                responses.add(
                    PushResponse(
                        it.cmdId,
                        PushCodes.DATA.value,
                        ErrorCode.MEMORY_ERROR.code
                    )
                )
            }
            trying.invokeSpend(javaClass,"PushUpdateShortcutKeys",false,function,onError)
        }
        // A null array skips both state updates and returns an empty response array.
        if (items != null) {
            Log.d("PushUpdateShortcutKeys","Updating KeyFunctionState State to --> ${
                items.any {
                    it.keyFun != "0"
                }
            }")
            // The status is true when any key has a function other than "0": keyFun values "0" and
            // "0" give false, "0" and "3" give true, and an empty array gives false.
            KeyFunctionState.updateStatus(
                items.any {
                it.keyFun != "0"
            })
            Log.d("PushUpdateShortcutKeys","Updating KeyFunctionState List")
            KeyFunctionState.updateItems(items.toList())
        }
        return responses.toTypedArray()
    }
}
