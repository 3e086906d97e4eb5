/*
 * Base of a single-value source; the final subscribe hands the callback straight to
 * subscribeActual.
 */
package com.raltara.cvcxa.reactive;

public abstract class BaseSingle<T> {

    public final void subscribe(SingleCallback<? super T> observer) {
        subscribeActual(observer);
    }

    public abstract void subscribeActual(SingleCallback<? super T> observer);
}
