/*
 * Room DAO for message rows. A message is private when messages_employee links it to an employee
 * code, and public otherwise. Expired messages are selected by endTime against a given date.
 */
package com.quanetia.android.launcher.data.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query

import com.quanetia.android.launcher.domain.model.Message

import java.util.Date

@Dao
abstract class MessageDao : BaseDao<Message>("message") {

    @Query("SELECT * FROM message WHERE id = :id") abstract fun queryForCode(id: Int): LiveData<Message>
    @Query("SELECT * FROM message") abstract fun queryForAll(): LiveData<List<Message>>
    /**
     * Strictly before: a message whose endTime equals date is not returned.
     */
    @Query("SELECT * FROM message WHERE endTime < :date") abstract fun queryForCanBeExpired(date: Date): List<Message>
    @Query("DELETE FROM message WHERE id = :id") abstract fun deleteMessage(id: Int)
    /**
     * Messages linked to this employee through messages_employee.
     */
    @Query("SELECT * FROM message WHERE id IN (SELECT msgId FROM messages_employee WHERE empCode=:codeEmployee)") abstract fun getMessagesEmployee(codeEmployee: String): List<Message>
    /**
     * Public means no messages_employee row at all; the list is re-emitted when message changes.
     */
    @Query("SELECT * FROM message WHERE id NOT IN (SELECT msgId FROM messages_employee)") abstract fun getPublicMessages(): LiveData<List<Message>>
}
