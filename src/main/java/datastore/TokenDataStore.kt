/*
 * Stores a signed-in user's session fields (token, user code, phone, role, name, user id and a
 * permission list) as string preferences in the context's tokenDataStore. Each field has a Flow
 * that maps every preferences snapshot to that one value, and each getter reads the first snapshot
 * of the matching flow. Every save runs its own edit transaction, so saving several fields means
 * several commits, while clearToken removes all seven keys in one. Permissions are stored as JSON
 * and checked by two helpers that take a list the caller has already read.
 */
package datastore

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class TokenDataStore(private val context: Context) {

    /**
     * These strings are the names the values are stored under, so renaming one leaves existing
     * stored data unreachable.
     */
    private object PreferencesKeys {
        val TOKEN = stringPreferencesKey("token")
        val USER_CODE = stringPreferencesKey("user_code")
        val PHONE = stringPreferencesKey("phone")
        val ROLE = stringPreferencesKey("role")
        val NAME = stringPreferencesKey("name")
        val PERMISSIONS = stringPreferencesKey("permissions")
        val USER_ID = stringPreferencesKey("user_id")
    }

    val tokenFlow: Flow<String?> = context.tokenDataStore.data.map { it[PreferencesKeys.TOKEN] }
    val userCodeFlow: Flow<String?> = context.tokenDataStore.data.map { it[PreferencesKeys.USER_CODE] }
    val phoneFlow: Flow<String?> = context.tokenDataStore.data.map { it[PreferencesKeys.PHONE] }
    val roleFlow: Flow<String?> = context.tokenDataStore.data.map { it[PreferencesKeys.ROLE] }
    val nameFlow: Flow<String?> = context.tokenDataStore.data.map { it[PreferencesKeys.NAME] }
    /**
     * The id is stored as text, so a missing or non-numeric value becomes 0: "42" gives 42L and
     * "abc" gives 0L.
     */
    val userIdFlow: Flow<Long> = context.tokenDataStore.data.map {
        it[PreferencesKeys.USER_ID]?.toLongOrNull() ?: 0L
    }
    /**
     * A null or empty string gives an empty list without calling Gson.
     */
    val permissionsFlow: Flow<List<String>> = context.tokenDataStore.data.map { preferences ->
        val json = preferences[PreferencesKeys.PERMISSIONS]
        if (json.isNullOrEmpty()) emptyList()
        else Gson().fromJson(json, object : TypeToken<List<String>>() {}.type)
    }

    suspend fun saveToken(token: String) { context.tokenDataStore.edit { it[PreferencesKeys.TOKEN] = token } }
    suspend fun saveUserCode(code: String) { context.tokenDataStore.edit { it[PreferencesKeys.USER_CODE] = code } }
    suspend fun savePhone(phone: String) { context.tokenDataStore.edit { it[PreferencesKeys.PHONE] = phone } }
    suspend fun saveRole(role: String) { context.tokenDataStore.edit { it[PreferencesKeys.ROLE] = role } }
    suspend fun saveName(name: String) { context.tokenDataStore.edit { it[PreferencesKeys.NAME] = name } }
    /**
     * The value is stored exactly as given, and userIdFlow turns it into a Long when it is read.
     */
    suspend fun saveUserId(userId: String) { context.tokenDataStore.edit { it[PreferencesKeys.USER_ID] = userId } }
    suspend fun savePermissions(permissions: List<String>) {
        context.tokenDataStore.edit {
            it[PreferencesKeys.PERMISSIONS] = Gson().toJson(permissions)
        }
    }

    /**
     * All keys are removed in one edit, so a reader sees either the full session or none of it.
     */
    suspend fun clearToken() {
        context.tokenDataStore.edit {
            it.remove(PreferencesKeys.TOKEN)
            it.remove(PreferencesKeys.USER_CODE)
            it.remove(PreferencesKeys.PHONE)
            it.remove(PreferencesKeys.ROLE)
            it.remove(PreferencesKeys.NAME)
            it.remove(PreferencesKeys.PERMISSIONS)
            it.remove(PreferencesKeys.USER_ID)
        }
    }

    /**
     * first() waits for the current snapshot and then stops collecting.
     */
    suspend fun getToken(): String? = tokenFlow.first()
    suspend fun getUserCode(): String? = userCodeFlow.first()
    suspend fun getPhone(): String? = phoneFlow.first()
    suspend fun getRole(): String? = roleFlow.first()
    suspend fun getName(): String? = nameFlow.first()
    suspend fun getUserId(): Long = userIdFlow.first()
    suspend fun getPermissions(): List<String> = permissionsFlow.first()

    /**
     * 模块权限检查: 格式 "模块:操作字符", 操作部分包含 op 即有权限
     */
    fun hasPermission(permissions: List<String>, module: String, op: Char): Boolean {
        // With module "order" and op 'w', the entry "order:rw" splits into ["order", "rw"] and
        // matches. With limit = 2, any further colons stay in the operation part, and an entry
        // with no colon never matches.
        return permissions.any { perm ->
            val parts = perm.split(":", limit = 2)
            parts.size == 2 && parts[0] == module && parts[1].contains(op)
        }
    }

    /**
     * 全局权限检查
     */
    fun hasGlobal(permissions: List<String>, name: String): Boolean {
        // Only an exact, case-sensitive whole entry matches, so "admin" does not match "admin:r".
        return name in permissions
    }
}
