/*
 * Wraps suspend work in Result, turning thrown exceptions into failure values.
 */
package base.repository

import kotlin.coroutines.cancellation.CancellationException

abstract class BaseRepository {

    /**
     * 执行网络/数据库请求，统一捕获异常返回 Result
     */
    protected suspend fun <T> executeRequest(block: suspend () -> T): Result<T> {
        return try {
            Result.success(block())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

}
