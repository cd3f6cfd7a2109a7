/*
 * Decides whether a punch attempt may go ahead and, if so, starts the photo capture that records
 * it. An attempt is turned away with a snackbar message when another punch is already running,
 * when settings require an attendance event and none is given, or when the employee is already in
 * CheckDuplicatedPunch. A null employee or the backdoor employee goes to FailedVerification
 * instead. Otherwise the camera is called, and its bitmap callback hands the punch to
 * ProcessSuccessfulPunch.
 */
package com.quanetia.android.launcher.usecases.launcher

import android.content.Context
import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.domain.model.AttendanceEvent
import com.quanetia.android.launcher.domain.model.Employee
import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.usecases.common.BackdoorEmployee
import com.quanetia.android.launcher.usecases.eventbus.SendEventBus
import com.quanetia.android.launcher.usecases.launcher.verification.PhotoCameraMode
import com.quanetia.android.launcher.usecases.log.Category
import com.quanetia.android.launcher.usecases.log.ICLog
import com.quanetia.android.lcdk.domain.VerificationType
import java.util.concurrent.atomic.AtomicBoolean

class ProcessPunch(
        private val context: Context,
        private val sendEventBus: SendEventBus,
        private val settings: SettingPreferences,
        private val backdoorEmployee: BackdoorEmployee,
        private val failedVerification: FailedVerification,
        private val processSuccessfulPunch: ProcessSuccessfulPunch,
        private val checkDuplicatedPunch: CheckDuplicatedPunch,
        private val camera: PhotoCameraMode,
        private val log: ICLog
) {

    private val CLASS = javaClass
    /**
     * Only one punch may run at a time: compareAndSet lets just the caller that flips it from
     * false to true continue, and each later exit that caller takes sets it back to false.
     */
    private val isPunchInProgress = AtomicBoolean(false)

    suspend operator fun invoke (employee: Employee?, attEvent: AttendanceEvent?, verificationType: VerificationType) {
        log.warn(CLASS, Category.TEST_LAUNCHER, "employee TZ = ${employee?.tz}")
        // A caller that loses the race returns without resetting the flag, because the punch
        // already running still owns it.
        if(!isPunchInProgress.compareAndSet(false, true)) {
            sendEventBus.snakeBar(context.getString(R.string.punch_in_progress))
            return
        }
        log.debug(CLASS, "Processing punch for $employee")
        try {
            if ( (attEvent == null) && settings.forceSelectAttEvent) {
                sendEventBus.snakeBar(context.getString(R.string.no_attendance_event_selected))
                isPunchInProgress.set(false)
                return
            }
            // Equality is checked against a fresh backdoorEmployee() result, so the backdoor
            // identity is treated as a failed verification and never recorded as a punch.
            if ((employee == null ) || (employee == backdoorEmployee())) {
                failedVerification(context, employee, verificationType)
                isPunchInProgress.set(false)
                return
            }
            if (checkDuplicatedPunch.contains(employee)){
                sendEventBus.snakeBar(context.getString(R.string.duplicated_punch)+" ${employee.code} " +
                        employee.name)
                isPunchInProgress.set(false)
                return
            }
            log.debug(CLASS, "Logging punch")

            // Takes a photo and records the punch with it
            camera(true) { bitmap ->
                processSuccessfulPunch(employee, attEvent, verificationType, bitmap)
                // The flag stays set until the photo callback has recorded the punch, so punches
                // cannot overlap while the camera is still working.
                isPunchInProgress.set(false)
            }
        }catch (e:Exception) {
            // If the code above throws, the error is only logged and the flag is cleared, so later
            // punches are not blocked.
            log.error(CLASS, "Error ${e.message}")
            isPunchInProgress.set(false)
        }
    }
}
