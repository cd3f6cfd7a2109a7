/*
 * Generic data source contract for IEntity lists: the full list is observed through LiveData, and
 * writes come as suspend calls for single and batch use.
 */
package com.quanetia.android.launcher.domain.source

import androidx.lifecycle.LiveData
import com.quanetia.android.launcher.domain.model.IEntity

interface IListSource<T : IEntity> {
    fun queryForAll() : LiveData<List<T>>
    suspend fun insert(entity: T)
    suspend fun upsert(entity: T)
    suspend fun update(entity: T)
    suspend fun delete(entity: T)
    suspend fun countOf(): Int
    suspend fun insert(entities: List<T>)
    suspend fun upsert(entities: List<T>)
    suspend fun update(entities: List<T>)
    suspend fun delete(entities: List<T>)
    /**
     * These three are not suspend functions, so they run on the caller's thread, and queryForCode
     * returns a plain List.
     */
    fun countOfs(): Int
    fun upserts(entity: T)
    fun queryForCode(code: String): List<T>
}
