package com.alvotro.manager.message.core.repository

import com.alvotro.manager.message.core.model.Message
import kotlinx.coroutines.flow.Flow

/**
 * 消息仓库接口。
 *
 * 定义消息的读写操作契约。
 */
interface IMessageRepository {

    /**
     * 获取消息列表 (分页)。
     *
     * @param page 页码
     * @param limit 每页数量
     * @param unreadOnly 是否仅未读
     * @return (消息列表, 本页查询到的条数)
     */
    suspend fun getMessages(page: Int, limit: Int, unreadOnly: Boolean = false): Pair<List<Message>, Int>

    /**
     * 标记消息为已读。
     *
     * @param msgIds 消息 ID 列表
     * @return 更新的数量
     */
    suspend fun markAsRead(msgIds: List<String>): Int

    /**
     * 标记所有消息为已读。
     *
     * @return 更新的数量
     */
    suspend fun markAllAsRead(): Int

    /**
     * 获取未读消息数量。
     */
    suspend fun getUnreadCount(): Int

    /**
     * 插入新消息。
     *
     * @param message 消息对象
     * @return 消息实体的 ID
     */
    suspend fun insertMessage(message: Message): Long

    /**
     * 批量插入消息。
     *
     * @param messages 消息列表
     */
    suspend fun insertMessages(messages: List<Message>)

    /**
     * 观察未读消息数量 (Flow)。
     */
    fun observeUnreadCount(): Flow<Int>

    /**
     * 观察消息列表 (Flow)。
     */
    fun observeMessages(page: Int, limit: Int): Flow<List<Message>>
}
