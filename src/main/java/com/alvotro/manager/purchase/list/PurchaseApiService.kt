/*
 * Retrofit declarations for purchase orders, their weighing records and suppliers, all relative to
 * the Retrofit base URL. Every call is a suspend function returning Response, so an HTTP error
 * status comes back as a response to check rather than being thrown; network failures can still
 * throw.
 */
package com.alvotro.manager.purchase.list

import com.alvotro.manager.purchase.core.model.PurchaseOrder
import com.alvotro.manager.purchase.core.model.Supplier
import com.alvotro.manager.purchase.core.model.WeighingRecord
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PurchaseApiService {

    /**
     * The status filter goes out as a query parameter.
     */
    @GET("purchase/orders")
    suspend fun getOrders(@Query("status") status: String): Response<List<PurchaseOrder>>

    @GET("purchase/orders/{id}")
    suspend fun getOrderById(@Path("id") id: String): Response<PurchaseOrder>

    @POST("purchase/orders")
    suspend fun createOrder(@Body order: PurchaseOrder): Response<PurchaseOrder>

    /**
     * Records are fetched per order, but a new record is posted to a separate path, not under the
     * order.
     */
    @GET("purchase/orders/{id}/records")
    suspend fun getWeighingRecords(@Path("id") orderId: String): Response<List<WeighingRecord>>

    @POST("purchase/weighing")
    suspend fun addWeighingRecord(@Body record: WeighingRecord): Response<WeighingRecord>

    @GET("suppliers/search")
    suspend fun searchSuppliers(@Query("name") name: String): Response<List<Supplier>>

    /**
     * Returns the supplier as the server stored it.
     */
    @POST("suppliers/quick")
    suspend fun quickCreateSupplier(@Body supplier: Supplier): Response<Supplier>
}
