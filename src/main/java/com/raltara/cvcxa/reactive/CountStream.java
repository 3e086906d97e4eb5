/*
 * Adapts a single count to the event-stream form. The cancel handle, the total and any error pass
 * straight through to the stream observer.
 */
package com.raltara.cvcxa.reactive;

/**
 * The stream form of ObservableCount: one onNext with the total, then onComplete.
 */
public final class CountStream extends Stream<Long> {
    public final StreamSource<?> source;

    public CountStream(StreamSource<?> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(EventObserver<? super Long> observer) {
        new ObservableCount<>(source).subscribe(new SingleCallback<Long>() {
            @Override
            public void onSubscribe(DisposableResource d) {
                observer.onSubscribe(d);
            }

            @Override
            public void onSuccess(Long count) {
                // The value must come before the end signal, or the observer would see completion
                // with no total.
                observer.onNext(count);
                observer.onComplete();
            }

            @Override
            public void onError(Throwable error) {
                observer.onError(error);
            }
        });
    }
}
