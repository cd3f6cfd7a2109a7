package com.quanetia.android.launcher.usecases.common

import java.io.File

/**
 * Copies source to target, replacing target if it exists.
 */
class CopyFile {
    operator fun invoke(source: File, target: File) {
        source.copyTo(target, overwrite = true)
    }
}
