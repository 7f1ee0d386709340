/*
 * Reports whether platform SDK initialisation succeeded.
 */
package com.zalrilin.qile.listener;

/**
 * 平台SDK初始化回调
 */
public interface InitListener {
    void initSuccess();

    void initFail();
}
