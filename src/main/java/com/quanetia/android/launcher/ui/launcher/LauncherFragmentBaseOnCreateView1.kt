/*
 * Zero-argument callback that returns the fragment's user code on every call.
 */
package com.quanetia.android.launcher.ui.launcher

internal class LauncherFragmentBaseOnCreateView1(
    private val receiver: LauncherFragmentBase
) : () -> String {
    override fun invoke(): String {
        return receiver.readUserCode()
    }
}
