/*
 * Runs setup once when the process starts and answers SyncProvider calls. Each sync method gets
 * the AppDatabase singleton from the db package and passes it to ManualSyncModule.
 */
package com.alvotro.manager.shell

import android.app.Application

import com.dalsaren.dsl.core._app
import com.alvotro.manager.shell.db.AppDatabase
import com.alvotro.manager.shell.di.ManualSyncModule
import com.alvotro.manager.shell.init.ContextInit

import feedback.FeedbackOverlay

import sync.SyncProvider

/**
 * 应用入口.
 *
 * 依次初始化框架、[ContextInit] 与反馈浮层, 并作为 [SyncProvider] 提供手动同步.
 */
class PigApplication : Application(), SyncProvider {
    override fun onCreate() {
        super.onCreate()
        _app.init(this)
        ContextInit.init(this, this)
        FeedbackOverlay.register(this)
    }

    /**
     * Calls provideSyncManager on every invocation and returns the manager's result map unchanged.
     */
    override suspend fun syncAll(): Map<String, Boolean> {
        val db = AppDatabase.getInstance(this)
        return ManualSyncModule.provideSyncManager(db).syncAll()
    }

    override suspend fun syncWithProgress(onProgress: (step: Int, total: Int, entityName: String) -> Unit): Map<String, Boolean> {
        val db = AppDatabase.getInstance(this)
        return ManualSyncModule.provideSyncManager(db).syncWithProgress(onProgress)
    }
}
