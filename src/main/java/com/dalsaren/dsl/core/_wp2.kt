/*
 * Holds two weak references; getOrNull gives null if either referent is collected, else wraps both
 * in _p2.
 */
package com.dalsaren.dsl.core

import java.lang.ref.WeakReference

data class _wp2<T1, T2>(
    val value1: WeakReference<T1>,
    val value2: WeakReference<T2>
) : WeakReferencePackage<_p2<T1, T2>?> {
    override fun getOrNull(): _p2<T1, T2>? {
        val val1 = value1.get() ?: return null
        val val2 = value2.get() ?: return null
        return _p2(val1, val2)
    }
}
