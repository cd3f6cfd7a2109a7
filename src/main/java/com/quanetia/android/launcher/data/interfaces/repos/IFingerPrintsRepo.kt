/*
 * Declares storage access for fingerprints. Reads can cover all prints, one code, or one code and
 * index, and index lists can be fetched per employee. Writes come in suspending and non-suspending
 * forms.
 */
package com.quanetia.android.launcher.data.interfaces.repos

import com.quanetia.android.launcher.domain.model.FingerPrint

interface IFingerPrintsRepo {
    fun getFingerprints(): List<FingerPrint>
    fun getFingerprints(code:String): List<FingerPrint>
    /**
     * Narrows the single-code overload to one finger index.
     */
    fun getFingerprints(code:String, index:Int): List<FingerPrint>
    fun getFingerprintsByEmployeeCode(code: String): List<FingerPrint>
    fun getFingerprintsIndexByEmployeeCode(code: String):List<Int>
    fun getUnSetFingerPrints(): List<FingerPrint>
    fun clearFingerprints()
    fun countsFingerprints(): Int

    fun deleteFingerPrints(empCode: String)

    suspend fun upsertFingerprint(fingerprint: FingerPrint)
    suspend fun updateFingerprints(fingerprints: List<FingerPrint>)

    fun updateFingerprint(fingerprint: FingerPrint)

    /**
     * Removes one print identified by employee code and index, while deleteFingerPrints removes
     * all prints for an employee.
     */
    fun deleteFingerprint(empCode: String, index: Int)
}
