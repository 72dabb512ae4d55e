package com.alvotro.manager.customer.repository

import com.alvotro.manager.customer.model.Customer

/**
 * 客户仓库接口。
 * 定义所有客户数据能力：CRUD。
 */
interface ICustomerRepository {
    /**
     * 【客户】创建客户。
     */
    suspend fun customer_create(name: String, phone: String, region: String = "", remark: String = ""): Result<Customer>

    /**
     * 【客户】更新客户信息。
     */
    suspend fun customer_update(id: String, name: String, phone: String, region: String = "", remark: String = ""): Result<Customer>

    /**
     * 【客户】删除客户。
     */
    suspend fun customer_delete(id: String): Result<Unit>

    /**
     * 【客户】启用/禁用客户。
     */
    suspend fun customer_updateStatus(id: String, enabled: Boolean): Result<Customer>

    /**
     * 【客户】根据 ID 查询单个客户。
     */
    suspend fun customer_readOne(id: String): Result<Customer>

    /**
     * 【客户】根据手机号查询单个客户。
     */
    suspend fun customer_readByPhone(phone: String): Result<Customer?>

    /**
     * 【客户】查询所有客户。
     */
    suspend fun customer_readMany(): Result<List<Customer>>
}
