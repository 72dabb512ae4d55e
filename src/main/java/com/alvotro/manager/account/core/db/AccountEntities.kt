package com.alvotro.manager.account.core.db

import com.alvotro.manager.account.core.model.AccountSyncDto

/**
 * AccountSyncDto → AccountEntity 转换。
 */
fun AccountSyncDto.toEntity(): AccountEntity = AccountEntity(
    id = id,
    name = name,
    remark = remark ?: "",
    enabled = enabled,
    version = version,
    isDirty = false,
)
