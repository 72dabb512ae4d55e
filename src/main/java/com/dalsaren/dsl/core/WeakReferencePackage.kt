package com.dalsaren.dsl.core

/**
 * 弱引用持有包装接口。
 *
 * [getOrNull] 返回强引用快照，引用已被回收时返回 null。
 */
interface WeakReferencePackage<NonnullVersion> {
    /**
     * Returns a strong snapshot of the held values, or null once a referent has been collected.
     */
    fun getOrNull(): NonnullVersion
}
