/*
 * Declares suspending customer operations, each wrapping its outcome in a Result; create, update
 * and status changes yield a Customer, while delete yields Unit.
 */
package com.alvotro.manager.customer.list

import com.alvotro.manager.customer.model.Customer

interface ICustomerRepository {

    suspend fun customer_create(name: String, phone: String, region: String, remark: String): Result<Customer>

    suspend fun customer_update(id: String, name: String, phone: String, region: String, remark: String): Result<Customer>

    suspend fun customer_updateStatus(id: String, enabled: Boolean): Result<Customer>

    suspend fun customer_delete(id: String): Result<Unit>

    suspend fun customer_readOne(id: String): Result<Customer>

    /**
     * Unlike customer_readOne, the success value here is nullable.
     */
    suspend fun customer_readByPhone(phone: String): Result<Customer?>

    suspend fun customer_readMany(): Result<List<Customer>>
}
