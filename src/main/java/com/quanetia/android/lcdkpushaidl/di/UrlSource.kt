/*
 * Holds a server's host, port and scheme flag, logs itself when created, and turns them into a URL
 * string that ends in exactly one slash.
 */
package com.quanetia.android.lcdkpushaidl.di

import android.util.Log
import java.net.MalformedURLException
import java.net.URL

data class UrlSource(var host: String, var port: Int, var https: Boolean = false) {

    init {
        Log.i("PushService", "Server: $this")
    }

    override fun toString(): String {
        val url = when (https) {
            true -> URL("https://$host")
            false -> URL("http://$host")
        }

        return "${url.protocol}://${url.host}:$port${url.path}"
            .trimEnd('/') + "/"
    }

    @Throws(MalformedURLException::class)
    fun toUrl() = URL(toString())
}
