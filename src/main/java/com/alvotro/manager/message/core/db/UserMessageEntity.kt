package com.alvotro.manager.message.core.db

import androidx.room.Entity

// One row per user and message, keyed by both
@Entity(tableName = "user_messages", primaryKeys = ["userId", "msgId"])
data class UserMessageEntity(
    val userId: Long,
    val msgId: String,
    val isRead: Boolean = false,
    val readAt: Long? = null,
    val createdAt: Long = System.currentTimeMillis()
)
