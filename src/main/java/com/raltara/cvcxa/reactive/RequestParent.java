package com.raltara.cvcxa.reactive;

/**
 * The coordinator above a load request, asked before the request changes the image or reports.
 */
public interface RequestParent {
    boolean canSetImage(LoadRequest request);

    boolean canNotifyStatusChanged(LoadRequest request);

    boolean canNotifyCleared(LoadRequest request);

    boolean isAnyResourceSet();

    void onRequestSuccess(LoadRequest request);

    void onRequestFailed(LoadRequest request);
}
