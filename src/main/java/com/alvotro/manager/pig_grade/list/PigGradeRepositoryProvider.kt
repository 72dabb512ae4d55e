/*
 * Lazily creates one shared PigGradeRepository from a registry-supplied DAO and a Retrofit-created
 * PigGradeApi.
 */
package com.alvotro.manager.pig_grade.list

import com.alvotro.manager.pig_grade.db.PigGradeDao
import database.DaoProviderRegistry
import network.retrofit.RetrofitClient

/**
 * 猪等级仓库提供者。
 *
 * 使用双重检查的懒加载单例模式。
 */
object PigGradeRepositoryProvider {

    @Volatile
    private var repository: PigGradeRepository? = null

    /**
     * The second null check inside the lock stops two racing first callers from each building a
     * repository.
     */
    fun get(): PigGradeRepository = repository ?: synchronized(this) {
        repository ?: createRepository().also { repository = it }
    }

    private fun createRepository(): PigGradeRepository {
        return PigGradeRepository(
            pigGradeDao = DaoProviderRegistry.getDao(PigGradeDao::class.java),
            pigGradeApi = RetrofitClient.createService(PigGradeApi::class.java)
        )
    }
}
