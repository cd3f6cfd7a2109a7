/*
 * Checks a face capture against fixed limits on blur, roll, pitch and yaw, then checks the
 * identify score and, when dual liveness is on, the liveness score. It returns the first failure
 * it finds as an ErrorEmployee, or EMPLOYEE_OK.
 */
package com.quanetia.android.launcher.ui.usecases

import com.quanetia.android.launcher.domain.errors.ErrorEmployee
import kotlin.math.abs

/**
 * Comprobación de capturas faciales.
 *
 * Revisión de las condiciones faciales de blur, roll, pitch, yaw, identify, score y liveness score
 *
 */
class UICheckEmployeeFaceDetected {

    operator fun invoke(
        enableDualLiveness:Boolean,blur:Float,roll:Float,pitch:Float,yaw:Float,identifyScore:Float,livenessScore:Float): ErrorEmployee {

        // Absolute values are compared, so a roll of -20 fails just as 20 does, because 20 > 15.
        if (abs(blur) > MAX_BLUR) {
            return ErrorEmployee.EMPLOYEE_FACE_BAD_BLUR
        }
        if (abs(roll) > MAX_ROLL) {
            return ErrorEmployee.EMPLOYEE_FACE_BAD_ROLL
        }
        if (abs(pitch) > MAX_PITCH) {
            return ErrorEmployee.EMPLOYEE_FACE_BAD_PITCH
        }
        if (abs(yaw) > MAX_YAW) {
            return ErrorEmployee.EMPLOYEE_FACE_BAD_YAW
        }
        // The threshold is exclusive, so a score of exactly 80 fails.
        if (identifyScore <= IDENTIFY_SCORE) {
            return ErrorEmployee.EMPLOYEE_FACE_BAD_IDENTIFY_SCORE
        }

        if (!isLivenessScoreOk(enableDualLiveness, livenessScore)) {
            return ErrorEmployee.EMPLOYEE_FACE_BAD_LIVENESS_SCORE
        }

        return ErrorEmployee.EMPLOYEE_OK
    }

    fun isLivenessScoreOk(enableDualLiveness: Boolean, livenessScore: Float): Boolean {
        // With dual liveness off every score passes. With it on, a score of exactly 60 fails.
        if (enableDualLiveness && livenessScore <= LIVENESS_SCORE) {
            return false
        }
        return true
    }


    companion object {
        const val MAX_BLUR = 0.2f
        const val MAX_ROLL = 15
        const val MAX_PITCH = 15
        const val MAX_YAW = 15
        const val IDENTIFY_SCORE = 80f
        const val LIVENESS_SCORE = 60f
    }
}
