/*
 * Converts customer rows to and from the UI model and the sync DTO, filling absent or null fields
 * with empty strings or zero.
 */
package com.alvotro.manager.customer.db

import com.alvotro.manager.customer.model.Customer
import com.alvotro.manager.customer.model.CustomerSyncDto

fun CustomerEntity.toModel(): Customer = Customer(
    id = id.toString(),
    name = name,
    phone = phone,
    region = address,
    remark = remark,
    paymentTermDays = paymentTermDays,
    enabled = enabled,
)

/**
 * A non-numeric id becomes 0: "42" maps to 42L, but "abc" maps to 0L. Timestamps and version reset
 * to 0.
 */
fun Customer.toEntity(): CustomerEntity = CustomerEntity(
    id = id.toLongOrNull() ?: 0L,
    name = name,
    phone = phone,
    address = region,
    remark = remark,
    paymentTermDays = paymentTermDays,
    enabled = enabled,
    createdAt = 0L,
    updatedAt = 0L,
    version = 0,
    isDirty = false
)

/**
 * If Instant.parse fails on createdAt, runCatching yields 0 instead of throwing.
 */
fun CustomerSyncDto.toEntity(): CustomerEntity = CustomerEntity(
    id = id,
    name = name,
    phone = phone ?: "",
    address = address ?: "",
    company = company ?: "",
    position = position ?: "",
    remark = remark ?: "",
    enabled = enabled,
    createdAt = runCatching { java.time.Instant.parse(createdAt).toEpochMilli() }.getOrDefault(0L),
    updatedAt = 0L,
    version = version,
    isDirty = false
)
