/*
 * A callback that is handed one value of type T.
 */
package com.raltara.cvcxa.reactive;

public interface PermissionAction<T> {
    void onAction(T data);
}
