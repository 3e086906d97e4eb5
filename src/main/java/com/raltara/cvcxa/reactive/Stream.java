/*
 * Base of multi-event sources: the final subscribe hands each observer straight to
 * subscribeActual.
 */
package com.raltara.cvcxa.reactive;

public abstract class Stream<T> implements StreamSource<T> {

    @Override
    public final void subscribe(EventObserver<? super T> observer) {
        subscribeActual(observer);
    }

    public abstract void subscribeActual(EventObserver<? super T> observer);
}
