package com.quanetia.android.launcher.data.db.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery

import com.quanetia.android.launcher.domain.model.IEntity

/**
 * Root DAO for all generic queries and mutators
 * @param tableName The name of the database table
 */
abstract class BaseDao<T: IEntity>(private val tableName: String) {

    /**
     * Counts every row of the table named in the constructor.
     */
    suspend fun countOf(): Int = countOf(SimpleSQLiteQuery("select count(*) from $tableName"))
    @Insert abstract fun insert(entity: T): Long
    @Insert abstract fun insert(entities: List<T>): List<Long>
    @Update abstract fun update(entity: T)
    @Update abstract fun update(entities: List<T>)
    @Delete abstract fun delete(entity: T)
    @Delete abstract fun delete(entities: List<T>)

    /**
     * Inserts an entity, ignoring conflicts
     * @param entity Entity object
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE) abstract fun inserts(entity: T): Long
    @Update abstract fun updates(entity: T)

    open fun upsert(entity: T) {
        // attempt to insert, if not then update otherwise do nothing
        if (inserts(entity) == -1L) update(entity)
    }

    /**
     * IGNORE makes a conflicting insert return -1 instead of failing, and that -1 triggers an
     * update of the existing row.
     */
    open fun upserts(entity: T) {
        if (inserts(entity) == -1L) updates(entity)
    }


    open fun upsert(entities: List<T>) {

        // attempts inserts all entities, then captures
        // entities where row ID == -1 i.e. @Insert failed
        // create temp storage of entities needing update
        // check if insert failed on any entity, if so
        // these entities need to be updated, because conflict
        // with existing entity

        val insertResults: List<Long> = entities.map { inserts(it) }
        // The insert results line up with entities by position, so each -1 index maps back to the
        // entity that conflicted.
        val updateList = ArrayList<T>()

        // loop through insert results (captured row IDs)
        (insertResults.indices)
            .filter { insertResults[it] == -1L }
            .forEach { updateList.add(entities[it]) }

        // check if any entities need to be updated
        if (updateList.isNotEmpty()) update(updateList)
    }

    /**
     * Performs a count query
     * @param query Query statement
     * @return The count returned by the query
     */
    @RawQuery protected abstract fun countOf(query: SupportSQLiteQuery): Int

    /**
     * Synchronous twin of countOf for callers outside coroutines. The table name goes straight
     * into the SQL, so it must be a fixed identifier.
     */
    fun countOfs(): Int = countOfs(SimpleSQLiteQuery("select count(*) from $tableName"))
    @RawQuery protected abstract fun countOfs(query: SupportSQLiteQuery): Int
}
