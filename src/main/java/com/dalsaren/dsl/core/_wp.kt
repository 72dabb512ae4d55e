/*
 * Wraps one or two values in weak references for later retrieval.
 */
package com.dalsaren.dsl.core

import java.lang.ref.WeakReference

object _wp {
    fun <T> of(v1: T) = _wp1(WeakReference(v1))
    fun <T1, T2> of(value1: T1, value2: T2) = _wp2(WeakReference(value1), WeakReference(value2))
}
