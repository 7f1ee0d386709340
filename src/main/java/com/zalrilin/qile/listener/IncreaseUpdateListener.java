/*
 * Receives the end of an incremental update: either the new version and resource folder, or a
 * failure.
 */
package com.zalrilin.qile.listener;

/**
 * 增量更新回调
 */
public interface IncreaseUpdateListener {
    /**
     * @param versionCode 更新后的资源版本号
     * @param toSDPath    补丁资源的存放目录
     */
    void updateFinish(int versionCode, String toSDPath);

    void updateError();
}
