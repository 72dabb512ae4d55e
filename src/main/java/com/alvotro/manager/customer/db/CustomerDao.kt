/*
 * Room access to the customer table: REPLACE inserts, updates, deletes, counts, substring search,
 * and reads in two forms. The Flow variants re-emit whenever the table changes, while the suspend
 * variants run the same SQL once. customer_readMaxVersion gives incremental sync its starting
 * version.
 */
package com.alvotro.manager.customer.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface CustomerDao {

    /**
     * REPLACE means inserting an existing id overwrites that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun customer_create(customer: CustomerEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun customer_createMany(customers: List<CustomerEntity>)

    @Query("SELECT * FROM customer ORDER BY name ASC")
    fun customer_readManyFlow(): Flow<List<CustomerEntity>>

    @Query("SELECT * FROM customer ORDER BY name ASC")
    suspend fun customer_readMany(): List<CustomerEntity>

    @Query("SELECT * FROM customer WHERE id = :id")
    suspend fun customer_read(id: Long): CustomerEntity?

    @Query("""
        SELECT * FROM customer
        WHERE enabled = 1
        ORDER BY name ASC
    """)
    fun customer_readEnabledManyFlow(): Flow<List<CustomerEntity>>

    /**
     * Matches the query as a substring of name, phone or company. An empty query matches every
     * row, and % or _ typed in the query act as wildcards.
     */
    @Query("""
        SELECT * FROM customer
        WHERE name LIKE '%' || :query || '%'
           OR phone LIKE '%' || :query || '%'
           OR company LIKE '%' || :query || '%'
        ORDER BY name ASC
    """)
    fun customer_searchFlow(query: String): Flow<List<CustomerEntity>>

    @Query("SELECT COUNT(*) FROM customer")
    fun customer_countFlow(): Flow<Int>

    @Query("SELECT COUNT(*) FROM customer")
    suspend fun customer_count(): Int

    @Query("SELECT * FROM customer WHERE id = :id")
    fun customer_readFlow(id: Long): Flow<CustomerEntity?>

    @Query("""
        SELECT * FROM customer
        WHERE name LIKE '%' || :query || '%'
           OR phone LIKE '%' || :query || '%'
           OR company LIKE '%' || :query || '%'
        ORDER BY name ASC
    """)
    suspend fun customer_search(query: String): List<CustomerEntity>

    @Update
    suspend fun customer_update(customer: CustomerEntity)

    /**
     * Changes only the enabled flag, leaving version and isDirty untouched.
     */
    @Query("UPDATE customer SET enabled = :enabled WHERE id = :id")
    suspend fun customer_updateStatus(id: Long, enabled: Boolean)

    @Query("DELETE FROM customer WHERE id = :id")
    suspend fun customer_delete(id: Long)

    @Query("DELETE FROM customer")
    suspend fun customer_deleteAll()

    /**
     * COALESCE turns an empty table's NULL maximum into 0, so the result is never null.
     */
    @Query("SELECT COALESCE(MAX(version), 0) FROM customer")
    suspend fun customer_readMaxVersion(): Long
}
