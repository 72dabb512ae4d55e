package datastore

import com.dalsaren.dsl.flow.StateFlowRW
import kotlinx.coroutines.flow.StateFlow

/**
 * 未读消息状态（StateFlow）
 */
object UnreadMessageStore {
    private val _unreadCount = StateFlowRW(0)
    val unreadCount: StateFlow<Int> = _unreadCount.reader

    /** 设置未读数量 */
    fun updateUnreadCount(count: Int) {
        // Negative counts are stored as 0.
        _unreadCount.value = count.coerceAtLeast(0)
    }

    /** 增加未读数（默认 +1） */
    fun incrementUnread(delta: Int = 1) {
        _unreadCount.value = _unreadCount.value + delta
    }

    /** 减少未读数 */
    fun decrementUnread(delta: Int) {
        // The result never goes below zero, e.g. 2 minus 5 gives 0.
        _unreadCount.value = (_unreadCount.value - delta).coerceAtLeast(0)
    }

    /** 清零 */
    fun reset() {
        _unreadCount.value = 0
    }
}
