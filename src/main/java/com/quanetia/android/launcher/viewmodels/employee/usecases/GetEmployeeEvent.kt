/*
 * Maps each ErrorEmployee value to the Event that reports it. EMPLOYEE_OK becomes OkEvent, a
 * missing verification method becomes ShakeEvent, and every other case becomes an ErrorEvent
 * carrying a string resource id.
 */
package com.quanetia.android.launcher.viewmodels.employee.usecases

import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.common.Event
import com.quanetia.android.launcher.domain.errors.ErrorEmployee

class GetEmployeeEvent {

    operator fun invoke(error: ErrorEmployee): Event {
        // This when is a returned expression with no else branch, so it must cover every
        // ErrorEmployee value; adding a value without adding a branch here fails the build.
        return when (error) {
            ErrorEmployee.EMPLOYEE_OK -> Event.OkEvent
            ErrorEmployee.EMPLOYEE_EMPTY_CODE -> Event.ErrorEvent(R.string.empty_code)
            ErrorEmployee.EMPLOYEE_EMPTY_NAME -> Event.ErrorEvent(R.string.empty_name)
            ErrorEmployee.EMPLOYEE_CODE_EXISTS -> Event.ErrorEvent(R.string.error_code)
            // The only case that yields ShakeEvent rather than ErrorEvent, though it still carries
            // a message resource.
            ErrorEmployee.EMPLOYEE_WITHOUT_VERIFICATION_METHOD -> Event.ShakeEvent(R.string.credential_message)
            ErrorEmployee.EMPLOYEE_FAIL_FACE_ENRROLL -> Event.ErrorEvent(R.string.face_error_enroll)
            ErrorEmployee.EMPLOYEE_CARD_ALREADY_REGISTERED -> Event.ErrorEvent(R.string.card_already_registered)
            ErrorEmployee.EMPLOYEE_EMPTY_PASSWORD -> Event.ErrorEvent(R.string.empty_password)
            ErrorEmployee.EMPLOYEE_DIFFERENT_PASSWORD -> Event.ErrorEvent(R.string.error_password)
            // EMPLOYEE_LEN is reported with the minimum password length message.
            ErrorEmployee.EMPLOYEE_LEN -> Event.ErrorEvent(R.string.min_lenght_password)
            ErrorEmployee.EMPLOYEE_FACE_BAD_BLUR -> Event.ErrorEvent(R.string.employee_face_bad_blur)
            ErrorEmployee.EMPLOYEE_FACE_BAD_ROLL -> Event.ErrorEvent(R.string.employee_face_bad_roll)
            ErrorEmployee.EMPLOYEE_FACE_BAD_PITCH -> Event.ErrorEvent(R.string.employee_face_bad_pitch)
            ErrorEmployee.EMPLOYEE_FACE_BAD_YAW -> Event.ErrorEvent(R.string.employee_face_bad_yaw)
            ErrorEmployee.EMPLOYEE_FACE_BAD_IDENTIFY_SCORE ->Event.ErrorEvent(R.string.employee_face_bad_identify_score)
            ErrorEmployee.EMPLOYEE_FACE_BAD_LIVENESS_SCORE -> Event.ErrorEvent(R.string.employee_face_bad_liveness_score)
        }
    }
}
