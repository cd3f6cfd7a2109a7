/*
 * Reads JSON from a URL or a file into an instance of a given class, and writes any object to a
 * file as JSON, all through one shared pretty-printing Gson.
 */
package com.quanetia.android.launcher.usecases.updater

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.File
import java.net.URL
import java.nio.charset.Charset

class Json {
    private val gsonPretty: Gson = GsonBuilder().setPrettyPrinting().create()

    /**
     * Reads the whole response body into memory and decodes it as UTF-8 before parsing.
     */
    operator fun <T> invoke(url: URL, anyClass: Class<T>): T {
        return gsonPretty.fromJson(
            url.readBytes().toString(Charset.forName("UTF-8")),
            anyClass
        )
    }

    operator fun <T> invoke(file: File, anyClass: Class<T>): T {
        return gsonPretty.fromJson(file.readText(), anyClass)
    }

    override fun toString(): String {
        return gsonPretty.toJson(this)
    }

    fun <T> save(anyClass: T, file: File) {
        val json = gsonPretty.toJson(anyClass)
        file.writeText(json)
    }

}
