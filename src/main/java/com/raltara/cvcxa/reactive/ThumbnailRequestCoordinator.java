/*
 * Runs a full-size load and a thumbnail load as one request and answers a parent coordinator on
 * their behalf. setRequests must be called before begin, clear, pause or the status checks, which
 * dereference both requests without null checks. The thumbnail may show an image only until the
 * full load has a resource; only the full load reports status, failure and clearing upward; and a
 * full success clears a thumbnail that has not finished. Each permission check asks the parent
 * first, and a missing parent counts as granting it.
 */
package com.raltara.cvcxa.reactive;

import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

public class ThumbnailRequestCoordinator implements RequestParent, LoadRequest {
    @Nullable
    public final RequestParent coordinator;
    public LoadRequest fullRequest;
    public LoadRequest thumbRequest;
    public boolean isStarted;

    @VisibleForTesting
    public ThumbnailRequestCoordinator() {
        this(null);
    }

    public ThumbnailRequestCoordinator(@Nullable RequestParent coordinator) {
        this.coordinator = coordinator;
    }

    public void setRequests(LoadRequest full, LoadRequest thumb) {
        this.fullRequest = full;
        this.thumbRequest = thumb;
    }

    /**
     * The thumbnail starts only when the full request has not completed and the thumbnail is not
     * already running; the full request then starts unless it is already running.
     */
    @Override
    public void begin() {
        isStarted = true;
        if (!fullRequest.isComplete() && !thumbRequest.isRunning()) {
            thumbRequest.begin();
        }
        if (isStarted && !fullRequest.isRunning()) {
            fullRequest.begin();
        }
    }

    @Override
    public void clear() {
        isStarted = false;
        thumbRequest.clear();
        fullRequest.clear();
    }

    @Override
    public void pause() {
        isStarted = false;
        fullRequest.pause();
        thumbRequest.pause();
    }

    @Override
    public void recycle() {
        this.fullRequest.recycle();
        this.thumbRequest.recycle();
    }

    /**
     * Running, failure and cancellation follow only the full request, while resource and
     * completion states count either request.
     */
    @Override
    public boolean isRunning() {
        return fullRequest.isRunning();
    }

    @Override
    public boolean hasFailed() {
        return fullRequest.hasFailed();
    }

    @Override
    public boolean isResourceSet() {
        return fullRequest.isResourceSet() || thumbRequest.isResourceSet();
    }

    @Override
    public boolean isCancelled() {
        return fullRequest.isCancelled();
    }

    @Override
    public boolean isComplete() {
        return fullRequest.isComplete() || thumbRequest.isComplete();
    }

    /**
     * Two coordinators match only when both their full requests and both their thumbnail requests
     * match, with null matching only null.
     */
    @Override
    public boolean sameRequestsAs(LoadRequest request) {
        if (request instanceof ThumbnailRequestCoordinator) {
            ThumbnailRequestCoordinator that = (ThumbnailRequestCoordinator) request;
            if (fullRequest == null ? that.fullRequest == null : fullRequest.sameRequestsAs(that.fullRequest)) {
                return thumbRequest == null ? that.thumbRequest == null : thumbRequest.sameRequestsAs(that.thumbRequest);
            }
        }
        return false;
    }

    @Override
    public boolean canSetImage(LoadRequest request) {
        // The full request may always set the image. The thumbnail may set it only while the full
        // request has no resource.
        return parentCanSetImage() && (request.equals(fullRequest) || !fullRequest.isResourceSet());
    }

    @Override
    public boolean canNotifyStatusChanged(LoadRequest request) {
        // Only the full request may report status changes, and only while no resource is set here
        // or in the parent, thumbnail included.
        return parentCanNotifyStatusChanged() && request.equals(fullRequest) && !isAnyResourceSet();
    }

    @Override
    public boolean isAnyResourceSet() {
        return parentIsAnyResourceSet() || isResourceSet();
    }

    @Override
    public boolean canNotifyCleared(LoadRequest request) {
        return parentCanNotifyCleared() && request.equals(fullRequest);
    }

    /**
     * A thumbnail success is not passed upward; a full success reaches the parent with this
     * coordinator as the request.
     */
    @Override
    public void onRequestSuccess(LoadRequest request) {
        if (request.equals(thumbRequest)) {
            return;
        }
        if (coordinator != null) {
            coordinator.onRequestSuccess(this);
        }
        // After the parent hears of the full success, a thumbnail that has not completed is
        // cleared.
        if (!thumbRequest.isComplete()) {
            thumbRequest.clear();
        }
    }

    /**
     * Only a full failure reaches the parent; a failed thumbnail is ignored, because the full load
     * may still succeed.
     */
    @Override
    public void onRequestFailed(LoadRequest request) {
        if (!request.equals(fullRequest)) {
            return;
        }
        if (coordinator != null) {
            coordinator.onRequestFailed(this);
        }
    }

    /**
     * The parent checks treat a null parent as granting, except parentIsAnyResourceSet, where no
     * parent means no resource is set.
     */
    public final boolean parentCanSetImage() {
        return coordinator == null || coordinator.canSetImage(this);
    }

    public final boolean parentCanNotifyStatusChanged() {
        return coordinator == null || coordinator.canNotifyStatusChanged(this);
    }

    public final boolean parentIsAnyResourceSet() {
        return coordinator != null && coordinator.isAnyResourceSet();
    }

    public final boolean parentCanNotifyCleared() {
        return coordinator == null || coordinator.canNotifyCleared(this);
    }
}
