package sync

/**
 * 对外同步接口
 */
interface SyncProvider {
    /**
     * 执行全量同步
     */
    suspend fun syncAll(): Map<String, Boolean>
    
    /**
     * 执行带进度的同步
     */
    suspend fun syncWithProgress(onProgress: (Int, Int, String) -> Unit): Map<String, Boolean>
}
