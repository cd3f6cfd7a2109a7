package com.quanetia.android.launcher.usecases.common

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.quanetia.android.launcher.usecases.log.ICLog
import java.lang.ref.WeakReference

/**
 * Asks for runtime permissions. Each fragment registers, while it is being built, the callback
 * that gets the request's result (permission -> granted); a request goes through the launcher of
 * the resumed fragment.
 */
class AskForPermission(private val context: Context, private val log: ICLog) {
    private val CLASS = javaClass
    private val launchers = mutableListOf<Pair<WeakReference<Fragment>, ActivityResultLauncher<Array<String>>>>()

    fun registerForFragment(fragment: Fragment, callback: (Map<String, Boolean>) -> Unit) {
        val launcher = fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            callback(it)
        }
        launchers.removeAll { it.first.get().let { f -> f == null || f.lifecycle.currentState == Lifecycle.State.DESTROYED } }
        launchers.add(WeakReference(fragment) to launcher)
    }

    /**
     * Permissions already granted go straight to callback; the others are requested, and their
     * result reaches the registered callback.
     */
    operator fun invoke(permissions: Array<String>, callback: (List<String>) -> Unit) {
        val (granted, missing) = permissions.partition { isGranted(it) }
        if (granted.isNotEmpty()) callback(granted)
        if (missing.isNotEmpty()) request(missing.toTypedArray())
    }

    /**
     * Runs callback if the permission is granted; otherwise requests it, first explaining why with
     * title and message when the system asks for a rationale and there is a message.
     */
    operator fun invoke(activity: Activity, permission: String, title: String, message: String, callback: () -> Unit) {
        when {
            isGranted(permission) -> callback()
            message.isNotEmpty() && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) ->
                AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok) { _, _ -> request(arrayOf(permission)) }
                    .setNegativeButton(android.R.string.cancel) { _, _ -> }
                    .show()
            else -> request(arrayOf(permission))
        }
    }

    private fun isGranted(permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    private fun request(permissions: Array<String>) {
        // Else the newest fragment still added: a removed fragment's launcher is unregistered.
        val launcher = (launchers.lastOrNull { it.first.get()?.isResumed == true }
            ?: launchers.lastOrNull { it.first.get()?.isAdded == true })?.second
        log.info(CLASS, "request ${permissions.joinToString()} ${launcher != null}")
        launcher?.launch(permissions)
    }
}
