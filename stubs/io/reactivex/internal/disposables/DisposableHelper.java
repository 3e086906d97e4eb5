// Stand-in for RxJava 2's DisposableHelper, working on the app's DisposableResource (the served
// class works on io.reactivex.disposables.Disposable instead).
package io.reactivex.internal.disposables;

import com.raltara.cvcxa.reactive.DisposableResource;

public enum DisposableHelper implements DisposableResource {
    /** Marks a finished or cancelled upstream. */
    DISPOSED;

    /**
     * True when nothing is set yet; when one is, disposes next and returns false.
     */
    public static boolean validate(DisposableResource current, DisposableResource next) {
        if (current != null) {
            next.dispose();
            return false;
        }
        return true;
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean isDisposed() {
        return true;
    }
}
