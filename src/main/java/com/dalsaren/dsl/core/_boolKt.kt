/*
 * Selects between two results by a Boolean; the lambda form evaluates only the branch that is
 * chosen.
 */
package com.dalsaren.dsl.core

@Suppress("NOTHING_TO_INLINE")
inline fun <T> Boolean.choose(yes: () -> T, no: () -> T): T {
    return if (this) yes() else no()
}

@Suppress("NOTHING_TO_INLINE")
inline fun <T> Boolean.choose(yes: T, no: T): T {
    return if (this) yes else no
}
