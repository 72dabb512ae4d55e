/*
 * Lazily builds one CarcassGradeRepository from a registry DAO and a Retrofit service, then
 * returns that same instance on every call.
 */
package com.alvotro.manager.carcass_grade.list

import com.alvotro.manager.carcass_grade.db.CarcassGradeDao
import database.DaoProviderRegistry
import network.retrofit.RetrofitClient

object CarcassGradeRepositoryProvider {

    @Volatile
    private var repository: CarcassGradeRepository? = null

    fun get(): CarcassGradeRepository {
        return repository ?: synchronized(this) {
            // Rechecked under the lock so two threads that both miss the fast read don't both
            // create one.
            repository ?: createRepository().also { repository = it }
        }
    }

    private fun createRepository(): CarcassGradeRepository {
        val dao = DaoProviderRegistry.getDao(
            CarcassGradeDao::class.java
        )

        val api = RetrofitClient.createService(
            CarcassGradeApi::class.java
        )

        return CarcassGradeRepository(api, dao)
    }
}
