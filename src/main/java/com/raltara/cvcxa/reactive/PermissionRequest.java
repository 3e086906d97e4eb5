package com.raltara.cvcxa.reactive;

import java.util.List;

/**
 * Each setter returns the request so calls can be chained. Nothing is asked until start() is
 * called.
 */
public interface PermissionRequest {

    /**
     * 添加需要请求的权限
     *
     * @param permissions 多个权限
     */
    PermissionRequest permission(String... permissions);

    /**
     * 添加同意权限回调监听
     *
     * @param action 同意权限回调监听
     */
    PermissionRequest onGranted(PermissionAction<List<String>> action);

    /**
     * 添加拒绝权限回调监听
     *
     * @param action 拒绝权限回调监听
     */
    PermissionRequest onDenied(PermissionAction<List<String>> action);

    /**
     * 开始请求权限
     */
    void start();
}
