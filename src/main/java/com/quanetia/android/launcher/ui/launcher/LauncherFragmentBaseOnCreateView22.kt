/*
 * Zero-argument callback that runs the fragment's pause handler when invoked.
 */
package com.quanetia.android.launcher.ui.launcher

internal class LauncherFragmentBaseOnCreateView22(
    private val receiver: LauncherFragmentBase
) : () -> Unit {
    override fun invoke() {
        return receiver.onLauncherFragmentPause()
    }
}
