package com.alvotro.manager.message.core.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * id 0 lets Room assign the key, and expiresAt is compared with epoch millis.
 */
@Entity(tableName = "messages")
data class MessageEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val msgId: String,
    val type: String,
    val title: String,
    val content: String,
    val data: String = "",
    val createdAt: Long,
    val expiresAt: Long
)
