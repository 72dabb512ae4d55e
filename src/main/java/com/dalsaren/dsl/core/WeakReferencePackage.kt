package com.dalsaren.dsl.core

/**
 * 弱引用持有包装接口。
 *
 * [requireNonnull] 返回非空版本。
 */
interface WeakReferencePackage<NonnullVersion> {
    /**
     * The return type is non-null, so an implementation must return a value or throw.
     */
    fun requireNonnull(): NonnullVersion
}
