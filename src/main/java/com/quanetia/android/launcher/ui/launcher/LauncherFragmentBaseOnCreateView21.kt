/*
 * Zero-argument callback that runs the fragment's resume handler when invoked.
 */
package com.quanetia.android.launcher.ui.launcher

internal class LauncherFragmentBaseOnCreateView21(
    private val receiver: LauncherFragmentBase
) : () -> Unit {
    override fun invoke() {
        return receiver.onLauncherFragmentResume()
    }
}
