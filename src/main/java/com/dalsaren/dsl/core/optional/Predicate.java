/*
 * Boolean test on one value, with defaults that combine tests into short-circuiting and/or tests
 * and negated tests, plus static factories for equality and negation.
 */
package com.dalsaren.dsl.core.optional;

import java.util.Objects;

@FunctionalInterface
public interface Predicate<T> {
    boolean test(T t);
    
    default Predicate<T> and(Predicate<? super T> other) {
        Objects.requireNonNull(other);
        return (t) -> test(t) && other.test(t);
    }
    
    default Predicate<T> negate() {
        return (t) -> !test(t);
    }
    
    default Predicate<T> or(Predicate<? super T> other) {
        Objects.requireNonNull(other);
        return (t) -> test(t) || other.test(t);
    }
    
    /**
     * A null target matches only null values; otherwise the target's own equals decides, so
     * isEqual("a") accepts "a" and rejects null.
     */
    static <T> Predicate<T> isEqual(Object targetRef) {
        return (targetRef == null)
                ? (Predicate<T>) Objects::isNull
                : (Predicate<T>) targetRef::equals;
    }
    
    static <T> Predicate<T> not(Predicate<? super T> target) {
        Objects.requireNonNull(target);
        return (Predicate<T>) target.negate();
    }
}
