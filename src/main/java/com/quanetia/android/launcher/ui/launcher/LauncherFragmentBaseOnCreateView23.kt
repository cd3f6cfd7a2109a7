/*
 * Zero-argument callback holding the view model, not the fragment, and calling its
 * onLauncherFragmentStop.
 */
package com.quanetia.android.launcher.ui.launcher

import com.quanetia.android.launcher.viewmodels.launcher.LauncherViewModel

internal class LauncherFragmentBaseOnCreateView23(
    private val receiver: LauncherViewModel
) : () -> Unit {
    override fun invoke() {
        return receiver.onLauncherFragmentStop()
    }
}
