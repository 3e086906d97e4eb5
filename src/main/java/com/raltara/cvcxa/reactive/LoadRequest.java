package com.raltara.cvcxa.reactive;

/**
 * An image load; the caller hands them in.
 */
public interface LoadRequest {
    void begin();

    void clear();

    void pause();

    void recycle();

    boolean isRunning();

    boolean hasFailed();

    boolean isResourceSet();

    boolean isCancelled();

    boolean isComplete();

    boolean sameRequestsAs(LoadRequest request);
}
