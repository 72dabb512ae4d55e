/*
 * Holds a value weakly and yields it wrapped in Nonnull while it is still reachable.
 */
package com.dalsaren.dsl.core

import java.lang.ref.WeakReference

class Callback1<T>(t: T) : CallbackContext<Callback1.Nonnull<T>?> {
    data class Nonnull<T>(val value: T)

    val t = WeakReference(t)

    /**
     * Returns null once the referent has been collected.
     */
    override fun nonnull(): Nonnull<T>? = t.get()?.let { Nonnull(it) }
}
