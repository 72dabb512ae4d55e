/*
 * Converts salesmen between three shapes: the stored SalesmanEntity, the Salesman model with a
 * String id, and the SalesmanSyncDto used for syncing. Each mapping copies name, phone, remark and
 * enabled; the mappings differ in how they carry ids, timestamps and version. A round trip from
 * entity to model and back keeps only those fields and the id, so version, timestamps and isDirty
 * return to their defaults.
 */
package com.alvotro.manager.salesman.db

import com.alvotro.manager.salesman.model.Salesman
import com.alvotro.manager.salesman.model.SalesmanSyncDto

/**
 * Copies id and version unchanged; createdAt and updatedAt are set to empty strings rather than
 * converted from the entity's Long fields.
 */
fun com.alvotro.manager.salesman.db.SalesmanEntity.toSyncDto(): SalesmanSyncDto =
    SalesmanSyncDto(
        id = id,
        name = name,
        phone = phone,
        remark = remark,
        enabled = enabled,
        createdAt = "",
        updatedAt = "",
        version = version,
    )

/**
 * Turns the Long id into text, for example 42L becomes "42"; createdAt, updatedAt, version and
 * isDirty are not carried over.
 */
fun com.alvotro.manager.salesman.db.SalesmanEntity.toModel(): com.alvotro.manager.salesman.model.Salesman =
    com.alvotro.manager.salesman.model.Salesman(
        id = id.toString(),
        name = name,
        phone = phone,
        remark = remark,
        enabled = enabled,
    )

/**
 * Parses the id back to a Long, so a non-numeric id such as "abc" becomes 0L; all other entity
 * fields take their defaults.
 */
fun com.alvotro.manager.salesman.model.Salesman.toEntity(): com.alvotro.manager.salesman.db.SalesmanEntity =
    com.alvotro.manager.salesman.db.SalesmanEntity(
        id = id.toLongOrNull() ?: 0L,
        name = name,
        phone = phone,
        remark = remark,
        enabled = enabled,
    )

/**
 * A null phone or remark becomes an empty string; createdAt is the server's, updatedAt and isDirty take their defaults.
 */
fun SalesmanSyncDto.toEntity(): com.alvotro.manager.salesman.db.SalesmanEntity =
    com.alvotro.manager.salesman.db.SalesmanEntity(
        id = id,
        name = name,
        phone = phone ?: "",
        remark = remark ?: "",
        enabled = enabled,
        version = version,
        createdAt = runCatching { java.time.Instant.parse(createdAt).toEpochMilli() }.getOrDefault(0L),
    )
