/*
 * Exposes reader.version as a function result, mapping both null and the empty string to null.
 */
package com.quanetia.android.lcdkcard.lib.usecases.commands

import com.libbiooncard.reader.IReader

internal class NonEmptyVersion(private val reader: IReader) : () -> String? {
    override fun invoke(): String? {
        val version = reader.version
        if (null != version && "" != version) {
            return version
        }
        return null
    }
}
