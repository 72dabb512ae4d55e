/*
 * Room data access for a messages table and a user_messages table that holds each user's read
 * state. Reads join the two on msgId, so a message appears for a user only when a user_messages
 * row links them. Inserts replace on conflict, and the read-marking updates change only
 * user_messages. The Flow variants run the same queries as the suspend ones and emit again when
 * Room sees the tables change.
 */
package com.alvotro.manager.message.core.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface MessageDao {
    /**
     * Returns the row id SQLite assigns to the written row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMessage(message: MessageEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMessages(messages: List<MessageEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUserMessage(userMessage: UserMessageEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUserMessages(userMessages: List<UserMessageEntity>)

    @Update
    suspend fun updateUserMessage(userMessage: UserMessageEntity)

    /**
     * OFFSET counts rows, so page n of size s needs offset (n-1)*s; for example, page 3 of 20
     * skips 40 rows.
     */
    @Query("""
        SELECT m.*, um.isRead, um.readAt
        FROM messages m
        INNER JOIN user_messages um ON m.msgId = um.msgId
        WHERE um.userId = :userId
        ORDER BY m.createdAt DESC
        LIMIT :limit OFFSET :offset
    """)
    suspend fun getUserMessages(userId: Long, limit: Int, offset: Int): List<MessageWithReadStatus>

    @Query("""
        SELECT m.*, um.isRead, um.readAt
        FROM messages m
        INNER JOIN user_messages um ON m.msgId = um.msgId
        WHERE um.userId = :userId
        ORDER BY m.createdAt DESC
        LIMIT :limit OFFSET :offset
    """)
    fun observeUserMessages(userId: Long, limit: Int, offset: Int): Flow<List<MessageWithReadStatus>>

    @Query("""
        SELECT m.*, um.isRead, um.readAt
        FROM messages m
        INNER JOIN user_messages um ON m.msgId = um.msgId
        WHERE um.userId = :userId AND um.isRead = 0
        ORDER BY m.createdAt DESC
    """)
    suspend fun getUnreadMessages(userId: Long): List<MessageWithReadStatus>

    /**
     * Counts user_messages rows directly, without the join to messages.
     */
    @Query("SELECT COUNT(*) FROM user_messages WHERE userId = :userId AND isRead = 0")
    suspend fun getUnreadCount(userId: Long): Int

    @Query("SELECT COUNT(*) FROM user_messages WHERE userId = :userId AND isRead = 0")
    fun observeUnreadCount(userId: Long): Flow<Int>

    /**
     * The readAt default is evaluated on each call, and msgIds not linked to this user are left
     * unchanged.
     */
    @Query("UPDATE user_messages SET isRead = 1, readAt = :readAt WHERE userId = :userId AND msgId IN (:msgIds)")
    suspend fun markAsRead(userId: Long, msgIds: List<String>, readAt: Long = System.currentTimeMillis())

    /**
     * Filtering on isRead = 0 keeps the original readAt of messages already read.
     */
    @Query("UPDATE user_messages SET isRead = 1, readAt = :readAt WHERE userId = :userId AND isRead = 0")
    suspend fun markAllAsRead(userId: Long, readAt: Long = System.currentTimeMillis())

    @Query("SELECT * FROM messages WHERE msgId = :msgId")
    suspend fun getMessageByMsgId(msgId: String): MessageEntity?

    @Query("SELECT * FROM messages ORDER BY createdAt DESC LIMIT :limit OFFSET :offset")
    suspend fun getMessages(limit: Int, offset: Int): List<MessageEntity>

    /**
     * Deletes only messages rows; their user_messages rows stay until deleteExpiredUserMessages,
     * and the inner joins skip them in the meantime.
     */
    @Query("DELETE FROM messages WHERE expiresAt < :now")
    suspend fun deleteExpiredMessages(now: Long = System.currentTimeMillis())

    /**
     * The cutoff is 30 days before now, in milliseconds: 30*24*60*60*1000 = 2,592,000,000.
     */
    @Query("DELETE FROM user_messages WHERE createdAt < :now - 30 * 24 * 60 * 60 * 1000")
    suspend fun deleteExpiredUserMessages(now: Long = System.currentTimeMillis())

    @Query("SELECT * FROM user_messages WHERE userId = :userId AND msgId = :msgId")
    suspend fun getUserMessage(userId: Long, msgId: String): UserMessageEntity?

    @Query("SELECT * FROM messages WHERE createdAt > :sinceTimestamp ORDER BY createdAt DESC LIMIT :limit")
    suspend fun getMessagesSince(sinceTimestamp: Long, limit: Int): List<MessageEntity>
}
