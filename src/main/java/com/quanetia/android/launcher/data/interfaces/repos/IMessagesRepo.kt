/*
 * Declares storage access for public messages, observed through LiveData, and private per-employee
 * messages, with date-based expiry queries and deletes by id.
 */
package com.quanetia.android.launcher.data.interfaces.repos

import androidx.lifecycle.LiveData
import com.quanetia.android.launcher.domain.model.Message
import com.quanetia.android.launcher.domain.model.MessagesEmployee
import java.util.Date

interface IMessagesRepo {

    fun getPublicMessages(): LiveData<List<Message>>

    fun queryForCanBeExpired(date: Date): List<Message>

    fun getPrivateMessages(empCode: String): List<Message>


    fun upsertsEmployeeMessage(msg: MessagesEmployee)


    fun upsertsMessage(msg: Message)


    /**
     * Removes the link between one employee code and one message id.
     */
    fun deleteEmployeeMessage(code: String, msgId: Int)


    fun deleteMessage(id: Int)

    fun deletePrivateMessage(messageId: Int)
}
