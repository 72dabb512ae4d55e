package network.websocket

import kotlin.math.pow

class ReconnectStrategy {

    companion object {
        const val INITIAL_DELAY = 1_000L // 初始延迟 1 秒
        const val MAX_DELAY = 30_000L // 最大延迟 30 秒
        const val MULTIPLIER = 2.0 // 指数退避倍数
        const val MAX_RETRY_COUNT = Int.MAX_VALUE // 无限重连
        const val RESET_AFTER_SECONDS = 60 // 距上次连接成功超过 60 秒时重置重连计数
    }

    private var retryCount = 0
    private var lastSuccessTime = 0L

    /**
     * 获取下次重连延迟时间（指数退避）
     */
    fun getNextDelay(): Long {
        val now = System.currentTimeMillis()
        // lastSuccessTime is 0 until a connection succeeds; the count restarts once when the
        // last success is more than 60 s old.
        if (lastSuccessTime != 0L && now - lastSuccessTime > RESET_AFTER_SECONDS * 1_000L) {
            retryCount = 0
            lastSuccessTime = 0L
        }
        // Uses the count before incrementing: 0 gives 1000, 1 gives 2000, 2 gives 4000; 5 would
        // give 32000, capped to 30000.
        val delay = (INITIAL_DELAY * MULTIPLIER.pow(retryCount.toDouble())).toLong()
        retryCount++
        return delay.coerceAtMost(MAX_DELAY)
    }

    /**
     * 标记连接成功，重置重连计数
     */
    fun onConnected() {
        lastSuccessTime = System.currentTimeMillis()
        retryCount = 0
    }

    /**
     * 判断是否应该继续重连
     */
    fun shouldRetry(): Boolean = retryCount < MAX_RETRY_COUNT

    /**
     * 手动重置重连计数
     */
    fun reset() {
        retryCount = 0
        lastSuccessTime = 0L
    }
}
