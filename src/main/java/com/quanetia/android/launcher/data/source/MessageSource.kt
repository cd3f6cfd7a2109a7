/*
 * Backs IMessagesRepo with two DAOs. Public and private message reads, deletes by message id,
 * Message writes and the expiry query go to MessageDao. Private-message and employee-message
 * deletes and MessagesEmployee writes go to MessagesEmployeeDao. Each method touches only one of
 * the two.
 */
package com.quanetia.android.launcher.data.source

import androidx.lifecycle.LiveData
import com.quanetia.android.launcher.data.db.dao.MessageDao
import com.quanetia.android.launcher.data.db.dao.MessagesEmployeeDao
import com.quanetia.android.launcher.data.interfaces.repos.IMessagesRepo
import com.quanetia.android.launcher.domain.model.Message
import com.quanetia.android.launcher.domain.model.MessagesEmployee
import java.util.Date

class MessageSource(private val dao: MessageDao, private val daoMesEmp: MessagesEmployeeDao) : IMessagesRepo {

    override  fun getPublicMessages(): LiveData<List<Message>>  = dao.getPublicMessages()
    override fun getPrivateMessages(empCode: String): List<Message>  = dao.getMessagesEmployee(empCode)
    override fun deletePrivateMessage(messageId: Int) = daoMesEmp.deletePrivateMessage(messageId)
    override fun deleteEmployeeMessage(code: String, msgId: Int) = daoMesEmp.deleteEmployeeMessage(code, msgId)
    override fun deleteMessage(id: Int) = dao.deleteMessage(id)
    override fun upsertsMessage(msg: Message) = dao.upserts(msg)
    override fun upsertsEmployeeMessage(msg: MessagesEmployee) = daoMesEmp.upserts(msg)
    /**
     * Passes the given date to the DAO unchanged; this method does no date comparison itself.
     */
    override  fun queryForCanBeExpired(date: Date): List<Message> = dao.queryForCanBeExpired(date)
}
