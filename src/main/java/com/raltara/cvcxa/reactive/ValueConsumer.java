/*
 * Takes one value; accept may throw any exception.
 */
package com.raltara.cvcxa.reactive;

public interface ValueConsumer<T> {
    void accept(T value) throws Exception;
}
