/*
 * Contract for contexts that expose a non-null snapshot through nonnull.
 */
package com.dalsaren.dsl.core

interface CallbackContext<SelfNonnull> {

    companion object {
        /**
         * Wraps v in a Callback1, which holds it weakly.
         */
        fun <V> p(v: V): Callback1<V> = Callback1(v)
    }

    fun nonnull(): SelfNonnull
}
