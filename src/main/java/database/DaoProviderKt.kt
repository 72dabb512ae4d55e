package database

/**
 * 获取 DAO 实例
 */
inline fun <reified T : Any> getDao(): T {
    // T is taken from the call site, so `val dao: UserDao = getDao()` works; this throws
    // IllegalStateException if the registry has no provider yet.
    return DaoProviderRegistry.getDao(T::class.java)
}
