package datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences

/**
 * Token DataStore 扩展属性
 *
 * 用于持久化存储登录凭证
 * 应用关闭后数据不会丢失
 */
val Context.tokenDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "token"
)
