/*
 * Holds a pair where only the first value is weakly referenced and may be garbage collected.
 */
package com.dalsaren.dsl.flow

import java.lang.ref.WeakReference

class WeakState<T1, T2>(
    first: T1,
    val second: T2,
) {
    val first: WeakReference<T1> = WeakReference(first)

    companion object {
        fun <T1, T2> of(first: T1, second: T2): WeakState<T1, T2> = WeakState(first, second)
    }
}
