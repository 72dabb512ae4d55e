package com.alvotro.manager.customer.list

import base.repository.BaseRepository
import com.alvotro.manager.customer.db.CustomerDao
import com.alvotro.manager.customer.db.CustomerEntity
import com.alvotro.manager.customer.db.toModel
import com.alvotro.manager.customer.model.Customer
import kotlin.coroutines.cancellation.CancellationException

/**
 * 客户数据仓库
 */
class CustomerRepository(
    private val dao: CustomerDao
) : BaseRepository(), ICustomerRepository {
    
    /**
     * Each DAO row is converted with toModel; any exception other than cancellation becomes
     * Result.failure instead of being thrown.
     */
    override suspend fun customer_readMany(): Result<List<Customer>> {
        return try {
            Result.success(dao.customer_readMany().map { it.toModel() })
        } catch (e: CancellationException) {
            // Cancellation is rethrown so coroutine cancellation still reaches the caller; the
            // broader Exception catch below would otherwise turn it into a failure Result.
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    override suspend fun customer_readOne(id: String): Result<Customer> {
        return try {
            // A non-numeric id makes toLong throw NumberFormatException, which the catch below
            // returns as Result.failure.
            val entity = dao.customer_read(id.toLong())
            if (entity != null) {
                Result.success(entity.toModel())
            } else {
                Result.failure(Exception("客户不存在"))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    /**
     * 根据手机号查询客户
     */
    override suspend fun customer_readByPhone(phone: String): Result<Customer?> {
        return try {
            // Only a search hit whose phone equals the argument exactly counts; with no such hit
            // the result is success(null), not failure.
            val entity = dao.customer_search(phone).firstOrNull { it.phone == phone }
            Result.success(entity?.toModel())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    override suspend fun customer_create(
        name: String,
        phone: String,
        region: String,
        remark: String
    ): Result<Customer> {
        return try {
            // The id and both timestamps come from the clock in milliseconds, so the id is a Long
            // that the other methods can parse back with toLong.
            val entity = CustomerEntity(
                id = System.currentTimeMillis(),
                name = name,
                phone = phone,
                address = region,
                remark = remark,
                enabled = true,
                createdAt = System.currentTimeMillis(),
                updatedAt = System.currentTimeMillis()
            )
            dao.customer_create(entity)
            // The returned model is built from the entity in memory, not read back from the DAO.
            Result.success(entity.toModel())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    override suspend fun customer_update(
        id: String,
        name: String,
        phone: String,
        region: String,
        remark: String
    ): Result<Customer> {
        return try {
            // This return exits from inside the try, so a missing row gives a "not found" failure
            // without reaching the catch blocks.
            val existing = dao.customer_read(id.toLong())
                ?: return Result.failure(Exception("客户不存在"))
            
            // copy keeps enabled, id and createdAt from the stored row and changes only the edited
            // fields and updatedAt.
            val updated = existing.copy(
                name = name,
                phone = phone,
                address = region,
                remark = remark,
                updatedAt = System.currentTimeMillis()
            )
            dao.customer_update(updated)
            Result.success(updated.toModel())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    override suspend fun customer_delete(id: String): Result<Unit> {
        return try {
            // Success is returned once the DAO call completes; the repository does not check
            // whether any row matched the id.
            dao.customer_delete(id.toLong())
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    override suspend fun customer_updateStatus(id: String, enabled: Boolean): Result<Customer> {
        return try {
            // The status is written first and the row is then read again, so the returned model
            // shows what was stored; if the read finds nothing, the result is a failure.
            dao.customer_updateStatus(id.toLong(), enabled)
            val updated = dao.customer_read(id.toLong())
            if (updated != null) {
                Result.success(updated.toModel())
            } else {
                Result.failure(Exception("客户不存在"))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    companion object {
        @Volatile
        private var instance: CustomerRepository? = null
        
        fun getInstance(dao: CustomerDao): CustomerRepository {
            // Double-checked locking creates a single instance; later calls return it and ignore
            // the dao argument they pass.
            return instance ?: synchronized(this) {
                instance ?: CustomerRepository(dao).also { instance = it }
            }
        }
    }
}
