/*
 * Runs every constructor-supplied SyncPlugin's doSync on the IO dispatcher and returns a map from
 * each plugin's domain to its success flag. syncAll starts all plugins concurrently, while
 * syncWithProgress runs them one after another and reports progress on the main thread before
 * each. Any exception other than cancellation is logged and recorded as false, so one failing
 * plugin does not stop the others.
 */
package sync

import com.dalsaren.dsl.core.logger._logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException

/**
 * 同步管理器
 * 负责协调所有领域的同步插件
 */
class SyncManager(
    private val plugins: Set<SyncPlugin>
) : SyncRegistry {

    override fun register(plugin: SyncPlugin) {
        // 插件集合在构造时确定，运行时注册不做任何处理
    }

    override fun unregister(domain: String) {
        // 插件集合在构造时确定，运行时取消注册不做任何处理
    }

    /**
     * 执行全量同步
     * @return Map<领域, 是否成功>
     */
    override suspend fun syncAll(): Map<String, Boolean> = withContext(Dispatchers.IO) {
        LOGGER.i("Starting sync for ${plugins.size} plugins...")
        
        // 并行执行同步任务
        val deferredResults = plugins.map { plugin ->
            async {
                val domain = plugin.domain
                try {
                    LOGGER.d("Syncing domain: $domain")
                    val success = plugin.doSync()
                    LOGGER.d("Sync domain $domain result: $success")
                    domain to success
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    LOGGER.e("Sync domain $domain failed", e)
                    domain to false
                }
            }
        }
        
        // toMap keeps the last pair for a repeated key, so two plugins sharing a domain collapse
        // into one entry, and results.size can be smaller than plugins.size.
        val results = deferredResults.awaitAll().toMap()
        
        val successCount = results.count { it.value }
        // With three results of which two are true, this logs "Success: 2, Failed: 1".
        LOGGER.i("Sync completed. Success: $successCount, Failed: ${results.size - successCount}")
        
        return@withContext results
    }

    /**
     * 执行同步 (带进度)
     */
    suspend fun syncWithProgress(
        onProgress: (current: Int, total: Int, domain: String) -> Unit
    ): Map<String, Boolean> = withContext(Dispatchers.IO) {
        val pluginList = plugins.toList()
        val total = pluginList.size
        LOGGER.i("Starting sync with progress for $total plugins...")
        val results = mutableMapOf<String, Boolean>()
        
        // Each plugin starts only after the previous one finishes, so total time is the sum of all
        // syncs.
        pluginList.forEachIndexed { index, plugin ->
            val domain = plugin.domain
            // The index is zero-based and is reported before that plugin syncs, so three plugins
            // give (0,3), (1,3) and (2,3), with no final call at (3,3).
            withContext(Dispatchers.Main) {
                onProgress(index, total, domain)
            }
            
            try {
                LOGGER.d("Syncing domain: $domain")
                val success = plugin.doSync()
                results[domain] = success
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                LOGGER.e("Sync domain $domain failed", e)
                results[domain] = false
            }
        }
        
        val successCount = results.count { it.value }
        LOGGER.i("Sync completed. Success: $successCount, Failed: ${results.size - successCount}")
        
        return@withContext results
    }

    companion object {
        private val LOGGER = _logger.getLogger("SyncManager")
    }
}
