package com.quanetia.android.launcher.data.interfaces.repos

import com.quanetia.android.launcher.domain.model.Face

interface IFacesRepo {
    suspend fun deleteFace(empCode: String)

    fun getFaces(): List<Face>
    /**
     * Null when no face is stored for this code, like IPalmsRepo.getPalm.
     */
    fun getFace(code: String): Face?
    fun getUnSetFaces(): List<Face>
    fun clearFaces()
    fun countsFaces(): Int
    suspend fun updateFaces(faces: List<Face>)
    fun upsertFace(face: Face)
}
