/*
 * Process-wide map that stores objects under random UUID keys; each object can be taken out once.
 */
package com.dalsaren.dsl.core

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object DataTransferRegistry {
    private val dataWarehouse = ConcurrentHashMap<String, Any>()

    fun register(data: Any): String {
        val id = UUID.randomUUID().toString()
        dataWarehouse[id] = data
        return id
    }

    fun <T> consume(id: String): T? {
        // 安全强转
        return dataWarehouse.remove(id) as? T
    }
}
