/*
 * Builds biometric ids by joining an employee code and a template index with an underscore, and
 * recovers the employee code from such an id.
 */
package com.quanetia.android.launcher.usecases.fingerprint

import com.quanetia.android.launcher.domain.model.FingerPrint
import com.quanetia.android.launcher.domain.model.Palm
import com.quanetia.android.lcdk.log.ILog

class BiometricId(private val log: ILog) {

    private val CLASS = this::class.java

    operator fun invoke(finger: FingerPrint): String =
        finger.employeeCode + "_" + finger.index
    operator fun invoke(palm: Palm): String = palm.employeeCode + "_" + palm.index

    operator fun invoke(employeCode: String, index: Int): String
            = employeCode + "_" + index


    /**
     * Keeps the text before the first underscore, so "E12_3" yields "E12", and an id with no
     * underscore comes back whole.
     */
    operator fun invoke(code: String): String {
        return try {
            code.split("_")[0]
        }catch (e: Exception){
            log.error(CLASS,"")
            ""
        }    }
}
