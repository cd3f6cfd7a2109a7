package com.quanetia.android.core.library

import android.content.Context

/** Creates the core modules and adds them to CoreModuleManager. */
interface CoreModuleProvider {
    fun instantiateCoreModules(context: Context)
}
