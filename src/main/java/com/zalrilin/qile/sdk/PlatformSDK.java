/*
 * Connects the game's AbsPlatformSDK hooks to the SdkHandler singleton. init reads app_id and
 * app_key from ConfigPublic, starts the SDK, and registers the logout and account-switch
 * callbacks; login, recharge, exit and role reporting then call the matching SdkHandler methods.
 * Every call passes the static GameActivity.gameActivity, so that activity must exist before init
 * runs. Login and account switches store the returned userid and token in sdkOpenid and sdkToken
 * and pass them to saveLoginInfo. Activity lifecycle events are forwarded to the SDK after the
 * base class handles them.
 */
package com.zalrilin.qile.sdk;

import android.content.Intent;
import android.os.Bundle;

import com.meltavio.mutisdk.library.game.SdkHandler;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.http.HttpURL;
import com.zalrilin.qile.listener.InitListener;
import com.zalrilin.qile.model.ConfigPublic;
import com.zalrilin.qile.sdkbase.AbsPlatformSDK;
import com.zalrilin.qile.util.IsEmtry;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.MakeText;

import java.util.HashMap;

/**
 * 标准平台 接入规范
 */
public class PlatformSDK extends AbsPlatformSDK{

	private static String TAG = "PlatformSDK";

	/* 角色信息 Link */
    private static final String roleLink = HttpURL.BASE_URL + "/service/role_info";

	//meltavio 多游appid
	public static String app_id ;
	public static String app_key ;


	@Override
	public void init(final InitListener listener) {
		super.init(listener);

		// Both values are kept in public statics. If either is empty, the code only shows a toast
		// and initialization still goes ahead with it.
		app_id = ConfigPublic.getParam("app_id");
		app_key = ConfigPublic.getParam("app_key");

		if(IsEmtry.isEmtry(app_id) || IsEmtry.isEmtry(app_key)) {
			MakeText.toast(GameActivity.gameActivity, "请检查渠道参数");
		}

		// listener.initSuccess is reached only from the success callback, so the caller's next
		// step waits for the SDK's result; a failure shows a toast and never notifies the
		// listener.
		SdkHandler.getInstance().gameInit(GameActivity.gameActivity, app_id, app_key, new SdkResultCallBack() {


			@Override
			public void onSuccess(Bundle bundle) {
				LogUtil.i(TAG, "初始化成功");
				//请把初始化后的后续操作放在这里，比如初始化后弹出登陆
				listener.initSuccess();
			}

			@Override
			public void onFailture(int code, String msg) {
				LogUtil.i(TAG, "初始化失败");
				MakeText.toast(GameActivity.gameActivity,"初始化失败，请重新进入游戏");
			}
		});

		//设置返回游戏 登录界面 callback 函数
		SdkHandler.getInstance().setBackToGameLoginListener(GameActivity.gameActivity, new SdkResultCallBack() {
			@Override
			public void onSuccess(Bundle bundle) {
				LogUtil.i(TAG, "注销成功");
				// When the SDK reports a logout, the game is sent back to its login screen through
				// returnLogin.
				returnLogin();

			}
			@Override
			public void onFailture(int code, String msg) {

				LogUtil.i(TAG, "注销失败");
			}
		});


		//设置切换账号
		SdkHandler.getInstance().setSwitchAccountListener(GameActivity.gameActivity, new SdkResultCallBack() {
			@Override
			public void onSuccess(Bundle bundle) {
				LogUtil.i(TAG, "成功切换账号，做切换账号后的处理");
				// The switched account's userid and token replace the stored ones; sdkTimeStamp is
				// passed unchanged because this callback does not set it.
				sdkOpenid = bundle.getString("userid");
				sdkToken = bundle.getString("token");
				saveLoginInfo(sdkOpenid,  sdkToken,  sdkTimeStamp);
			}
			@Override
			public void onFailture(int code, String msg) {
				LogUtil.i(TAG, "切换账号失败");
			}
		});

	}




	@Override
	public void login(boolean hideView) {
		super.login(hideView);
		//调用切换账号来清空游戏内的数据，方便切换账号时候之前的账号数据也被清空
		if(!IsEmtry.isEmtry(sdkOpenid)) {
			// Runs only when an openid is already held, asking the SDK to change account so the
			// previous account's data is cleared; its success callback empties sdkOpenid and
			// sdkToken.
			SdkHandler.getInstance().changeAcount(GameActivity.gameActivity, new SdkResultCallBack() {
				@Override
				public void onSuccess(Bundle bundle) {
					LogUtil.i(TAG, "切换登录成功，清空角色数据");
					sdkOpenid = "";
					sdkToken = "";
				}

				@Override
				public void onFailture(int code, String msg) {
				}
			});
		}

		// The second argument is passed as 0. On success, the userid and token from the result
		// bundle are saved the same way as after an account switch.
		SdkHandler.getInstance().gameLogin(GameActivity.gameActivity, 0, new SdkResultCallBack() {
			@Override
			public void onSuccess(Bundle bundle) {

				LogUtil.i(TAG, "登录成功");
				MakeText.toast(GameActivity.gameActivity, "登录成功");

				sdkOpenid = bundle.getString("userid");
				sdkToken = bundle.getString("token");

				saveLoginInfo(sdkOpenid,  sdkToken,  sdkTimeStamp);
			}
			@Override
			public void onFailture(int code, String msg) {
				LogUtil.i(TAG, "登录失败");
			}
		});
	}


	@Override
	public void recharge(String params) {
		super.recharge(params);
		// meltavio 记录
		m_extra = m_serverId + "_" + sdkOpenid + "_" + m_channel + "_" + System.currentTimeMillis();
		// m_extra joins server id, openid, channel and the current time in milliseconds with
		// underscores, e.g. server 3, openid abc and channel 7 give 3_abc_7_<millis>, and the same
		// string is used as the order id.
		m_order = m_extra;

		// m_storePrice is used three ways: as the price text, as the product label with "0元宝"
		// appended (6 becomes 60元宝), and parsed as a double, so a non-numeric price throws
		// NumberFormatException before the SDK is called.
		SdkHandler.getInstance().gamePay(GameActivity.gameActivity, m_storePrice, m_storePrice + "0元宝",
				Double.parseDouble(m_storePrice), m_extra, m_serverId, m_serverName, 0,
				0, new SdkResultCallBack() {

					@Override
					public void onSuccess(Bundle bundle) {
						LogUtil.i(TAG, "充值成功");
						// paySuccess runs only from the SDK's success callback; a failure is only
						// logged.
						paySuccess();
					}

					@Override
					public void onFailture(int code, String msg) {
						LogUtil.i(TAG, "充值失败");
					}
				});

	}


	@Override
	public boolean showPlatformExit() {
		// Always reports that a platform exit view exists; showPlatformExitView below opens the
		// SDK's exit dialog.
		return true;

	}

	@Override
	public void showPlatformExitView() {
		super.showPlatformExitView();
		SdkHandler.getInstance().showExitDialog(GameActivity.gameActivity, new SdkResultCallBack() {
			@Override
			public void onSuccess(Bundle bundle) {
				LogUtil.i(TAG, "退出成功");
				//上报
				sdkUploadRole("exitServer");
				// After reporting exitServer, the activity is finished and System.exit(0) ends the
				// whole process.
				GameActivity.gameActivity.finish();
				System.exit(0);
			}

			@Override
			public void onFailture(int code, String msg) {
				LogUtil.i(TAG, "退出失败");
			}
		});
	}
	@Override
	public void onStart() {
		super.onStart();
		// Each lifecycle override runs the base class first, then forwards the same event to
		// SdkHandler with the game activity.
		SdkHandler.getInstance().onStart(GameActivity.gameActivity);
	}

	@Override
	public void onRestart() {
		super.onRestart();
		SdkHandler.getInstance().onRestart(GameActivity.gameActivity);
	}

	@Override
	public void onResume() {
		super.onResume();
		SdkHandler.getInstance().onResume(GameActivity.gameActivity);
	}

	@Override
	public void onPause() {
		super.onPause();
		SdkHandler.getInstance().onPause(GameActivity.gameActivity);
	}

	@Override
	public void onStop() {
		super.onStop();
		SdkHandler.getInstance().onStop(GameActivity.gameActivity);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		SdkHandler.getInstance().onDestroy(GameActivity.gameActivity);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//requestCode是请求码,resultCode是响应码
		SdkHandler.getInstance().onActivityResult(GameActivity.gameActivity,requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SdkHandler.getInstance().onNewIntent(GameActivity.gameActivity, intent);
	}

	@Override
	public void uploadGameData(int state) {
		super.uploadGameData(state);
		// 1:创建角色 2:进入游戏 3:升级
		switch (state) {
		// State 1 maps to createRole, 2 to enterServer and 3 to levelUp; any other state sends
		// nothing.
		case 1:
			sdkUploadRole("createRole");
			break;

		case 2:
			sdkUploadRole("enterServer");
			break;
		case 3:
			sdkUploadRole("levelUp");
			break;
		}
	}
	/**
	 * 三方 sdk 提交角色信息
	 * @param type = "createRole"
	 * @param type = "enterServer"
	 */
	private void sdkUploadRole(String type) {
		LogUtil.i(TAG, "角色创建时间 : "+ m_roleCreateTime);
		//statge : enterServer,levelUp,createRole,exitServer
		HashMap<String, Object> roleInfo = new HashMap<String, Object>();
		//必要参数
		roleInfo.put("type", type);
		// Server id, creation time, level and vip are held as strings and parsed here, so each
		// must be numeric or the parse throws before submitRoleInfo runs.
		roleInfo.put("zoneId", Integer.parseInt(m_serverId));
		roleInfo.put("zoneName", m_serverName);
		roleInfo.put("roleId", m_roleId);
		roleInfo.put("roleName", m_roleName);
		roleInfo.put("roleCTime", Long.parseLong(m_roleCreateTime));

		//可选参数
		roleInfo.put("professionid", 0);//职业id
		// Apart from level and vip, the optional fields are sent as constants: 0 for numeric ones
		// and 无 for text ones.
		roleInfo.put("profession", "无");//职业
		roleInfo.put("gender", "无");//性别
		roleInfo.put("roleLevel", Integer.parseInt(m_roleLevel));//等级
		roleInfo.put("power", 0);//战斗力
		roleInfo.put("vip", Integer.parseInt(m_roleVip)); //vip等级
		roleInfo.put("balance", 0);//游戏币余额
		roleInfo.put("partyid", 0);//帮派id
		roleInfo.put("partyname", "无");
		roleInfo.put("partyroleid", 0);
		roleInfo.put("partyrolename", "无");
		roleInfo.put("friendlist", "无");
		roleInfo.put("balance", 0);
		SdkHandler.getInstance().submitRoleInfo(roleInfo);
	}





}
