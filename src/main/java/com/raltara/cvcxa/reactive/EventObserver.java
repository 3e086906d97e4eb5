/*
 * Receives a stream's subscription handle, each value, and its error or completion signal.
 */
package com.raltara.cvcxa.reactive;

public interface EventObserver<T> {
    void onSubscribe(DisposableResource d);

    void onNext(T value);

    void onError(Throwable error);

    void onComplete();
}
