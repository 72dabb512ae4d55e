package com.dalsaren.dsl.core

/**
 * Strong tuples, the counterpart of [_wp]; the results destructure as `val (a, b) = _p.of(a, b)`.
 */
object _p {
    fun <T1, T2> of(v1: T1, v2: T2) = _p2(v1, v2)
    fun <T1, T2, T3, T4> of(v1: T1, v2: T2, v3: T3, v4: T4) = _p4(v1, v2, v3, v4)
}
