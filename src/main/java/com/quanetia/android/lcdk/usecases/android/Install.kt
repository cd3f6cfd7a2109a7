/*
 * Streams an APK file into a PackageInstaller session and commits it. The install outcome does not
 * come back from invoke; it arrives later as a broadcast to receiverClass.
 */
package com.quanetia.android.lcdk.usecases.android

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import java.io.File

/**
 * Installs an APK through a PackageInstaller session. The result is broadcast later to
 * receiverClass.
 */
class Install(private val context: Context) {
    operator fun <T : BroadcastReceiver> invoke(packageName: String, path: String, receiverClass: Class<T>) {
        val installer = context.packageManager.packageInstaller
        val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
        params.setAppPackageName(packageName)
        // The session stays open on the device until it is committed or abandoned, which is why
        // the catch below abandons it.
        val sessionId = installer.createSession(params)
        try {
            installer.openSession(sessionId).use { session ->
                val file = File(path)
                // A missing file throws here, and the catch below then abandons the session and
                // rethrows the error.
                file.inputStream().use { input ->
                    session.openWrite(packageName, 0, file.length()).use { output ->
                        input.copyTo(output)
                        // fsync forces the written bytes to storage before the session is
                        // committed.
                        session.fsync(output)
                    }
                }
                // Using sessionId as the request code keeps a separate PendingIntent for each
                // install, and FLAG_MUTABLE lets the installer add its status extras to the
                // intent.
                val intent = PendingIntent.getBroadcast(context, sessionId, Intent(context, receiverClass),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
                session.commit(intent.intentSender)
            }
        } catch (e: Throwable) {
            // Abandoning the session releases it after any failure, and rethrowing passes the
            // original error on to the caller.
            installer.abandonSession(sessionId)
            throw e
        }
    }
}
