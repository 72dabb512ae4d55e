/*
 * Holds one weak reference; getOrNull gives null after collection, else wraps the value in _p1.
 */
package com.dalsaren.dsl.core

import java.lang.ref.WeakReference

data class _wp1<T1>(
    val value1: WeakReference<T1>,
) : WeakReferencePackage<_p1<T1>?> {
    override fun getOrNull(): _p1<T1>? {
        val val1 = value1.get() ?: return null
        return _p1(val1)
    }
}
