/*
 * Implements IPalmsRepo as a thin layer over PalmDao. Every method forwards its arguments to
 * exactly one DAO call and returns that call's result unchanged. There is no caching, validation
 * or threading here; the suspend modifiers only pass through to the DAO.
 */
package com.quanetia.android.launcher.data.source

import com.quanetia.android.launcher.data.db.dao.PalmDao
import com.quanetia.android.launcher.data.interfaces.repos.IPalmsRepo
import com.quanetia.android.launcher.domain.model.Palm

class PalmSource(private val dao: PalmDao) : IPalmsRepo {
    override fun clearPalms() {
        dao.clearTable()
    }

    override fun countsPalms(): Int {
        return dao.countOfs()
    }

    override fun deletePalm(palmCode: String, index: Int) {
        dao.deletePalm(palmCode, index)
    }

    override fun getPalms(): List<Palm> {
        return dao.getPalms()
    }

    override fun getPalms(code: String): List<Palm> {
        return dao.getPalms(code)
    }

    override fun getPalm(code: String, index: Int): Palm? {
        return dao.getPalm(code, index)
    }

    override fun getPalmsByEmployeeCode(code: String): List<Palm> {
        return dao.queryForCode(code)
    }

    override fun getPalmsFrom(timestamp: Long): List<Palm> {
        return dao.getPalmsFrom(timestamp)
    }

    override fun getUnSetPalms(): List<Palm> {
        return dao.getUnSetPalms()
    }

    override suspend fun upsertPalm(palm: Palm) {
        dao.upserts(palm)
    }

    /**
     * upsertsPalm and updatePalm both reach the same single-palm dao.upsert, so they behave the
     * same here; only the suspend upsertPalm goes through dao.upserts.
     */
    override fun upsertsPalm(palm: Palm) {
        dao.upsert(palm)
    }

    override fun updatePalm(palm: Palm) {
        dao.upsert(palm)
    }

    /**
     * The whole list is handed to dao.upsert in one call, not palm by palm.
     */
    override suspend fun updatePalms(palms: List<Palm>) {
        dao.upsert(palms)
    }
}
