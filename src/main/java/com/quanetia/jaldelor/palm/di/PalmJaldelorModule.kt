/*
 * Registers two Koin singletons. The first is a log that writes through Android's Log under the
 * tag PalmJaldelor, prefixing each line with the class's simple name. The second is the reader,
 * built from the app context and that log, with its other parts left at their defaults.
 */
package com.quanetia.jaldelor.palm.di

import android.util.Log
import com.quanetia.jaldelor.palm.PalmJaldelor
import com.quanetia.jaldelor.palm.log.ILog
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/** The USB palm reader and its log. */
val palmJaldelorModule = module {
    single<ILog> {
        object : ILog {
            override fun info(anyClass: Class<*>, text: String) { Log.i("PalmJaldelor", "${anyClass.simpleName} - $text") }
            override fun warning(anyClass: Class<*>, text: String) { Log.w("PalmJaldelor", "${anyClass.simpleName} - $text") }
            override fun error(anyClass: Class<*>, text: String) { Log.e("PalmJaldelor", "${anyClass.simpleName} - $text") }
        }
    }
    single { PalmJaldelor(androidContext(), get()) }
}
