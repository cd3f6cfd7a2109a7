/*
 * Writes messages to Android Logcat at five levels, each building the tag from getNameLog() and
 * the Category and prefixing the text with the caller class's fully qualified name.
 */
package com.quanetia.android.launcher.usecases.log

import android.util.Log
import com.quanetia.android.lcdk.log.ALog

class CLog(private val name: String? = null): ALog(name), ICLog {
    override fun <T : Any> verbose(anyClass: Class<T>, cat: Category, text: String?) {
        // With cat UPDATER the tag is getNameLog() followed by UPDATER, and a null text prints as
        // the word null.
        Log.v("${getNameLog()}${cat}", "${anyClass.name} - $text")
    }

    override fun <T : Any> debug(anyClass: Class<T>, cat: Category, text: String?) {
        Log.d("${getNameLog()}${cat}", "${anyClass.name} - $text")
    }

    override fun <T : Any> info(anyClass: Class<T>, cat: Category, text: String?) {
        Log.i("${getNameLog()}${cat}", "${anyClass.name} - $text")
    }

    override fun <T : Any> warn(anyClass: Class<T>, cat: Category, text: String?) {
        Log.w("${getNameLog()}${cat}", "${anyClass.name} - $text")
    }

    override fun <T : Any> error(anyClass: Class<T>, cat: Category, text: String?) {
        // Error tags put a hyphen between the log name and the category.
        Log.e("${getNameLog()}-${cat}", "${anyClass.name} - $text")
    }


}
