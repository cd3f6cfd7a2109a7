/*
 * Fetches the update manifest by appending "/version.json" to the base URL, so a base ending in
 * /updates reads /updates/version.json.
 */
package com.quanetia.android.launcher.usecases.updater

import java.net.URL

class DownloadUpdaterFileVersion(private val json: Json) {

    companion object {
        private const val FILE_VERSION = "/version.json"
    }

    operator fun invoke(updateURL: URL): FileVersion {
        return json(URL("$updateURL$FILE_VERSION"), FileVersion::class.java)
    }
}
