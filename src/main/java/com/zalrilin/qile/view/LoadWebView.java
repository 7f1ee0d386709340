/*
 * Shows one WebView over the activity's content at a pixel position and size. The first
 * loadWebView creates it with JavaScript on and adds it through addContentView; later calls only
 * move or resize it and load the new URL. cleanWebView detaches and destroys it, so the next call
 * starts fresh. onKeyDown lets page history take the back key first.
 */
package com.zalrilin.qile.view;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * 在游戏上指定位置显示网页
 */
public class LoadWebView {
    private Activity activity;
    private WebView webView;

    public LoadWebView(Activity activity) {
        this.activity = activity;
    }

    public void loadWebView(String url, int x, int y, int width, int height) {
        // x and y become left and top margins in the content FrameLayout, so (10, 20, 300, 200)
        // gives a 300x200 view that is 10 px from the left and 20 px from the top.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = x;
        params.topMargin = y;
        if (webView == null) {
            webView = new WebView(activity);
            webView.getSettings().setJavaScriptEnabled(true);
            // 页面内的链接在本WebView中打开
            webView.setWebViewClient(new WebViewClient());
            activity.addContentView(webView, params);
        } else {
            webView.setLayoutParams(params);
        }
        webView.loadUrl(url);
    }

    public void cleanWebView() {
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            // Clearing the field makes the next loadWebView create and add a new view instead of
            // reusing a destroyed one.
            webView = null;
        }
    }

    /** 返回键先回退网页历史 */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            // true tells the caller the key was consumed, so the back press goes no further.
            return true;
        }
        return webView.onKeyDown(keyCode, event);
    }
}
