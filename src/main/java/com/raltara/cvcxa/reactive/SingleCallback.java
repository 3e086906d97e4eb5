package com.raltara.cvcxa.reactive;

/**
 * Callbacks for a single result: a cancel handle first, then one value or an error.
 */
public interface SingleCallback<T> {
    void onSubscribe(DisposableResource d);

    void onSuccess(T value);

    void onError(Throwable error);
}
