/*
 * Contract a channel SDK implements so that SdkHandler can forward every game call to it without
 * knowing which channel it is. Results reach the game through SdkResultCallBack rather than return
 * values. The lifecycle methods take the hosting Activity, which SdkHandler passes straight
 * through from its own same-named methods.
 */
package com.meltavio.mutisdk.library.api;

import android.app.Activity;
import android.content.Intent;

import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.library.kefu.SdkKefuHandler;
import com.meltavio.sdk.library.voice.SdkVoiceHandler;

import java.util.HashMap;

/**
 * 各渠道SDK实现的接口
 */
public interface MultiSdkInterface
{
    void gameInit(SdkResultCallBack sdkResultCallBack);

    void setSwitchAccountListener(Activity activity, SdkResultCallBack sdkResultCallBack);

    /**
     * selectType is passed through unchanged from SdkHandler.gameLogin, so its meaning is defined
     * by the implementing channel.
     */
    void gameLogin(Activity activity, int selectType, SdkResultCallBack sdkResultCallBack);

    void gamePay(Activity activity, String goodsId, String goodName, double money, String object, String sid,
            String sname, int payType, int noLogin, SdkResultCallBack sdkResultCallBack);

    void changeAccount(Activity activity, SdkResultCallBack sdkResultCallBack);

    void setBackToGameLoginListener(Activity activity, SdkResultCallBack sdkResultCallBack);

    void showExitDialog(Activity activity, SdkResultCallBack sdkResultCallBack);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);

    void submitRoleInfo(String roleId, String roleName, long roleLevel, long roleCTime, String zoneId, String zoneName);

    /**
     * Map form of the role info; SdkHandler only ever calls this overload, passing a
     * HashMap<String, Object>.
     */
    void submitRoleInfo(HashMap hashMap);

    /**
     * SdkHandler in this package never calls the kefu or voice getters or gameShare, so they are
     * reached only by code holding the channel object directly.
     */
    SdkKefuHandler getSdkKefuInstance();

    SdkVoiceHandler getSdkVoiceInstance();

    void gameShare(int isShareBySdk, int shareScene, int shareType, Activity activity, String title, String description,
            String webPageUrl, String shareIconName, String shareIconPath, SdkResultCallBack sdkResultCallBack);
}
