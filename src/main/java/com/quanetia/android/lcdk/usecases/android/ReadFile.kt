package com.quanetia.android.lcdk.usecases.android

import java.io.File

/** The file's bytes, or null when it is missing or cannot be read. */
class ReadFile {
    operator fun invoke(path: String): ByteArray? = try {
        File(path).takeIf { it.isFile }?.readBytes()
    } catch (e: Exception) {
        null
    }
}
