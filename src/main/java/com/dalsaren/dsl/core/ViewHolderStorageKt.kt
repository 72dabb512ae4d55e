package com.dalsaren.dsl.core

import java.lang.ref.WeakReference

/**
 * 从 [ViewHolderStorage] 中取出弱引用持有的对象。
 *
 * 内部通过 [_keyed.get] 取出 [WeakReference]，
 * GC 后返回 null。获取过程中的异常被兜底捕获（返回 null）。
 *
 * @param index 弱引用在 HashMap 中的键名
 * @param vClass 期望的对象类型，用于类型安全检查
 * @return 弱引用指向的对象，GC 或转型失败时返回 null
 */
fun <V> ViewHolderStorage?._weakReference(index: String, vClass: Class<V>): V? {
    return try {
        // A null receiver, missing key, non-WeakReference value or cleared referent all give null;
        // a type mismatch from cast is caught below.
        vClass.cast((_keyed.get(this?.holdData, index, null) as? WeakReference<*>)?.get())
    } catch (_: Exception) {
        null
    }
}

/** Kotlin 方便用，单参即可 */
inline fun <reified V> ViewHolderStorage?._weakReference(index: String): V? = _weakReference(index, V::class.java)

/**
 * 取出强引用对象 — 经 [vClass] 转型，失败时返回 null。
 *
 * 适用于存储非弱引用的业务数据。
 */
fun <V> ViewHolderStorage?._nullable(index: String, vClass: Class<V>): V? {
    // Class.cast accepts null but throws on a wrong type; the catch turns that into null.
    return try { vClass.cast(_keyed.get(this?.holdData, index, null)) } catch (_: Exception) { null }
}

/** Kotlin 方便用，单参即可 */
inline fun <reified V> ViewHolderStorage?._nullable(index: String): V? = _nullable(index, V::class.java)
