/*
 * Lets a host Activity delegate its onCreate, onNewIntent and onConfigurationChanged to one shared
 * instance. That instance applies the orientation rule and turns WeChat SendAuth.Resp extras into
 * share or collection callbacks. Here the callback is a field of the singleton rather than static
 * activity state, and handleIntent always finishes the given activity once a callback is
 * registered. The host must register the callback on getInstance() before WeChat returns. It must
 * also call super in its own lifecycle methods, since these do not.
 */
package com.meltavio.sdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.a_2;
import com.meltavio.sdk.library.utils.h;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * ysdk回调工具
 */
public class WxYsdkCallbackUtil {
    private final String TAG = WxYsdkCallbackUtil.class.getSimpleName();
    /**
     * 单例模式
     */
    private volatile static WxYsdkCallbackUtil instance = null;

    private WxYsdkCallbackUtil() {

    }

    /**
     * 实例化
     * 双重判断是为保证多线程下既能实现线程安全，又能保证执行效率。
     *
     * @return
     */
    public static WxYsdkCallbackUtil getInstance() {
        if (instance == null) {
            synchronized (WxYsdkCallbackUtil.class) {
                if (instance == null) {
                    instance = new WxYsdkCallbackUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Held by the singleton, so one callback serves every host activity until replaced.
     */
    private SdkResultCallBack sdkResultCallBack;

    /**
     * wxysdk回调Activity的onConfigurationChanged方法
     *
     * @param activity
     * @param newConfig
     */
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

        // 1 from a_2.an gives portrait, and anything else gives sensor landscape; this applies to
        // the passed activity, not to any stored one.
        if (a_2.an(activity) == 1) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        h.a(TAG, "============onConfigurationChanged: ");
    }

    /**
     * wxysdk回调Activity的oncreate方法
     *
     * @param activity
     * @param savedInstanceState
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Does not call super.onCreate; the host activity must do that before delegating here.
        if (a_2.an(activity) == 1) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        handleIntent(activity, activity.getIntent());
    }

    /**
     * wxysdk回调Activity的onNewIntent方法
     *
     * @param activity
     * @param intent
     */
    public void onNewIntent(Activity activity, Intent intent) {
        // Used when the host activity is reused and receives a new response intent.
        handleIntent(activity, intent);
    }


    /**
     * 处理ysdk回调消息
     *
     * @param intent
     */
    private void handleIntent(Activity activity, Intent intent) {
        h.a(TAG, "onCreate: handleMessage=" + intent.toString());
        // With no callback registered, the activity is closed and the response is ignored.
        if (sdkResultCallBack == null) {
            activity.finish();
            return;
        }
        // errCode, transaction and code are read from the intent extras.
        SendAuth.Resp resp = new SendAuth.Resp(intent.getExtras());
        h.a(TAG, "handleIntent: ====" + resp.errCode);
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            h.a(TAG, "handleIntent: " + resp.code);
            // Both success messages are stored under the key "share", as are the failure branches'
            // calls with code 0.
            if (resp.transaction != null && resp.transaction.equals("share")) {
                h.a(TAG, "分享成功");
                Bundle bundle = new Bundle();
                bundle.putString("share", "分享成功");
                sdkResultCallBack.onSuccess(bundle);
            } else if (resp.transaction != null && resp.transaction.equals("collection")) {
                h.a(TAG, "收藏成功");
                Bundle bundle = new Bundle();
                bundle.putString("share", "收藏成功");
                sdkResultCallBack.onSuccess(bundle);
            }
        } else {

            if (resp.transaction != null && resp.transaction.equals("share")) {
                h.a(TAG, "分享失败");
                sdkResultCallBack.onFailture(0, "分享失败");
            } else if (resp.transaction != null && resp.transaction.equals("collection")) {
                h.a(TAG, "收藏失败");
                sdkResultCallBack.onFailture(0, "收藏失败");
            }
        }
        // Runs on every path past the callback check, including responses whose transaction is
        // neither share nor collection.
        activity.finish();
    }

    /**
     * 设置ysdk登陆回调接口
     *
     * @param callBack
     */
    public void setSdkResultCallBack(SdkResultCallBack callBack) {
        h.a(TAG, "====setSdkResultCallBack======");
        sdkResultCallBack = callBack;
    }
}
