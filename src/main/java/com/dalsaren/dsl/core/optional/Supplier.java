/*
 * Supplies a value of type T without taking any input.
 */
package com.dalsaren.dsl.core.optional;

@FunctionalInterface
public interface Supplier<T> {
    T get();
}
