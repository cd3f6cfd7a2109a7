/*
 * Turns QR scans reported by lcdk into authorization attempts. startListening registers this
 * object as the QR listener and stopListening clears it. Each scan starts an IO coroutine that
 * finds the employee for the scanned text and passes it, possibly null, to processAuth with
 * VerificationType.OTHER. An atomic flag lets only one scan be processed at a time. In 1:1 mode
 * the employee must also match the user code from readUserCode.
 */
package com.quanetia.android.launcher.usecases.launcher.verification

import android.content.Context
import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.domain.model.Employee
import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.usecases.eventbus.SendEventBus
import com.quanetia.android.lcdk.ILcdk
import com.quanetia.android.lcdk.data.IQrCodeScanListener
import com.quanetia.android.lcdk.domain.VerificationType
import com.quanetia.android.lcdk.log.ILog
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class QRManager (
    private val context: Context,
    private val sendEventBus: SendEventBus,
    private val lcdk: ILcdk,
    private val repo: IRepo,
    private val processAuth: ProcessAuth,
    private val settings: SettingPreferences,
    private val log: ILog
) : CoroutineScope, IQrCodeScanListener {
    private val CLASS = javaClass
    /**
     * The compare-and-set in processQrCode raises this flag. It is cleared after authorization or
     * after a NumberFormatException. Scans that arrive while it is true are dropped, not queued.
     */
    private val processingBarcode = AtomicBoolean(false)
    /**
     * Supplies the user code for 1:1 mode. If it is left null, the code counts as missing and
     * every 1:1 scan is rejected.
     */
    var readUserCode: (() -> String)? = null

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + SupervisorJob()

    /**
     * lcdk calls this for each scan once the listener is registered. It returns at once and does
     * the lookup in the launched coroutine.
     */
    override fun onScanQrCode(text: String) {
        launch {
            processQrCode(text)
        }
    }

    internal fun startListening() {
        lcdk.setQrListener(this)
    }

    internal fun stopListening() {
        lcdk.setQrListener(null)
    }

    private suspend fun processQrCode(qrCode: String) {
        try {
            // Ignore scans while a previous code is still being processed
            if (!processingBarcode.compareAndSet(false, true))
                return
            val employee = getEmployee(qrCode)
            // A null employee, from an unknown code or a failed 1:1 match, is still passed on to
            // processAuth.
            processAuth.invoke(
                verificationMode = VerificationType.OTHER,
                authorizedEmployee = employee
            )
            processingBarcode.set(false)
        } catch (e: NumberFormatException) {
            val message = context.getString(R.string.invalid_qr_format)
            sendEventBus.snakeBar(message)
            processingBarcode.set(false)
        }
    }

    private suspend fun getEmployee(qrCode: String): Employee? {
        // Without 1:1 mode, the scanned text alone picks the employee.
        if (!settings.forcePunchOneOne) {
            return repo.getEmployeeValidByCard(qrCode)
        }

        // 1:1 mode: the scanned code must belong to the employee whose user code was entered
        val readUserCode = readUserCode?.invoke()

        if (readUserCode.isNullOrEmpty()) {
            val message = context.getString(R.string.only_one_to_one)
            sendEventBus.snakeBar(message)
            return null
        }

        val employeeByUserCode = repo.queryValidForCodeNow(readUserCode) ?: return null
        val employeeByCard = repo.getEmployeeValidByCard(qrCode)

        // For example, the user code resolves to employee code 42 but the QR maps to 17, or to
        // nobody, so null is returned.
        if (employeeByUserCode.code != employeeByCard?.code)
            return null

        return employeeByUserCode
    }
}
