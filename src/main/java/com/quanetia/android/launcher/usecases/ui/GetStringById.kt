/*
 * Resolves a string of the form "@string/name" to the app's string resource with that name, and
 * returns any other string unchanged.
 */
package com.quanetia.android.launcher.usecases.ui

import android.content.Context
import kotlin.text.Regex

class GetStringById(private val context: Context) {

    operator fun invoke(value: String): String {
        var result = value

        STRING_RESOURCE_IDENTIFIER_REGEX.matchEntire(value)?.let {
            it.groups[1]?.let {
                val identifier = it.value
                // For "@string/title" this looks up the string named title in this package;
                // getIdentifier returns 0 for an unknown name, and getString(0) then throws
                // Resources.NotFoundException.
                result = context.getString(context.resources.getIdentifier(identifier, STRING_TYPE, context.packageName))
            }
        }

        return result
    }

    companion object {

        private const val STRING_TYPE = "string"

        private val STRING_RESOURCE_IDENTIFIER_REGEX = Regex("@string/(.*)")
    }
}
