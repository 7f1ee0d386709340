/*
 * Single callback fired when the video skip button is clicked.
 */
package com.zalrilin.qile.listener;

/**
 * 视频跳过按钮点击回调
 */
public interface SkipViewListener {
    void clickSkip();
}
