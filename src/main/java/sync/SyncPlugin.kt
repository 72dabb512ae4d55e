package sync

/**
 * 同步插件接口
 * 各领域模块需要实现此接口以接入同步系统
 */
interface SyncPlugin {
    /**
     * 领域名称（用于日志和进度显示）
     */
    val domain: String
    
    /**
     * 执行同步
     * @return 是否成功
     */
    suspend fun doSync(): Boolean
}
