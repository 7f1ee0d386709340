/*
 * Process-wide entry point for the game. gameInit stores the app id and key, builds the XiaoMISdk
 * channel object and initialises it. Every other method forwards its arguments unchanged to that
 * object. gameInit must therefore run first: before it, channelSdk is null and any other call
 * throws NullPointerException. A second gameInit replaces the channel object with a new one.
 */
package com.meltavio.mutisdk.library.game;

import android.app.Activity;
import android.content.Intent;

import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.api.sdk.XiaoMISdk;
import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;

import java.util.HashMap;

/**
 * 游戏调用多渠道SDK的入口，初始化时创建渠道SDK，之后的调用都交给它
 */
public class SdkHandler
{
    private static final String TAG = "SdkHandler";
    /**
     * Created lazily; getInstance is synchronized, so concurrent first calls still share one
     * object.
     */
    private static SdkHandler instance;
    /**
     * Set only by gameInit and read without a null check by every forwarding method.
     */
    private MultiSdkInterface channelSdk;

    public static synchronized SdkHandler getInstance()
    {
        if (instance == null)
        {
            instance = new SdkHandler();
        }
        return instance;
    }

    /**
     * 保存meltavio的appid和appkey，创建渠道SDK并初始化
     */
    public void gameInit(Activity activity, String appId, String appKey, SdkResultCallBack sdkResultCallBack)
    {
        MultiLogUtil.i(TAG, "gameInit appId = " + appId);
        // The id and key are saved through AppUtil_OuterAccess before the channel object is
        // created and initialised.
        AppUtil_OuterAccess.setHmAppid(activity, appId);
        AppUtil_OuterAccess.setHmAppKey(activity, appKey);
        channelSdk = new XiaoMISdk(activity);
        channelSdk.gameInit(sdkResultCallBack);
    }

    public void setBackToGameLoginListener(Activity activity, SdkResultCallBack sdkResultCallBack)
    {
        channelSdk.setBackToGameLoginListener(activity, sdkResultCallBack);
    }

    public void setSwitchAccountListener(Activity activity, SdkResultCallBack sdkResultCallBack)
    {
        channelSdk.setSwitchAccountListener(activity, sdkResultCallBack);
    }

    /**
     * Forwards to changeAccount; the public name is spelled changeAcount, so callers must use that
     * spelling.
     */
    public void changeAcount(Activity activity, SdkResultCallBack sdkResultCallBack)
    {
        channelSdk.changeAccount(activity, sdkResultCallBack);
    }

    public void gameLogin(Activity activity, int selectType, SdkResultCallBack sdkResultCallBack)
    {
        channelSdk.gameLogin(activity, selectType, sdkResultCallBack);
    }

    public void gamePay(Activity activity, String goodsId, String goodName, double money, String object, String sid,
            String sname, int payType, int noLogin, SdkResultCallBack sdkResultCallBack)
    {
        channelSdk.gamePay(activity, goodsId, goodName, money, object, sid, sname, payType, noLogin, sdkResultCallBack);
    }

    public void showExitDialog(Activity activity, SdkResultCallBack sdkResultCallBack)
    {
        channelSdk.showExitDialog(activity, sdkResultCallBack);
    }

    /**
     * Logs the whole map through HashMap.toString, then forwards it to the map overload of
     * submitRoleInfo.
     */
    public void submitRoleInfo(HashMap<String, Object> roleInfo)
    {
        MultiLogUtil.i(TAG, "submitRoleInfo : " + roleInfo);
        channelSdk.submitRoleInfo(roleInfo);
    }

    /**
     * Each lifecycle method passes the Activity straight through to the channel method of the same
     * name.
     */
    public void onStart(Activity activity)
    {
        channelSdk.onStart(activity);
    }

    public void onRestart(Activity activity)
    {
        channelSdk.onRestart(activity);
    }

    public void onResume(Activity activity)
    {
        channelSdk.onResume(activity);
    }

    public void onPause(Activity activity)
    {
        channelSdk.onPause(activity);
    }

    public void onStop(Activity activity)
    {
        channelSdk.onStop(activity);
    }

    public void onDestroy(Activity activity)
    {
        channelSdk.onDestroy(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {
        channelSdk.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onNewIntent(Activity activity, Intent intent)
    {
        channelSdk.onNewIntent(activity, intent);
    }
}
