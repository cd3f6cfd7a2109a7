/*
 * Backs IFingerPrintsRepo with FingerPrintDao. Most methods forward one DAO call, but
 * getFingerprintsIndexByEmployeeCode also reshapes the result into a list of indices.
 * getFingerprintsByEmployeeCode and getFingerprints(code) both call dao.getFingerprints(code), so
 * they return the same data.
 */
package com.quanetia.android.launcher.data.source

import com.quanetia.android.launcher.data.db.dao.FingerPrintDao
import com.quanetia.android.launcher.data.interfaces.repos.IFingerPrintsRepo
import com.quanetia.android.launcher.domain.model.FingerPrint

class FingerPrintSource(private val dao: FingerPrintDao) : IFingerPrintsRepo
{
    override fun getFingerprints(): List<FingerPrint> = dao.getFingerprints()
    // Suspends and calls the DAO's upserts, while updateFingerprint below is blocking and calls
    // upsert.
    override suspend fun upsertFingerprint(fingerprint: FingerPrint) = dao.upserts(fingerprint)
    override fun updateFingerprint(fingerprint: FingerPrint) = dao.upsert(fingerprint)
    override fun getUnSetFingerPrints(): List<FingerPrint> = dao.getUnSetFingerPrints()
    override fun getFingerprintsByEmployeeCode(code: String): List<FingerPrint> = dao.getFingerprints(code)
    // Takes each fingerprint's index and drops the null ones, so three rows with indices 0, null
    // and 5 give [0, 5].
    override fun getFingerprintsIndexByEmployeeCode(code: String): MutableList<Int> = dao.getFingerprints(code).map { it.index }.filterNotNull() as MutableList<Int>
    override fun clearFingerprints() = dao.clearTable()
    override  fun countsFingerprints() : Int = dao.countOfs()
    override  fun getFingerprints(code: String, index: Int): List<FingerPrint>  = dao.getFingerprints(code, index)
    override  fun getFingerprints(code: String): List<FingerPrint>  = dao. getFingerprints(code)
    override suspend fun updateFingerprints(fingerprints: List<FingerPrint>) = dao.upsert(fingerprints)
    override  fun deleteFingerPrints(empCode: String) = dao.deleteFingerprints(empCode)
    override  fun deleteFingerprint(empCode: String, index: Int) = dao.deleteFingerprint(empCode, index)
}
