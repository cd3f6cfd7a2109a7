/*
 * Deletes pushed palm templates with one Trying call per palm. The repository entry for pin and
 * index is deleted first, and then the palm is unregistered through ILcdk under its combined key.
 * The command is answered SUCCESS, or MEMORY_ERROR from the except branch.
 */
package com.quanetia.android.launcher.usecases.push

import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.usecases.common.Trying
import com.quanetia.android.lcdk.ILcdk
import com.quanetia.android.lcdk.PushManager
import com.quanetia.android.lcdk.domain.ErrorCode
import com.quanetia.android.lcdkpushaidl.Palm
import com.quanetia.android.lcdkpushaidl.PushResponse

class PushDeletePalms(
    private val lcdk: ILcdk,
    private val repo: IRepo,
    private val trying: Trying
) {
    operator fun invoke(palms: Array<Palm>?) : Array<PushResponse> {
        val responses = ArrayList<PushResponse>()
        if (palms != null) {
            for (palm in palms) {
                // For example, pin 1001 with index 2 is unregistered as "1001_2", so the key built
                // here must match the one used when the palm was registered.
                trying.invoke(this.javaClass, "PushDeletePalm, pin ${palm.pin} id ${palm.index}", debugInfo = true,
                    block = {
                        repo.deletePalm(palm.pin, palm.index)

                        // Palms are registered as "pin_index".
                        lcdk.unregisterPalm("${palm.pin}_${palm.index}")
                        responses.add(PushResponse(palm.cmdId, PushManager.PushCodes.DATA.value, ErrorCode.SUCCESS.code))
                    },
                    except = {
                        responses.add(PushResponse(palm.cmdId, PushManager.PushCodes.DATA.value, ErrorCode.MEMORY_ERROR.code))
                    })

            }
        }
        // One response per handled palm in input order; null input gives an empty array.
        return responses.toTypedArray()
    }
}
