/*
 * Converts a hand screen's two navigation arguments, an index and a code, between a typed value
 * and a Bundle or SavedStateHandle keyed by "index" and "code". The two writers always store both
 * keys. The companion readers read them back, falling back to 0 and the constructor's default code
 * when a key is absent, and throwing IllegalArgumentException when the key is present but holds
 * null.
 */
package com.quanetia.android.launcher.ui.employee

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class HandsFragmentArgs(
    val index: Int = 0,
    val code: String = ""
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("index", this.index)
        result.putString("code", this.code)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("index", this.index)
        result.set("code", this.code)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HandsFragmentArgs {
            // Sets the class loader before any read so the bundle unparcels with this app's
            // classes.
            bundle.classLoader = HandsFragmentArgs::class.java.classLoader
            val _index: Int
            if (bundle.containsKey("index")) {
                _index = bundle.getInt("index")
            } else {
                _index = 0
            }
            val _code: String?
            if (bundle.containsKey("code")) {
                _code = bundle.getString("code")
                // A present but null code fails instead of defaulting: a bundle built with
                // putString("code", null) throws, while one without the "code" key gets the
                // default.
                if (_code == null) {
                    throw IllegalArgumentException("Argument \"code\" is marked as non-null but was passed a null value.")
                }
            } else {
                _code = ""
            }
            return HandsFragmentArgs(_index, _code)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): HandsFragmentArgs {
            val _index: Int
            if (savedStateHandle.contains("index")) {
                // A stored null index throws, while an absent key gives 0, the same as the
                // constructor default.
                _index = savedStateHandle.get<Int>("index")
                    ?: throw IllegalArgumentException("Argument \"index\" of type integer does not support null values")
            } else {
                _index = 0
            }
            val _code: String?
            if (savedStateHandle.contains("code")) {
                _code = savedStateHandle.get<String>("code")
                if (_code == null) {
                    throw IllegalArgumentException("Argument \"code\" is marked as non-null but was passed a null value")
                }
            } else {
                _code = ""
            }
            return HandsFragmentArgs(_index, _code)
        }
    }
}
