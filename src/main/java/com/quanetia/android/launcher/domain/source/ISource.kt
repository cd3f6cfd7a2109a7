/*
 * Generic data source contract for IEntity that adds a LiveData lookup of one entity by string id,
 * with suspend writes for single and batch use.
 */
package com.quanetia.android.launcher.domain.source

import androidx.lifecycle.LiveData
import com.quanetia.android.launcher.domain.model.IEntity

interface ISource<T : IEntity> {

    fun queryForAll() : LiveData<List<T>>
    fun queryForId(id:String) : LiveData<T>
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
     * These are non-suspend forms of countOf and upsert, so they run on the calling thread.
     */
    fun countOfs():Int
    fun upserts(entity: T)
}
