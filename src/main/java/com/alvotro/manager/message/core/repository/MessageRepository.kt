/*
 * Serves one user's messages, fixed by userId, by bridging the DAO's stored rows and the Message
 * model. Reads page through the DAO's per-user rows with a 1-based page number and map each row to
 * a Message whose data is always null. Writes split each Message into a message row and a per-user
 * row tying it to userId, and store the message row first. The observe methods wrap the DAO's
 * flows, so callers see later changes without polling.
 */
package com.alvotro.manager.message.core.repository

import com.google.gson.Gson
import com.alvotro.manager.message.core.api.MessageApiService
import com.alvotro.manager.message.core.db.MessageDao
import com.alvotro.manager.message.core.db.MessageEntity
import com.alvotro.manager.message.core.db.UserMessageEntity
import com.alvotro.manager.message.core.model.Message
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 消息仓库实现。
 */
class MessageRepository(
    private val messageDao: MessageDao,
    private val apiService: MessageApiService,
    private val gson: Gson,
    private val userId: Long
) : IMessageRepository {

    override suspend fun getMessages(
        page: Int,
        limit: Int,
        unreadOnly: Boolean
    ): Pair<List<Message>, Int> {
        // Pages start at 1: page 3 with limit 20 gives offset 40.
        val offset = (page - 1) * limit
        val entities = messageDao.getUserMessages(userId, limit, offset)
        
        val messages = entities.map { userMsg ->
            Message(
                id = userMsg.id,
                msgId = userMsg.msgId,
                type = userMsg.type,
                title = userMsg.title,
                content = userMsg.content,
                data = null,
                createdAt = userMsg.createdAt,
                isRead = userMsg.isRead,
                readAt = userMsg.readAt
            )
        }

        // The unread filter runs after the page is fetched, so a page can hold fewer than limit
        // messages.
        val filtered = if (unreadOnly) {
            messages.filter { !it.isRead }
        } else {
            messages
        }

        // The second value is the count before filtering: 20 rows fetched with 5 unread returns 5
        // messages and 20, so a caller can still tell whether the page was full.
        return filtered to entities.size
    }

    override suspend fun markAsRead(msgIds: List<String>): Int {
        messageDao.markAsRead(userId, msgIds)
        // The count returned is the size of the input list; nothing the DAO returns is used.
        return msgIds.size
    }

    override suspend fun markAllAsRead(): Int {
        // Unread rows are read before marking, because afterwards the list would be empty; its
        // size is the count returned.
        val unreadMessages = messageDao.getUnreadMessages(userId)
        messageDao.markAllAsRead(userId)
        return unreadMessages.size
    }

    override suspend fun getUnreadCount(): Int {
        return messageDao.getUnreadCount(userId)
    }

    override suspend fun insertMessage(message: Message): Long {
        // A null data becomes an empty string, otherwise it is stored as Gson JSON; the expiry is
        // createdAt plus 604,800,000 ms.
        val messageEntity = MessageEntity(
            msgId = message.msgId,
            type = message.type,
            title = message.title,
            content = message.content,
            data = message.data?.let { gson.toJson(it) } ?: "",
            createdAt = message.createdAt,
            expiresAt = message.createdAt + 7 * 24 * 60 * 60 * 1000 // 7 天后过期
        )
        val rowId = messageDao.insertMessage(messageEntity)

        val userMessageEntity = UserMessageEntity(
            userId = userId,
            msgId = message.msgId,
            isRead = message.isRead,
            readAt = message.readAt
        )
        messageDao.insertUserMessage(userMessageEntity)

        // This is the row ID from the message-row insert, not from the user-row insert.
        return rowId
    }

    override suspend fun insertMessages(messages: List<Message>) {
        val messageEntities = messages.map { msg ->
            MessageEntity(
                msgId = msg.msgId,
                type = msg.type,
                title = msg.title,
                content = msg.content,
                data = msg.data?.let { gson.toJson(it) } ?: "",
                createdAt = msg.createdAt,
                expiresAt = msg.createdAt + 7 * 24 * 60 * 60 * 1000
            )
        }
        // All message rows are inserted before any user rows, in the same order as insertMessage.
        messageDao.insertMessages(messageEntities)

        val userMessageEntities = messages.map { msg ->
            UserMessageEntity(
                userId = userId,
                msgId = msg.msgId,
                isRead = msg.isRead,
                readAt = msg.readAt
            )
        }
        messageDao.insertUserMessages(userMessageEntities)
    }

    override fun observeUnreadCount(): Flow<Int> {
        return messageDao.observeUnreadCount(userId)
    }

    override fun observeMessages(page: Int, limit: Int): Flow<List<Message>> {
        // Uses the same 1-based offset as getMessages; each emitted list is mapped again with data
        // left null.
        val offset = (page - 1) * limit
        return messageDao.observeUserMessages(userId, limit, offset).map { entities ->
            entities.map { userMsg ->
                Message(
                    id = userMsg.id,
                    msgId = userMsg.msgId,
                    type = userMsg.type,
                    title = userMsg.title,
                    content = userMsg.content,
                    data = null,
                    createdAt = userMsg.createdAt,
                    isRead = userMsg.isRead,
                    readAt = userMsg.readAt
                )
            }
        }
    }
}
