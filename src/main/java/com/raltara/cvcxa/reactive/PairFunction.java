/*
 * A two-argument function whose apply may throw any exception.
 */
package com.raltara.cvcxa.reactive;

public interface PairFunction<T1, T2, R> {
    R apply(T1 first, T2 second) throws Exception;
}
