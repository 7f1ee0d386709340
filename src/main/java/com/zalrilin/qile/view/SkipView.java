/*
 * Floats an image button over an activity in its own window, pinned to the top-left corner, and
 * passes taps to a SkipViewListener. setSkipView must receive an Activity, because the context is
 * cast to get that activity's WindowManager. closeSkipView removes the view again.
 */
package com.zalrilin.qile.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zalrilin.qile.listener.SkipViewListener;
import com.zalrilin.qile.util.GetResource;

/**
 * 通過windowManager顯示跳過按鈕
 */

public class SkipView {

    private WindowManager wManager;
    private WindowManager.LayoutParams layoutParams;
    private ImageView imageView;

    public void setSkipView(Context context, final SkipViewListener listener) {
        imageView = new ImageView(context);
        imageView.setBackgroundResource(GetResource.getResourceDrawableID(context, "video_skip"));
        // A context that is not an Activity throws ClassCastException here.
        wManager = ((Activity) context).getWindowManager();
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input stays with the activity window underneath while the image
        // still gets touches.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;//设置弹窗不获取焦点

        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;   //调整悬浮窗口至左上角
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //以屏幕左上角为原点，设置x、y初始值，相对于gravity
        layoutParams.x = 0;
        layoutParams.y = 0;
        wManager.addView(imageView, layoutParams);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener decides what skipping does; this view does not remove itself on
                // click.
                listener.clickSkip();
            }
        });
    }

    public void closeSkipView() {
        // After a removal wManager is null, so a second call does nothing.
        if (wManager != null && imageView != null) {
            wManager.removeView(imageView);
            wManager = null;
        }
    }
}
