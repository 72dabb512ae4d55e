/*
 * Returns a copy of an entity whose content is rewritten by `action`, calling the data class's
 * `copy()` through reflection. `updateAt` is set to the current time only when the new content
 * differs by `equals`. All other `copy()` parameters keep their defaults.
 */
package com.dalsaren.dsl.core

import kotlin.reflect.KParameter

inline fun <reified T : BaseEntity<T, Content>, Content> T.copyContent(action: (Content) -> Content) : T = let { entity ->
    val oldContent = entity.content
    val newContent = action(oldContent)

    // 仅在内容变化时刷新 updateAt
    val newUpdateAt = if (newContent != oldContent) System.currentTimeMillis() else entity.updateAt

    val fn = T::class.members.find { it.name == "copy" }
        ?: throw IllegalStateException("Type ${T::class.simpleName} must be a data class with a copy() method")

    // 未列出的参数不传入，沿用 copy() 的默认值
    val args = LinkedHashMap<KParameter, Any?>()
    for (param in fn.parameters) {
        when (param.name) {
            // A null parameter name marks the instance receiver, so the entity itself becomes the
            // object `copy()` is invoked on.
            null -> args[param] = entity
            "updateAt" -> args[param] = newUpdateAt
            "content" -> args[param] = newContent
        }
    }

    @Suppress("UNCHECKED_CAST")
    fn.callBy(args) as T
}
