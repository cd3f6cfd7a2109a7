/*
 * Turns reader events into employee lookups and hands each result to processAuth as a fingerprint
 * verification. startListening registers this object for either Mifare card events or raw
 * fingerprint templates, depending on the Bioncard setting. stopListening clears both. A template
 * is matched in 1:N mode, or, when one-to-one punching is forced, the match is also checked
 * against the code from readUserCode. Lookups run in coroutines on the IO dispatcher, so each
 * callback returns before the employee is resolved.
 */
package com.quanetia.android.launcher.usecases.launcher.verification

import android.content.Context
import android.graphics.Bitmap
import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.domain.model.Employee
import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.usecases.eventbus.SendEventBus
import com.quanetia.android.launcher.usecases.fingerprint.BiometricId
import com.quanetia.android.lcdk.ILcdk
import com.quanetia.android.lcdk.data.IFingerprintListener
import com.quanetia.android.lcdk.data.IMifareListener
import com.quanetia.android.lcdk.domain.VerificationType
import com.quanetia.android.lcdk.log.ILog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class FingerprintManager(
        private val context: Context,
        private val log: ILog,
        private val sendEventBus: SendEventBus,
        private val settings: SettingPreferences,
        private val lcdk: ILcdk,
        private val repo: IRepo,
        private val processAuth: ProcessAuth,
        private val biometricId: BiometricId
) : CoroutineScope, IFingerprintListener, IMifareListener {

    /**
     * Supplies the code the user typed for 1:1 matching; if it is unset or returns an empty
     * string, a forced 1:1 punch stops with a snackbar message and processAuth is not called.
     */
    var readUserCode: (() -> String)? = null
    private val CLASS = this.javaClass

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + SupervisorJob()

    override fun onFingerprintPressed(template: ByteArray): Boolean {
        launch {
            // A null employee is still passed to processAuth, so a failed match reaches it too.
            val employee: Employee? = if (!settings.forcePunchOneOne) {
                getEmployee1ToN(template)
            } else {
                val userCode = readUserCode?.invoke()
                // 1:1 mode needs a user code to compare the fingerprint against
                if (userCode.isNullOrEmpty()) {
                    sendEventBus.snakeBar(context.getString(R.string.only_one_to_one))
                    return@launch
                }
                getEmployee1To1(template, userCode)
            }
            processAuth(VerificationType.FINGERPRINT, employee)
        }

        return false
    }

    override fun onFingerprintPressed(template: ByteArray, bmp: Bitmap?) {

    }

    /**
     * Only one listener is registered; with the Bioncard setting on, results arrive through
     * onMifareBiometricChecked and raw templates are not handled here.
     */
    internal fun startListening() {
        if(settings.isBioncardEnabled) {
            lcdk.setMifareListener(this)
        } else {
            lcdk.setFingerprintListener(this)
        }
    }

    /**
     * Both listeners are cleared, so this works whichever one startListening set.
     */
    internal fun stopListening() {
        lcdk.setFingerprintListener(null)
        lcdk.setMifareListener(null)
    }

    @Suppress("SameParameterValue")
    private suspend fun getEmployee1ToN(template: ByteArray): Employee? {
        val fingerprintCode: String = lcdk.identifyFingerPrint(template, THRESHOLD)
        log.info(CLASS, "getEmployee1ToN: $fingerprintCode")
        // The reader's fingerprint code is mapped to an employee code before the repository
        // lookup.
        val employeeCode: String = biometricId(fingerprintCode)
        log.info(CLASS, "getEmployee1ToN: $fingerprintCode -> $employeeCode")
        return repo.getValidEmployeeByFingerprintCode(employeeCode)
    }

    private suspend fun getEmployee1To1(template: ByteArray, code: String): Employee? {
        log.info(CLASS, "getEmployee1To1 template: ${template.size}, code $code")
        val fingerprintCode: String = lcdk.identifyFingerPrint(template, THRESHOLD)
        log.info(CLASS, "getEmployee1To1: $fingerprintCode")
        val employeeCode: String = biometricId(fingerprintCode)
        log.info(CLASS, "getEmployee1To1: $fingerprintCode -> $employeeCode")
        // The template goes through the same reader call as in 1:N, and the result is accepted
        // only if it equals the typed code: with code 123, a match mapping to 123 looks up the
        // employee, while a match to 456 or an empty result gives null.
        val employee: Employee? = when {
            employeeCode.isNotEmpty() && employeeCode == code -> repo.getValidEmployeeByFingerprintCode(employeeCode)
            else -> null
        }

        return employee
    }

    override fun onMifareBiometricChecked(success: Boolean, tag: String) {
        launch {
            log.info(CLASS,"onMifareBiometricChecked: $success - $tag")
            // On a failed card check the null employee still goes to processAuth, reported as a
            // fingerprint verification.
            val employee: Employee? = if (success) {
                repo.getEmployeeValidByCard(tag)
            } else {
                null
            }

            processAuth(VerificationType.FINGERPRINT, employee)
        }
    }

    override fun onMifareBiometricWritten(success: Boolean, tag: String) {

    }

    companion object {
        /**
         * Passed unchanged to identifyFingerPrint in both the 1:N and the 1:1 lookup.
         */
        private const val THRESHOLD = 70
    }
}
