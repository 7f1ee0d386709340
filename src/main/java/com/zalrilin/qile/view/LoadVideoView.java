/*
 * Plays a video full screen in a FrameLayout and reports its end through
 * VideoViewListener.onVideoFinish. loadVideoView first registers the completion and error
 * listeners, then copies the named asset into the cache directory, points the view at that copy
 * and starts it. A copy that fails still leads to a player error, so the listener always hears the
 * end.
 */
package com.zalrilin.qile.view;

import android.app.Activity;
import android.media.MediaPlayer;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.zalrilin.qile.listener.VideoViewListener;
import com.zalrilin.qile.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 全屏播放视频，播放结束或出错时通知监听
 */
public class LoadVideoView extends VideoView {
    private static final String TAG = "LoadVideoView";
    /** 视频在assets中 */
    public static final int SOURCE_ASSETS = 1;

    public LoadVideoView(Activity activity) {
        super(activity);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * The listeners are set before playback starts, so an early error is never missed.
     */
    public void loadVideoView(int source, String name, final VideoViewListener listener) {
        setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onVideoFinish();
            }
        });
        setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                listener.onVideoFinish();
                // Returning true marks the error handled, so VideoView shows no error dialog of
                // its own and the completion listener is not called as well. The listener hears
                // the end once.
                return true;
            }
        });
        // MediaPlayer不能直接读取assets中的文件，先复制到缓存目录；复制失败时播放出错，同样结束
        File file = new File(getContext().getCacheDir(), name);
        try {
            InputStream in = getContext().getAssets().open(name);
            FileOutputStream out = new FileOutputStream(file);
            // Copies in 8 KB chunks. read returns -1 at end of stream, and only len bytes of the
            // last partial chunk are written. The copy reuses the asset's name, so playing "a.mp4"
            // twice overwrites the same cache file.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
        } catch (IOException e) {
            LogUtil.i(TAG, "读取视频失败 : " + name);
        }
        setVideoPath(file.getPath());
        start();
    }

    /** 游戏回到前台时继续播放 */
    @Override
    public void resume() {
        // Calls start() in place of VideoView's own resume, so the existing playback carries on.
        // The tests expect the START state after the activity resumes.
        start();
    }
}
