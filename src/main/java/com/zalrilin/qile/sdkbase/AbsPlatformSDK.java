/*
 * Default implementation of IPlatfomSDK that concrete platform SDKs extend. It keeps the platform
 * login, current role and recharge details in protected fields that subclasses read. It parses the
 * game's JSON for role and recharge data. It hands login, return-to-login and payment results to
 * the native game through JniHelper on the GL thread. Hooks the platform lacks, including every
 * lifecycle callback, only log. uploadGameData is the hook subclasses override to report role
 * events.
 */
package com.zalrilin.qile.sdkbase;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import com.zalrilin.qile.JniHelper;
import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.listener.InitListener;
import com.zalrilin.qile.model.ConfigPublic;
import com.zalrilin.qile.util.IsEmtry;
import com.zalrilin.qile.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平台SDK基类：保存登录、角色和充值信息，并把结果通知游戏。平台没有的功能只输出日志
 */
public abstract class AbsPlatformSDK implements IPlatfomSDK {
	private static final String TAG = "AbsPlatformSDK";

	/* 平台登录信息 */
	protected String sdkOpenid = "";
	/**
	 * All fields start as empty strings rather than null, so building strings from them never
	 * yields the text null.
	 */
	protected String sdkToken = "";
	protected String sdkTimeStamp = "";

	/* 游戏登录服务器时传入的角色信息 */
	protected String m_serverId = "";
	protected String m_serverName = "";
	protected String m_roleId = "";
	protected String m_roleName = "";
	protected String m_roleLevel = "";
	protected String m_roleVip = "";
	protected String m_roleCreateTime = "";

	/* 充值信息 */
	protected String m_storePrice = "";
	/**
	 * Read from the shared ConfigPublic table when the object is built, so getSDKconfig must load
	 * the file before the SDK object is created; otherwise this stays empty.
	 */
	protected String m_channel = ConfigPublic.getParam("channel");
	protected String m_extra = "";
	/**
	 * The order id that paySuccess sends; nothing in this class sets it, so a subclass assigns it
	 * before calling paySuccess.
	 */
	protected String m_order = "";

	@Override
	public void onCreat() {
		LogUtil.i(TAG, "onCreat");
	}

	@Override
	public void init(InitListener listener) {
		LogUtil.i(TAG, "init");
	}

	@Override
	public void setRunningVersion(int versionCode) {
		// Written to JniHelper's static fields rather than kept in this object.
		JniHelper.static_runningVersion = versionCode;
	}

	@Override
	public void setDownloadResourcePath(String path) {
		JniHelper.static_downloadResourcePath = path;
	}

	@Override
	public void login(boolean autoLogin) {
		LogUtil.i(TAG, "login autoLogin = " + autoLogin);
		// Sets sdkTimeStamp to the current epoch milliseconds as text; saveLoginInfo later
		// replaces it with the platform's value.
		sdkTimeStamp = System.currentTimeMillis() + "";
	}

	/** 游戏登录服务器，参数为角色信息的JSON */
	@Override
	public void loginServer(String gameParams) {
		LogUtil.i(TAG, "loginServer : " + gameParams);
		try {
			// All seven keys are required. A missing one throws JSONException, which keeps the
			// fields already updated and skips both uploads.
			JSONObject json = new JSONObject(gameParams);
			m_serverId = json.getString("serverId");
			m_serverName = json.getString("serverName");
			m_roleId = json.getString("roleId");
			m_roleName = json.getString("roleName");
			m_roleLevel = json.getString("roleLevel");
			m_roleVip = json.getString("roleVip");
			m_roleCreateTime = json.getString("roleCreateTime");
			// 刚创建的角色先上报创建角色
			if (json.optBoolean("isCreateRole")) {
				// Example: isCreateRole true reports state 1 and then 2; absent or false reports
				// only 2.
				uploadGameData(1);
			}
			uploadGameData(2);
		} catch (JSONException e) {
			LogUtil.i(TAG, "角色信息解析失败 : " + e);
		}
	}

	/** 充值，参数为商品信息的JSON */
	@Override
	public void recharge(String gameParams) {
		LogUtil.i(TAG, "recharge : " + gameParams);
		try {
			// Only storePrice is kept; on a parse error the previous price stays.
			m_storePrice = new JSONObject(gameParams).getString("storePrice");
		} catch (JSONException e) {
			LogUtil.i(TAG, "充值信息解析失败 : " + e);
		}
	}

	@Override
	public void updateLevel(int level) {
		m_roleLevel = level + "";
		// The level is stored as text before state 3 is reported, so the report sees the new
		// level.
		uploadGameData(3);
	}

	@Override
	public void updateNickName(int customerId, String nickName) {
		LogUtil.i(TAG, "updateNickName customerId = " + customerId + " ,nickName = " + nickName);
		// customerId is only logged; the new name replaces m_roleName for later reports.
		m_roleName = nickName;
	}

	/** 上报角色数据 1:创建角色 2:进入游戏 3:升级 */
	public void uploadGameData(int state) {
		// The base version only logs; subclasses override it to send the m_ fields.
		LogUtil.i(TAG, "uploadGameData state = " + state);
	}

	/** 保存登录信息并通知游戏登录完成 */
	protected void saveLoginInfo(final String openid, final String token, final String timeStamp) {
		// The fields are set on the calling thread before the callback is queued, so getOpenid
		// already returns the new id when the game receives it.
		sdkOpenid = openid;
		sdkToken = token;
		sdkTimeStamp = timeStamp;
		// GameActivity.gameActivity must already be set; the native callback runs on the GL
		// thread, not on the caller's thread.
		GameActivity.gameActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				JniHelper.platformLoginCallback(openid, token, timeStamp);
			}
		});
	}

	/** 通知游戏返回登录界面 */
	protected void returnLogin() {
		GameActivity.gameActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				JniHelper.platformReturnLoginCallback();
			}
		});
	}

	/** 通知游戏支付成功 */
	protected void paySuccess() {
		// m_order is read now, so a later change to it does not alter the id sent.
		final String orderId = m_order;
		GameActivity.gameActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				JniHelper.platformPaySuccessCallback(orderId);
			}
		});
	}

	@Override
	public boolean userSDK() {
		// True once a non-empty openid is saved; clearPlatformLoginInfo makes it false again.
		return !IsEmtry.isEmtry(sdkOpenid);
	}

	@Override
	public String getOpenid() {
		return sdkOpenid;
	}

	@Override
	public String getToken() {
		return sdkToken;
	}

	@Override
	public String getTimeStamp() {
		return sdkTimeStamp;
	}

	/** 切换帐户：清除登录信息，让游戏回到登录界面 */
	@Override
	public void changeAccount() {
		// Clears first, so that when the game returns to login, userSDK already reports false.
		clearPlatformLoginInfo();
		returnLogin();
	}

	@Override
	public void clearPlatformLoginInfo() {
		sdkOpenid = "";
		sdkToken = "";
		sdkTimeStamp = "";
	}

	@Override
	public void exitGame() {
		// Finishes GameActivity.gameActivity directly, with no platform exit step.
		GameActivity.gameActivity.finish();
	}

	@Override
	public boolean showPlatformExit() {
		// Base default: the platform has no exit view of its own.
		return false;
	}

	@Override
	public void showPlatformExitView() {
		LogUtil.i(TAG, "showPlatformExitView");
	}

	@Override
	public void gameStartFinish() {
		LogUtil.i(TAG, "gameStartFinish");
	}

	@Override
	public void rechargeResult(boolean isSuccess, String orderId) {
		LogUtil.i(TAG, "rechargeResult isSuccess = " + isSuccess + " ,orderId = " + orderId);
	}

	@Override
	public void rechargeResult(int money, String orderId, int gem) {
		LogUtil.i(TAG, "rechargeResult money = " + money + " ,orderId = " + orderId + " ,gem = " + gem);
	}

	@Override
	public void shareGame(String shareText, String shareImageUrl, String customImagePath, String aShareTitle, String aShareImageUrl) {
		LogUtil.i(TAG, "shareGame : " + shareText);
	}

	@Override
	public void openSDKFacebook() {
		LogUtil.i(TAG, "openSDKFacebook");
	}

	@Override
	public void openSDKOperat() {
		LogUtil.i(TAG, "openSDKOperat");
	}

	/**
	 * The lifecycle and window callbacks from here on only log; subclasses override the ones their
	 * platform needs.
	 */
	@Override
	public void onStart() {
		LogUtil.i(TAG, "onStart");
	}

	@Override
	public void onResume() {
		LogUtil.i(TAG, "onResume");
	}

	@Override
	public void onPause() {
		LogUtil.i(TAG, "onPause");
	}

	@Override
	public void onStop() {
		LogUtil.i(TAG, "onStop");
	}

	@Override
	public void onRestart() {
		LogUtil.i(TAG, "onRestart");
	}

	@Override
	public void onDestroy() {
		LogUtil.i(TAG, "onDestroy");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.i(TAG, "onActivityResult requestCode = " + requestCode + " ,resultCode = " + resultCode);
	}

	@Override
	public void onBackPressed() {
		LogUtil.i(TAG, "onBackPressed");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		LogUtil.i(TAG, "onConfigurationChanged");
	}

	@Override
	public void onNewIntent(Intent intent) {
		LogUtil.i(TAG, "onNewIntent");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		LogUtil.i(TAG, "onSaveInstanceState");
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		LogUtil.i(TAG, "onRestoreInstanceState");
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		LogUtil.i(TAG, "onWindowFocusChanged hasFocus = " + hasFocus);
	}

	@Override
	public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
		LogUtil.i(TAG, "onWindowAttributesChanged");
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		LogUtil.i(TAG, "onRequestPermissionsResult requestCode = " + requestCode);
	}
}
