/*
 * Declares the Retrofit endpoints for creating, reading, updating and deleting customers under
 * customer/customers. Each suspend call returns a Response, so callers read the HTTP status and
 * body themselves instead of getting an exception for a non-2xx reply.
 */
package com.alvotro.manager.customer.list

import com.alvotro.manager.customer.model.Customer
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface CustomerApiService {

    @GET("customer/customers")
    suspend fun getCustomers(): Response<List<Customer>>

    @GET("customer/customers/{id}")
    suspend fun getCustomerById(@Path("id") id: String): Response<Customer>

    @POST("customer/customers")
    suspend fun createCustomer(@Body customer: Customer): Response<Customer>

    @PUT("customer/customers/{id}")
    suspend fun updateCustomer(
        @Path("id") id: String,
        @Body customer: Customer,
    ): Response<Customer>

    /**
     * The reply body is ignored; success is judged only from the status.
     */
    @DELETE("customer/customers/{id}")
    suspend fun deleteCustomer(@Path("id") id: String): Response<Unit>
}
