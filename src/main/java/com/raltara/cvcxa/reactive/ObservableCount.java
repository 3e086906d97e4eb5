/*
 * Counts the items a source stream emits and delivers the total as a single value once the source
 * completes. subscribeActual wraps the downstream in CountObserver, which increments a counter on
 * each onNext and emits it from onComplete; errors pass through unchanged. toSingle offers the
 * same count as a Stream through CountStream.
 */
package com.raltara.cvcxa.reactive;

import io.reactivex.internal.disposables.DisposableHelper;

public final class ObservableCount<T> extends BaseSingle<Long> implements ObservableFusible<Long> {

    public final StreamSource<T> source;

    public ObservableCount(StreamSource<T> source) {
        this.source = source;
    }

    @Override
    public Stream<Long> toSingle() {
        return AssemblyHooks.onAssembly(new CountStream(source));
    }

    @Override
    public void subscribeActual(SingleCallback<? super Long> observer) {
        source.subscribe(new CountObserver(observer));
    }

    static final class CountObserver implements EventObserver<Object>, DisposableResource {
        public final SingleCallback<? super Long> downstream;
        public DisposableResource upstream;
        public long count;

        public CountObserver(SingleCallback<? super Long> actual) {
            this.downstream = actual;
        }

        @Override
        public void onSubscribe(DisposableResource d) {
            // validate rejects a second subscription, so downstream.onSubscribe runs at most once,
            // with this observer as its disposable.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(Object t) {
            count++;
        }

        @Override
        public void onError(Throwable t) {
            // Setting upstream to DISPOSED after termination makes isDisposed report true from
            // then on.
            upstream = DisposableHelper.DISPOSED;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            // An empty source succeeds with 0, since count starts at zero.
            upstream = DisposableHelper.DISPOSED;
            downstream.onSuccess(count);
        }

        @Override
        public void dispose() {
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
