/*
 * Backs IFacesRepo with FaceDao, forwarding each call unchanged. Only deleteFace and updateFaces
 * suspend. The other reads and writes are plain calls, so they run on whatever thread invokes
 * them.
 */
package com.quanetia.android.launcher.data.source

import com.quanetia.android.launcher.data.db.dao.FaceDao
import com.quanetia.android.launcher.data.interfaces.repos.IFacesRepo
import com.quanetia.android.launcher.domain.model.Face

class FaceSource(private val dao: FaceDao) : IFacesRepo
{
    override fun getFaces(): List<Face> = dao.getFaces()
    override fun countsFaces(): Int = dao.countOfs()
    override suspend fun deleteFace(empCode: String) = dao.deleteFace(empCode)
    override fun getFace(code: String): Face?  = dao.getFace(code)
    override fun clearFaces() = dao.clearTable()
    override fun upsertFace(face:  Face) = dao.upsert(face)
    override fun getUnSetFaces(): List<Face> = dao.getUnSetFaces()
    override suspend fun updateFaces(faces: List<Face>) = dao.upsert(faces)
}
