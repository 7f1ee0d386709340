/*
 * Receives a WeChat OpenSDK response and turns share and collection results into success or
 * failure calls on a static SdkResultCallBack registered through setSdkResultCallBack. Orientation
 * is set from a_2.an in onCreate and again on each configuration change. Every incoming intent,
 * first or reused, is sent to handleIntent.
 */
package com.meltavio.sdk.wxapi;

import android.annotation.SuppressLint;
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

public class WxYSDKCallbackActivity extends Activity {
    private final static String TAG = WxYSDKCallbackActivity.class.getSimpleName();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 from a_2.an selects portrait, and every other value selects sensor landscape.
        if (a_2.an(this)==1){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }
    @SuppressLint("WrongConstant")
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        if (a_2.an(this)==1){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        h.a(TAG,"============onConfigurationChanged: ");
    }
    /**
     * One callback for the whole class; each setSdkResultCallBack call overwrites it.
     */
    private static SdkResultCallBack sdkResultCallBack;
    private void handleIntent(Intent intent) {
        h.a(TAG, "onCreate: handleMessage=" + intent.toString());
        // If no callback has been registered, the activity closes without parsing the extras.
        if (sdkResultCallBack == null) {
            finish();
            return;
        }
        // The SendAuth.Resp constructor reads errCode, transaction and code from the extras
        // bundle.
        SendAuth.Resp resp = new SendAuth.Resp(intent.getExtras());
        h.a(TAG, "handleIntent: ====" + resp.errCode);
        // Success and failure both branch on the transaction string. Share and collection put
        // their text under the same "share" key.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            h.a(TAG, "handleIntent: " + resp.code);
            // Only these two branches call finish(); responses with another transaction get no
            // callback here.
            if (resp.transaction != null && resp.transaction.equals("share")) {
                h.a(TAG, "分享成功");
                Bundle bundle = new Bundle();
                bundle.putString("share", "分享成功");
                sdkResultCallBack.onSuccess(bundle);
                finish();
            } else if (resp.transaction != null && resp.transaction.equals("collection")) {
                h.a(TAG, "收藏成功");
                Bundle bundle = new Bundle();
                bundle.putString("share", "收藏成功");
                sdkResultCallBack.onSuccess(bundle);
                finish();
            }
        } else {

            if (resp.transaction != null && resp.transaction.equals("share")) {
                h.a(TAG, "分享失败");
                sdkResultCallBack.onFailture(0, "分享失败");
                finish();
            } else if (resp.transaction != null && resp.transaction.equals("collection")) {
                h.a(TAG, "收藏失败");
                sdkResultCallBack.onFailture(0, "收藏失败");
                finish();
            }
        }
    }

    public static void setSdkResultCallBack(SdkResultCallBack callBack) {
        h.a(TAG, "====setSdkResultCallBack======");
        sdkResultCallBack = callBack;
    }
}
