/*
 * Wraps a SalesmanDao so every salesman read and write returns a Kotlin Result instead of
 * throwing, and converts SalesmanEntity rows to Salesman models through toModel. Callers pass ids
 * as strings. Each method parses the id to Long before calling the DAO, and a parse error or DAO
 * exception becomes Result.failure. All writes set isDirty to true. A single shared instance is
 * built lazily through getInstance.
 */
package com.alvotro.manager.salesman.list

import base.repository.BaseRepository
import com.alvotro.manager.salesman.db.SalesmanDao
import com.alvotro.manager.salesman.db.SalesmanEntity
import com.alvotro.manager.salesman.db.toModel
import com.alvotro.manager.salesman.model.Salesman
import com.alvotro.manager.salesman.repository.ISalesmanRepository

class SalesmanRepository(
    private val dao: SalesmanDao
) : BaseRepository(), ISalesmanRepository {

    companion object {
        /**
         * Volatile makes a newly assigned instance visible to other threads that read it outside
         * the lock.
         */
        @Volatile
        private var instance: SalesmanRepository? = null

        fun getInstance(dao: SalesmanDao): SalesmanRepository {
            // This is double-checked locking. The lock is taken only while instance is null, and
            // the check is repeated inside so that racing threads end up with one object. Once an
            // instance exists, the dao passed to later calls is ignored.
            return instance ?: synchronized(this) {
                instance ?: SalesmanRepository(dao).also {
                    instance = it
                }
            }
        }
    }

    override suspend fun salesman_readMany(): Result<List<Salesman>> {
        return try {
            val salesmen = dao.salesman_readMany().map { it.toModel() }
            Result.success(salesmen)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun salesman_readOne(id: String): Result<Salesman> {
        return try {
            // A non-numeric id such as "abc" makes toLong throw NumberFormatException, which the
            // catch turns into a failure. A missing row gives null, which leads to the fixed
            // not-found failure below.
            val salesman = dao.salesman_read(id.toLong())?.toModel()
            if (salesman != null) {
                Result.success(salesman)
            } else {
                Result.failure(Exception("销售人员不存在"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun salesman_create(name: String, phone: String, remark: String): Result<Salesman> {
        return try {
            // The id is the current epoch millisecond. The id, createdAt and updatedAt each read
            // the clock separately, so they may differ slightly.
            val newSalesman = SalesmanEntity(
                id = System.currentTimeMillis(),
                name = name,
                phone = phone,
                remark = remark,
                enabled = true,
                createdAt = System.currentTimeMillis(),
                updatedAt = System.currentTimeMillis(),
                isDirty = true
            )
            dao.salesman_create(newSalesman)
            // The result is built from the in-memory entity, not from a re-read of the stored row.
            Result.success(newSalesman.toModel())
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun salesman_update(
        id: String,
        name: String,
        phone: String,
        remark: String
    ): Result<Salesman> {
        return try {
            val salesman = dao.salesman_read(id.toLong())
            if (salesman != null) {
                // copy keeps id, enabled and createdAt, and replaces only the edited fields and
                // the change markers.
                val updated = salesman.copy(
                    name = name,
                    phone = phone,
                    remark = remark,
                    updatedAt = System.currentTimeMillis(),
                    isDirty = true
                )
                dao.salesman_update(updated)
                Result.success(updated.toModel())
            } else {
                Result.failure(Exception("销售人员不存在"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun salesman_delete(id: String): Result<Unit> {
        return try {
            val salesmanId = id.toLong()
            // Unlike update, this method does no read first, so it does not report a not-found
            // failure.
            dao.salesman_delete(salesmanId)
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun salesman_updateStatus(id: String, enabled: Boolean): Result<Salesman> {
        return try {
            val salesman = dao.salesman_read(id.toLong())
            if (salesman != null) {
                // Only enabled and isDirty change here, so updatedAt keeps its previous value,
                // unlike in salesman_update.
                val updated = salesman.copy(
                    enabled = enabled,
                    isDirty = true
                )
                dao.salesman_update(updated)
                Result.success(updated.toModel())
            } else {
                Result.failure(Exception("销售人员不存在"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
