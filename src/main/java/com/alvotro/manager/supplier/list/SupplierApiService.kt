/*
 * Declares Retrofit suspend calls to list, fetch, create, update and delete suppliers, each
 * returning the raw Response so callers see HTTP status.
 */
package com.alvotro.manager.supplier.list

import com.alvotro.manager.supplier.model.Supplier
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface SupplierApiService {
    @GET("supplier/suppliers")
    suspend fun getSuppliers(): Response<List<Supplier>>
    @GET("supplier/suppliers/{id}")
    suspend fun getSupplierById(
        @Path("id") id: String
    ): Response<Supplier>
    @POST("supplier/suppliers")
    suspend fun createSupplier(
        @Body supplier: Supplier
    ): Response<Supplier>
    /**
     * Sends the id in the path and the full supplier as the body.
     */
    @PUT("supplier/suppliers/{id}")
    suspend fun updateSupplier(
        @Path("id") id: String,
        @Body supplier: Supplier
    ): Response<Supplier>
    /**
     * The Unit response type discards any body, leaving only status and headers.
     */
    @DELETE("supplier/suppliers/{id}")
    suspend fun deleteSupplier(
        @Path("id") id: String
    ): Response<Unit>
}
