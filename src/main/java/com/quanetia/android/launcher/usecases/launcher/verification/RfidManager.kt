/*
 * Turns RFID reads reported by lcdk into CARD authorization attempts. startListening registers
 * this object only when the Bioncard setting is off, and stopListening clears the listener. Each
 * read starts an IO coroutine. It drops a repeat of the same raw text within
 * sameCardPunchInterval, normalizes the card, finds the employee and passes it, possibly null, to
 * processAuth. In 1:1 mode the card's owner must match the user code from readUserCode.
 */
package com.quanetia.android.launcher.usecases.launcher.verification

import android.content.Context
import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.domain.model.Employee
import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.usecases.card.NormalizeCardForPush
import com.quanetia.android.launcher.usecases.eventbus.SendEventBus
import com.quanetia.android.launcher.usecases.log.ICLog
import com.quanetia.android.launcher.utils.ConcurrentTemporarySet
import com.quanetia.android.lcdk.ILcdk
import com.quanetia.android.lcdk.data.IRfidListener
import com.quanetia.android.lcdk.domain.VerificationType
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class RfidManager(
    private val context: Context,
    private val sendEventBus: SendEventBus,
    private val settings: SettingPreferences,
    private val lcdk: ILcdk,
    private val log: ICLog,
    private val repo: IRepo,
    private val processAuth: ProcessAuth,
    private val normalizeCardForPush: NormalizeCardForPush
) : CoroutineScope, IRfidListener {
    private val CLASS = javaClass
    /**
     * Built with sameCardPunchInterval as read at construction. onRfidRead uses it to reject
     * repeats of the same raw reader text.
     */
    private val recentCardNumbers = ConcurrentTemporarySet<String>(settings.sameCardPunchInterval)
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + SupervisorJob()
    var readUserCode: (() -> String)? = null

    override fun onRfidRead(text: String) {
        log.debug(CLASS, "onRfidRead $text")
        launch {
            // Reject the same card read again within the configured interval
            // The card is recorded before any lookup, so a read with no matching employee is also
            // throttled for the interval.
            val alreadySeen = synchronized(recentCardNumbers) {
                if (recentCardNumbers.contains(text)) {
                    true
                } else {
                    recentCardNumbers.add(text)
                    false
                }
            }
            if (alreadySeen) {
                log.warn(CLASS, "Trying to punch with same card before the minimun punch card peridod: ${settings.sameCardPunchInterval}")
                return@launch
            }
            // Throttling keys on the raw reader text, while the lookup uses the normalized form.
            val normCard = normalizeCardForPush.invokeFromReader(text)
            val employee: Employee? = getEmployee(normCard)
            processAuth.invoke(
                verificationMode = VerificationType.CARD,
                authorizedEmployee = employee
            )
        }
    }

    private suspend fun getEmployee(readCode: String): Employee? {
        // An empty normalized card skips the repository, and null goes on to processAuth.
        if (readCode.isEmpty())
            return null
        if (!settings.forcePunchOneOne) {
            return repo.getEmployeeValidByCard(readCode)
        }
        // 1:1 mode: the card must belong to the employee whose user code was entered
        val readUserCode = readUserCode?.invoke()

        if (readUserCode.isNullOrEmpty()) {
            val message = context.getString(R.string.only_one_to_one)
            sendEventBus.snakeBar(message)
            return null
        }

        // If the user code matches no valid employee, the card is never looked up.
        val employeeByUserCode = repo.queryValidForCodeNow(readUserCode) ?: return null
        val employeeByCard = repo.getEmployeeValidByCard(readCode)

        // For example, the user code gives employee code 42 and the card gives 42, so that
        // employee is returned. An unknown card gives null, which is not 42, so the result is
        // null.
        if (employeeByUserCode.code != employeeByCard?.code)
            return null

        return employeeByUserCode
    }

    internal fun startListening() {
        // With Bioncard enabled, no RFID listener is registered here, so this object receives no
        // reads.
        if (!settings.isBioncardEnabled)
            lcdk.setRfidListener(this)
    }

    internal fun stopListening() {
        lcdk.setRfidListener(null)
    }
}
