/*
 * Converts between the Room row, the Supplier model and the sync DTO. The model carries a String
 * id, and only some of the columns.
 */
package com.alvotro.manager.supplier.db

import com.alvotro.manager.supplier.model.Supplier
import com.alvotro.manager.supplier.model.SupplierSyncDto

internal fun SupplierEntity.toModel(): Supplier = Supplier(
	id = id.toString(), name = name, phone = phone, remark = remark, enabled = enabled,
)

/**
 * Any id that is not a number, such as "" or "abc", becomes 0L. createdAt, updatedAt, version and
 * isDirty fall back to their defaults.
 */
internal fun Supplier.toEntity(): SupplierEntity = SupplierEntity(
	id = id.toLongOrNull() ?: 0L, name = name, phone = phone, remark = remark, enabled = enabled,
)

/**
 * If createdAt can't be parsed as an ISO instant, runCatching turns it into 0L. Null phone and
 * remark become "".
 */
internal fun SupplierSyncDto.toEntity(): SupplierEntity = SupplierEntity(
	id = id, name = name, phone = phone ?: "", remark = remark ?: "",
	enabled = enabled, version = version, createdAt = runCatching { java.time.Instant.parse(createdAt).toEpochMilli() }.getOrDefault(0L),
)
