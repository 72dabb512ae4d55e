package com.alvotro.manager.account.core.db

/**
 * 账号实体。
 */
data class AccountEntity(
    val id: Long,

    /** 账户名称 */
    val name: String,

    /** 备注 */
    val remark: String = "",

    /** 是否启用该账号 */
    val enabled: Boolean = true,

    /** 创建时间 */
    val createdAt: Long = 0L,

    /** 更新时间 */
    val updatedAt: Long = 0L,

    /** 版本号 */
    val version: Long = 0L,

    /** 是否有未推送的本地脏数据 */
    val isDirty: Boolean = false,
)
