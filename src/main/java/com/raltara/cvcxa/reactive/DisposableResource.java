package com.raltara.cvcxa.reactive;

/**
 * A handle that cancels a subscription.
 */
public interface DisposableResource {
    void dispose();

    boolean isDisposed();
}
