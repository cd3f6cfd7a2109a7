package com.quanetia.android.launcher.ui.launcher

import com.quanetia.android.launcher.usecases.push.KeyFunctionState
import kotlinx.coroutines.CoroutineScope

internal class LauncherFragmentBaseOnViewCreated91(
    private val fragment: LauncherFragmentBase
) : suspend (CoroutineScope) -> Unit {
    /**
     * One collector serves every emission and rereads the fragment's view model state each time.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // A StateFlow never completes, so this collects until the scope is cancelled.
        KeyFunctionState.items.collect(LauncherFragmentBaseOnViewCreated911(fragment))
    }
}
