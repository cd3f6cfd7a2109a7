/*
 * Turns a free-form version string into four integer parts. Any character that is not a digit or a
 * dot is stripped first. A missing or unparsable part becomes 0, and any exception is logged and
 * yields 0.0.0.0.
 */
package com.quanetia.android.lcdkpushaidl.usecases.version

import com.quanetia.android.lcdk.log.ILog

class ParseVersionNumber(private val log: ILog?) {
    inner class VersionNumber(val major: Int, val minor: Int, val path: Int, val build: Int) {
        override fun toString() = "$major.$minor.$path.$build"
    }

    operator fun invoke(strVersion: String) = try {
        // "v1.2-beta3" is stripped to "1.23" and split into ["1","23"], so the result is 1.23.0.0.
        // Note that the "3" merges into the minor part.
        val split = strVersion.replace("[^0-9.]".toRegex(), "").split('.')

        VersionNumber(
            major = split.getOrNull(0)?.toIntOrNull() ?: 0,
            minor = split.getOrNull(1)?.toIntOrNull() ?: 0,
            path = split.getOrNull(2)?.toIntOrNull() ?: 0,
            build = split.getOrNull(3)?.toIntOrNull() ?: 0,
        )
    } catch (e: Exception) {
        log?.error(javaClass, "Invalid version number: $strVersion")

        VersionNumber(
            major = 0,
            minor = 0,
            path = 0,
            build = 0
        )
    }
}
