package sync

/**
 * 同步注册表接口
 * 允许各领域模块动态注册自己的同步逻辑
 */
interface SyncRegistry {
    /**
     * 注册同步插件
     */
    fun register(plugin: SyncPlugin)
    
    /**
     * 取消注册同步插件
     */
    fun unregister(domain: String)
    
    /**
     * 执行全量同步
     */
    suspend fun syncAll(): Map<String, Boolean>
}
