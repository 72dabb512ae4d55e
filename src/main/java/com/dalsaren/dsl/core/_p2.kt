package com.dalsaren.dsl.core

/** Tuple of two values. */
data class _p2<T1, T2>(val v1: T1, val v2: T2)
