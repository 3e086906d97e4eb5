package com.raltara.cvcxa.reactive;

/**
 * A single that can also be had as a stream.
 */
public interface ObservableFusible<T> {
    Stream<T> toSingle();
}
