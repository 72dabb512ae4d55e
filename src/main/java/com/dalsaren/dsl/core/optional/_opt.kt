/*
 * Wraps a value that may be null, with an API modeled on java.util.Optional, where null means
 * empty. All empties made through empty() or of(null) share one EMPTY instance. Mapping results
 * that are null become empty.
 */
package com.dalsaren.dsl.core.optional

import java.util.NoSuchElementException
import java.util.Objects

class _opt<T> private constructor(private val value: T?) {

    fun get(): T {
        value ?: throw NoSuchElementException("No value present")
        return value
    }

    fun nullable(): T? = value

    fun isPresent(): Boolean {
        return value != null
    }

    fun isEmpty(): Boolean {
        return value == null
    }

    fun ifPresent(action: Consumer<in T>) {
        value ?: return
        action.accept(value)
    }

    fun ifPresentOrElse(action: Consumer<in T>, emptyAction: Runnable) {
        // The return inside let leaves the function, so emptyAction runs only when empty.
        value?.let {
            action.accept(it)
            return
        }
        emptyAction.run()
    }

    fun filter(predicate: Predicate<in T>): _opt<T> {
        // An empty option stays empty, and a present value is kept only when the predicate passes.
        if (!this.isPresent() || predicate.test(value!!)) {
            return this
        }
        return empty()
    }

    fun <U> map(mapper: Function<in T, out U>): _opt<U> {
        if (!this.isPresent()) {
            return empty()
        }
        // of turns a null mapper result into empty instead of a wrapper holding null.
        return of(mapper.apply(value!!))
    }

    fun <U> flatMap(mapper: Function<in T, out _opt<out U>>): _opt<U> {
        if (!this.isPresent()) {
            return empty()
        }
        // The mapper's option is returned as is, and a null result throws NullPointerException.
        return Objects.requireNonNull(mapper.apply(value!!)) as _opt<U>
    }

    fun or(supplier: Supplier<out _opt<out T>>): _opt<T> {
        if (this.isPresent()) return this
        // The supplier runs only when empty, and a null result throws NullPointerException.
        return Objects.requireNonNull(supplier.get()) as _opt<T>
    }

    fun orElse(other: T): T {
        return value ?: other
    }

    fun orElseGet(supplier: Supplier<out T>): T {
        return value ?: supplier.get()
    }

    fun orElseThrow(): T {
        value ?: throw NoSuchElementException("No value present")
        return value;
    }

    private fun <X : Throwable> orElseThrow(exceptionSupplier: Supplier<out X>): T {
        return value ?: throw exceptionSupplier.get()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is _opt<*>) {
            return false
        }

        // Two empties are equal, and present values are compared with equals.
        return this.value == other.value
    }

    override fun hashCode(): Int {
        return Objects.hashCode(this.value)
    }

    companion object {

        private val EMPTY = _opt<Nothing>(value = null)

        @Suppress("UNCHECKED_CAST")
        fun <T> empty(): _opt<T> {
            return EMPTY as _opt<T>
        }

        fun <T> of(value: T): _opt<T> {
            // Null gives the shared EMPTY, so of(null) === empty().
            return if (value == null) EMPTY as _opt<T> else _opt(value)
        }

    }

    override fun toString(): String {
        return if (value != null) {
            "_opt[$value]"
        } else {
            "_opt.empty"
        }
    }
}
