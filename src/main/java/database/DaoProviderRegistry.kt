package database

/**
 * DAO 提供者注册表
 *
 * - Registry 持有 Provider
 * - 通过 Registry 获取 DAO
 * - 启动时通过 init() 注入 Provider
 *
 * 使用方式：
 * ```
 * DaoProviderRegistry.init(provider)
 * val userDao: UserDao = getDao()
 * ```
 */
object DaoProviderRegistry {

    /**
     * Volatile makes a provider set in init() on one thread visible to getDao() on another without
     * locking.
     */
    @Volatile
    private var provider: DaoProvider? = null

    /**
     * 初始化数据库 Provider
     *
     * 必须在使用 getDao() 前调用
     *
     * @param provider 实现 DaoProvider 接口的数据库实例
     */
    fun init(provider: DaoProvider) {
        // Calling init() again replaces the provider, and later getDao() calls use the new one.
        this.provider = provider
    }

    /**
     * 获取 DAO 实例
     *
     * @param daoClass DAO 接口的 Class 对象
     * @return DAO 实例
     * @throws IllegalStateException 如果未初始化
     */
    fun <T> getDao(daoClass: Class<T>): T {
        // No provider means an exception, never a null DAO.
        return provider?.getDao(daoClass)
            ?: throw IllegalStateException("DaoProviderRegistry not initialized. Call init() in Application.onCreate()")
    }
}
