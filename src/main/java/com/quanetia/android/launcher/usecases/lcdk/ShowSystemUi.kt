/*
 * Shows or hides the system UI through the ILcdk calls, run on a new IO coroutine so invoke
 * returns before the call finishes.
 */
package com.quanetia.android.launcher.usecases.lcdk

import com.quanetia.android.lcdk.ILcdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShowSystemUi(private val lcdk: ILcdk) {
    operator fun invoke(show: Boolean){
        CoroutineScope(Dispatchers.IO).launch {
            if (show) {
                lcdk.showSystemUI()
            } else {
                lcdk.hideSystemUI()
            }
        }
    }
}
