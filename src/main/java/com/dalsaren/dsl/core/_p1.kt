package com.dalsaren.dsl.core

/** Tuple of one value. */
data class _p1<T1>(val v1: T1)
