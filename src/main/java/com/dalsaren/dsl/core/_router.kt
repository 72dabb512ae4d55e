/*
 * Keeps a process-wide map from path strings to handlers. open looks up a path and calls its
 * handler with the given context, view and extra on the caller's thread.
 */
package com.dalsaren.dsl.core

import android.content.Context
import android.view.View
import com.dalsaren.dsl.core.logger._logger
import java.util.concurrent.ConcurrentHashMap

/**
 * 路径路由：register 绑定 path 与处理函数，open 按 path 调用。
 * 同一 path 后注册的覆盖先注册的；未注册的 path 只记录日志。
 */
object _router {
    private val LOGGER = _logger.getLogger("_router")
    /**
     * A ConcurrentHashMap lets different threads register and open routes without extra locking.
     */
    private val routes = ConcurrentHashMap<String, (context: Context?, view: View?, extra: Any?) -> Unit>()

    fun register(path: String, handler: (context: Context?, view: View?, extra: Any?) -> Unit) {
        routes[path] = handler
    }

    fun open(context: Context?, view: View?, path: String, extra: Any? = null) {
        // An unknown path only logs a warning and returns; it does not throw.
        val handler = routes[path] ?: return LOGGER.w("open: 未注册的路径 $path")
        handler(context, view, extra)
    }
}
