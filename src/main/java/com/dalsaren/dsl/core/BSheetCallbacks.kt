/*
 * Adapts either kind of transport object into one set of callbacks that take only a BSheetEnv, so
 * the sheet fragment can call them without knowing the content type. create captures the params'
 * ctx and the content object inside closures. onDelete stays null when the params supply none,
 * which the fragment uses to hide the delete action. Unsupported params types yield null.
 */
package com.dalsaren.dsl.core

import androidx.viewbinding.ViewBinding

/**
 * BSheet 的回调集合。
 *
 * 统一携带 env + binding（或 Code API 的 Content 对象）。
 *
 * 使用 companion object create 工厂方法按参数类型进行分支处理。
 */
class BSheetCallbacks(
    val title: String,
    val onBind: (BSheetEnv) -> Unit,
    val onConfirm: (BSheetEnv) -> Boolean,
    val onDelete: ((BSheetEnv) -> Unit)?,
) {
    companion object {
        /**
         * 根据参数类型创建回调。
         *
         * @param params 传输对象（可能是 [BSheetParams] 或 [BSheetCodeParams]）
         * @param content inflate 后的 [ViewBinding] 或 Code API 的 Content 对象
         * @return 构建好的回调集合；参数类型不受支持时返回 null
         */
        fun create(params: Any, content: Any): BSheetCallbacks? {
            @Suppress("UNCHECKED_CAST")
            return when (params) {
                is BSheetParams<*, *> -> {
                    @Suppress("UNCHECKED_CAST")
                    params as BSheetParams<ViewBinding, Any?>
                    // Throws ClassCastException if content is not a ViewBinding; the fragment
                    // passes the binding it inflated for BSheetParams.
                    val b = content as ViewBinding
                    BSheetCallbacks(
                        title = params.title,
                        onBind = { p -> params.onBind(p, params.ctx, b) },
                        onConfirm = { p -> params.onConfirm(p, params.ctx, b) },
                        onDelete = params.onDelete?.let { cb -> { p: BSheetEnv -> cb(p, params.ctx, b) } },
                    )
                }
                is BSheetCodeParams<*, *> -> {
                    @Suppress("UNCHECKED_CAST")
                    params as BSheetCodeParams<Any?, Any?>
                    // Code API content is passed on untyped; its real type is whatever
                    // contentFactory returned.
                    val c = content
                    BSheetCallbacks(
                        title = params.title,
                        onBind = { p -> params.onBind(p, params.ctx, c) },
                        onConfirm = { p -> params.onConfirm(p, params.ctx, c) },
                        onDelete = params.onDelete?.let { cb -> { p: BSheetEnv -> cb(p, params.ctx, c) } },
                    )
                }
                else -> null
            }
        }
    }
}
