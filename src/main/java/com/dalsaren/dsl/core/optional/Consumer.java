/*
 * Single-argument action whose andThen runs this action and then the next one on the same value.
 */
package com.dalsaren.dsl.core.optional;

import java.util.Objects;

@FunctionalInterface
public interface Consumer<T> {
    void accept(T t);
    
    default Consumer<T> andThen(Consumer<? super T> after) {
        Objects.requireNonNull(after);
        return (T t) -> { accept(t); after.accept(t); };
    }
}
