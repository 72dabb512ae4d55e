/*
 * Declares suspending create, read, update, status and delete operations for salesmen, each
 * returning a Result that carries either the value or the failure.
 */
package com.alvotro.manager.salesman.repository

import com.alvotro.manager.salesman.model.Salesman

/**
 * Repository contract for Salesman data operations.
 */
interface ISalesmanRepository {
    suspend fun salesman_readMany(): Result<List<Salesman>>
    suspend fun salesman_readOne(id: String): Result<Salesman>
    suspend fun salesman_create(name: String, phone: String, remark: String): Result<Salesman>
    suspend fun salesman_update(id: String, name: String, phone: String, remark: String): Result<Salesman>
    /**
     * Changes only the enabled flag, apart from the full field update, and yields the resulting
     * salesman.
     */
    suspend fun salesman_updateStatus(id: String, enabled: Boolean): Result<Salesman>
    suspend fun salesman_delete(id: String): Result<Unit>
}
