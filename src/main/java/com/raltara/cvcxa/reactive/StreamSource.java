/*
 * Anything an EventObserver can subscribe to for a sequence of events.
 */
package com.raltara.cvcxa.reactive;

public interface StreamSource<T> {
    void subscribe(EventObserver<? super T> observer);
}
