/*
 * Retrofit interface for the remote account service. It lists, saves and deletes settlement
 * accounts, and posts transactions and lists them per account. Each call is a suspend function
 * that returns a Response, so callers must check the status and body themselves. An error code
 * does not raise an HttpException.
 */
package com.alvotro.manager.account.core.api

import com.alvotro.manager.account.core.model.AccountTransaction
import com.alvotro.manager.account.core.model.SettlementAccount

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** Account Core 远程 API 接口，含账户管理和收支流水提交 */
interface AccountApiService {

    @GET("api/v1/accounts")
    suspend fun getAccounts(): Response<List<SettlementAccount>>

    @POST("api/v1/accounts")
    suspend fun saveAccount(@Body account: SettlementAccount): Response<SettlementAccount>

    @DELETE("api/v1/accounts/{id}")
    suspend fun deleteAccount(@Path("id") id: String): Response<Unit>

    @POST("api/v1/transactions")
    suspend fun addTransaction(@Body transaction: AccountTransaction): Response<AccountTransaction>

    /**
     * Retrofit URL-encodes accountId and puts it into the path.
     */
    @GET("api/v1/accounts/{accountId}/transactions")
    suspend fun getTransactions(@Path("accountId") accountId: String): Response<List<AccountTransaction>>
}
