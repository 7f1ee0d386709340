/*
 * Declares what a platform SDK adapter must provide to the game. It takes the host Activity's
 * lifecycle, result, permission, window and configuration callbacks one for one, and adds account,
 * login, payment, level and nickname reporting, sharing and exit operations. An implementation is
 * driven entirely through these calls. Its state lives between them, for example what login leaves
 * behind for getOpenid and getToken.
 */
package com.zalrilin.qile.sdkbase;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import com.zalrilin.qile.listener.InitListener;

/**
 * 平台SDK接入接口，GameActivity通过它调用各平台SDK
 */
public interface IPlatfomSDK {

	void onCreat();

	/**
	 * The listener is the only way the interface returns the outcome of initialisation, so callers
	 * wait on it, not on the return of this call.
	 */
	void init(InitListener listener);

	void setRunningVersion(int versionCode);

	void setDownloadResourcePath(String path);

	void onStart();

	void onResume();

	void onPause();

	void onStop();

	void onRestart();

	void onDestroy();

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onBackPressed();

	void onConfigurationChanged(Configuration newConfig);

	void onNewIntent(Intent intent);

	void onSaveInstanceState(Bundle outState);

	void onRestoreInstanceState(Bundle savedInstanceState);

	void onWindowFocusChanged(boolean hasFocus);

	void onWindowAttributesChanged(WindowManager.LayoutParams params);

	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

	void gameStartFinish();

	boolean userSDK();

	String getOpenid();

	String getToken();

	String getTimeStamp();

	void login(boolean autoLogin);

	void loginServer(String gameParams);

	void recharge(String gameParams);

	void updateLevel(int level);

	void updateNickName(int customerId, String nickName);

	void rechargeResult(boolean isSuccess, String orderId);

	/**
	 * Both rechargeResult overloads are required: one takes a success flag with an order id, the
	 * other an amount, an order id and a gem count.
	 */
	void rechargeResult(int money, String orderId, int gem);

	void shareGame(String shareText, String shareImageUrl, String customImagePath, String aShareTitle, String aShareImageUrl);

	void changeAccount();

	void clearPlatformLoginInfo();

	void exitGame();

	void showPlatformExitView();

	boolean showPlatformExit();

	void openSDKFacebook();

	void openSDKOperat();
}
