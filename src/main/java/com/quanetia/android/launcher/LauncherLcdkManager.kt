/*
 * Starts Koin with lcdkModule plus the caller's modules and hands out one shared LcdkManager.
 * connect asks GetLcdkInstance for an ILcdk, connects it and returns it.
 */
package com.quanetia.android.launcher

import android.content.Context
import com.quanetia.android.lcdk.ILcdk
import com.quanetia.android.lcdk.LcdkManager
import com.quanetia.android.lcdk.di.lcdkModule
import com.quanetia.android.lcdk.usecases.GetLcdkInstance
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module

class LauncherLcdkManager {

    companion object {
        private var _instance: LcdkManager? = null
        /**
         * This lives in the companion, so every LauncherLcdkManager shares it, and connect calls
         * it as a function.
         */
        private val getLcdkInstance = GetLcdkInstance()

        fun initLcdk(applicationContext: Context, modules1: List<Module>): LcdkManager {
            startKoin {
                androidContext(applicationContext)
                modules(lcdkModule + modules1)
            }
            // The manager is created on the first call, and later calls return that same object.
            if (_instance == null) {
                _instance = LcdkManager()
            }
            return _instance!!
        }
    }

    fun connect(): ILcdk {
        val instance = getLcdkInstance()
        instance.connect()
        return instance
    }

}
