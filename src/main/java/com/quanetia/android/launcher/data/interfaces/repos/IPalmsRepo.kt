/*
 * Declares storage access for palms, read by code, by employee code or from a timestamp, with
 * suspending and non-suspending write variants.
 */
package com.quanetia.android.launcher.data.interfaces.repos

import com.quanetia.android.launcher.domain.model.Palm

interface IPalmsRepo {
    fun getPalms(): List<Palm>
    fun getPalms(code:String): List<Palm>
    fun getPalmsFrom(timestamp:Long): List<Palm>
    fun getPalmsByEmployeeCode(code: String): List<Palm>
    fun getUnSetPalms(): List<Palm>
    fun clearPalms()

    fun deletePalm(palmCode:String,index:Int)

    fun countsPalms(): Int

    /**
     * Returns null when no palm matches this code and index.
     */
    fun getPalm(code:String, index: Int): Palm?

    suspend fun updatePalms(palms: List<Palm>)
    /**
     * Non-suspending counterpart of upsertPalm below.
     */
    fun upsertsPalm(palm: Palm)
    suspend fun upsertPalm(palm: Palm)
    fun updatePalm(palm: Palm)
}
