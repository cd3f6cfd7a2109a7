/*
 * Resolves LauncherViewModel through Koin's view-model factory when called and stores it in the
 * view-model store of whatever owner the producer yields. Because the store keeps instances by a
 * default key, an existing instance there is reused.
 */
package com.quanetia.android.launcher.ui.launcher

import android.content.ComponentCallbacks
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.quanetia.android.launcher.viewmodels.launcher.LauncherViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * ownerProducer must return a ViewModelStoreOwner or the cast throws. The Koin scope and the
 * default extras always come from fragment, not from the owner, and no custom key is passed.
 */
class LauncherViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> Any,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parameters: (() -> ParametersHolder)?
): () -> LauncherViewModel {
    // Falls back to the fragment's default extras when no producer is given or it yields none
    override fun invoke(): LauncherViewModel = resolveViewModel(
        LauncherViewModel::class,
        (ownerProducer() as ViewModelStoreOwner).viewModelStore,
        null,
        extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
        qualifier,
        (fragment as ComponentCallbacks).getKoinScope(),
        parameters
    )
}
