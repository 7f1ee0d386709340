/*
 * Single callback fired when video playback finishes.
 */
package com.zalrilin.qile.listener;

/**
 * 视频播放结束回调
 */
public interface VideoViewListener {
    void onVideoFinish();
}
