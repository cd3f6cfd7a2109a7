/*
 * Room DAO for messages_employee, the links from messages to employee codes, with deletion per
 * link or per message.
 */
package com.quanetia.android.launcher.data.db.dao

import androidx.room.Dao
import androidx.room.Query

import com.quanetia.android.launcher.domain.model.MessagesEmployee

@Dao
abstract class MessagesEmployeeDao : BaseDao<MessagesEmployee>("messages_employee") {

    /**
     * Removes one employee's link; other recipients of the message keep theirs.
     */
    @Query("DELETE FROM messages_employee WHERE empCode=:code AND msgId=:msgId")
    abstract fun deleteEmployeeMessage(code: String, msgId: Int)

    /**
     * Removes every link of the message, so a message row that remains then counts as public in
     * MessageDao.getPublicMessages.
     */
    @Query("DELETE FROM messages_employee WHERE msgId=:msgId")
    abstract fun deletePrivateMessage(msgId: Int)
}
