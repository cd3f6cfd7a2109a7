package com.quanetia.android.launcher.usecases.updater

import java.io.File
import java.io.FileOutputStream
import java.net.URL

class DownloadFile {

    /**
     * Returns true only if at least one byte was written. A zero-byte body still creates the file,
     * and network or file errors are thrown to the caller.
     */
    operator fun invoke(serverUrl: String, localPath: String): Boolean {
        URL(serverUrl).openStream().use { input ->
            FileOutputStream(File(localPath)).use { output ->
                return input.copyTo(output) != 0L
            }
        }
    }
}
