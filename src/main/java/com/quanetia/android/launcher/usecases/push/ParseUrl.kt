/*
 * Checks push server settings: it takes host plus path from a URL that matches Android's web-URL
 * pattern, and tests that a port lies in 1..65535.
 */
package com.quanetia.android.launcher.usecases.push

import android.util.Patterns
import java.net.URL

class ParseUrl {
    fun invokeGetHost(pushUrl: String) : String? {
        // Returns null both for text that fails the pattern and when URL throws, such as for
        // matching text that has no scheme.
        try {
            if (Patterns.WEB_URL.matcher(pushUrl).matches()) {
                val jurl = URL(pushUrl)
                return jurl.host + jurl.path
            }
        }
        catch (ex: Exception) {
            return null
        }
        return null
    }

    fun invokeCheckPort(port: Int) : Boolean {
        return port in MIN_PORT..MAX_PORT
    }

    companion object {
        val MIN_PORT = 1
        val MAX_PORT = 65535
    }
}
