/*
 * GameActivity hosts the Cocos2d-x game and hands platform work to an IPlatfomSDK implementation
 * that it loads by reflection. Startup runs as a chain of callbacks: onCreate reads the
 * configuration and calls the SDK's init. On success it plays the logo splash, then runs the
 * incremental update check, and only after updateFinish starts the engine, push service and alarm.
 * Every lifecycle callback is passed on to the SDK. The public methods are the Java side of calls
 * made from native game code; most post their work to the UI thread, and the video path reports
 * back to native code on the GL thread.
 */
package com.zalrilin.qile.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.zalrilin.qile.JniHelper;
import com.zalrilin.qile.bean.ConfigControlBean;
import com.zalrilin.qile.bean.DeviceBean;
import com.zalrilin.qile.bean.PackageBean;
import com.zalrilin.qile.dialog.BackgroundGameDialog;
import com.zalrilin.qile.dialog.ExectionDialog;
import com.zalrilin.qile.dialog.LoadingDialog;
import com.zalrilin.qile.listener.IncreaseUpdateListener;
import com.zalrilin.qile.listener.InitListener;
import com.zalrilin.qile.listener.SkipViewListener;
import com.zalrilin.qile.listener.VideoViewListener;
import com.zalrilin.qile.model.ConfigControl;
import com.zalrilin.qile.model.ConfigPublic;
import com.zalrilin.qile.model.CrashHandler;
import com.zalrilin.qile.model.ReadFileSDKTxt;
import com.zalrilin.qile.model.UpdateManger;
import com.zalrilin.qile.model.UploadUserData;
import com.zalrilin.qile.receiver.AlarmReceiver;
import com.zalrilin.qile.sdkbase.IPlatfomSDK;
import com.zalrilin.qile.service.PushService;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.IsEmtry;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.MakeText;
import com.zalrilin.qile.util.NetworkState;
import com.zalrilin.qile.util.PrintProcessMemory;
import com.zalrilin.qile.util.SetDefaultLanguage;
import com.zalrilin.qile.util.ThreadPoolUtil;
import com.zalrilin.qile.view.LoadVideoView;
import com.zalrilin.qile.view.LoadWebView;
import com.zalrilin.qile.view.SkipView;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Lifecycle callbacks and native calls all reach the SDK through the static platfomSDK, so the SDK
 * sees one activity instance at a time.
 */
public class GameActivity extends Cocos2dxActivity {

	public static final int STYLE_BLACK = 1;
	public static final int STYLE_WRITE = 2;

	private static final String TAG = "GameActivity";
	/**
	 * Set once by reflection in onCreate. It stays null if the class cannot be loaded or
	 * instantiated, because those exceptions are only printed.
	 */
	public static IPlatfomSDK platfomSDK;

	/**
	 * Static handle used by the anonymous listeners and runnables below. It is assigned right
	 * after super.onCreate, before any of them can run.
	 */
	public static GameActivity gameActivity;
	
	public LoadWebView loadWebView;
	public LoadVideoView m_videoView;
	public SkipView m_skipView;
	/**
	 * The window's decor view, used as the parent that video views are laid over. Video views are
	 * added to it and removed from it directly.
	 */
	public ViewGroup m_viewGroup;

	/**
	 * The order matters here. The language is set before any resource string is read. initConfig
	 * applies the theme before the splash is inflated. sdk.txt is read before the SDK class is
	 * loaded by name.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gameActivity = this;
		LogUtil.debug(this, true);
		LogUtil.i(TAG, "执行了onCreate");
		try {
			// 设置APP的语言
			String language = GetResource.getResourceString(this, "game_language");
			SetDefaultLanguage.changeAppLanguage(this, language);
			
			// 注册crash handler 
			CrashHandler.getInstance().init(getApplicationContext());
			// 读取配置
			initConfig();
			
			// 读取assets下sdk.txt中平台SDK类包名
			ReadFileSDKTxt.readSDKTxt(gameActivity);

			// 反射实例化此类platfomSDK的实例 转换包名 com.zalrilin.qile.sdk
			Class<?> classPlatformSDK = Class.forName("com.zalrilin.qile.sdk.PlatformSDK");
			// newInstance needs a public no-argument constructor; otherwise it throws one of the
			// exceptions caught below.
			platfomSDK = (IPlatfomSDK) classPlatformSDK.newInstance();
			
			
			LogUtil.i(TAG, "反射构建实例 platfomSDK = " + platfomSDK);
			m_viewGroup = (ViewGroup) this.getWindow().getDecorView();
			// 防止游戏暂停的时候，手机息屏
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			// If reflection failed, init is never called, so the splash, update check and engine
			// start never happen.
			if (platfomSDK != null) {
				// 平台sdk的onCreate方法
				platfomSDK.onCreat();
				
				// 调用初始化方法
				platfomSDK.init(new InitListener() {

					@Override
					public void initSuccess() {
						logoAnimation();
					}

					@Override
					public void initFail() {
						// 提示初始化失败提示语，游戏需要去实现strings.xml中的init_fail
						MakeText.toast(gameActivity, GetResource.getResourceString(gameActivity, "init_fail"));
					}
				});
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * ConfigPublic has to load the properties file before setTheme runs, because setTheme reads
	 * ConfigPublic.app_logo_style.
	 */
	public void initConfig(){
		// 初始化ConfigControl
		ConfigControl.getConfigControl(gameActivity);
		
		// 初始化ConfigPublic，读取twzw_public.properties文件
		ConfigPublic.getInstance(gameActivity).getSDKconfig("twzw_public.properties");
		
		// 设置主题配置文件
		setTheme();
		
		// 首次启动游戏时上报用户数据
		UploadUserData.getInstance(this).firstEnter();
	}

	/**
	 * Only the value "2" selects the light theme. Empty, "1" and any other value all fall back to
	 * the black theme.
	 */
	public void setTheme() {
		if (IsEmtry.isEmtry(ConfigPublic.app_logo_style)) {
			setTheme(GetResource.getResourceStyleID(gameActivity, "twzwBlackTheme"));
		} else if("1".equals(ConfigPublic.app_logo_style)){
			setTheme(GetResource.getResourceStyleID(gameActivity, "twzwBlackTheme"));
		} else if("2".equals(ConfigPublic.app_logo_style)){
			setTheme(GetResource.getResourceStyleID(gameActivity, "twzwLightTheme"));
		} else {
			setTheme(GetResource.getResourceStyleID(gameActivity, "twzwBlackTheme"));
		}
	}
	
	/** 显示游戏Logo */
	public void logoAnimation(){
		// The splash is a bare layout whose background is swapped between logo drawables; no child
		// views are looked up.
		final View view = View.inflate(this, GetResource.getResourceLayoutID(this, "twzw_splash"), null);
		// 动画渐变的图片
		view.setBackgroundResource(GetResource.getResourceDrawableID(this, "game_logo"));
		
		// Fades from fully transparent to opaque over 2000 ms.
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(2000);
		view.startAnimation(alphaAnimation);
		alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				LogUtil.i(TAG, "播放动画开始");
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				LogUtil.i(TAG, "播放动画中");
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				LogUtil.i(TAG, "播放动画结束");
				// Timing after the fade: wait 1000 ms, then either go straight to the update
				// (about 3 s in total) or show game_logo1 for 3000 ms first (about 6 s in total).
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						// game_logo1图片（资源ID大于0的时候显示，否则直接执行更新）
						if (GetResource.getResourceDrawableID(gameActivity, "game_logo1") > 0) {
							view.setBackgroundResource(GetResource.getResourceDrawableID(gameActivity, "game_logo1"));
							// game_logo1 is looked up again here rather than reusing the earlier
							// ID, so the same name is resolved twice.
							new Handler().postDelayed(new Runnable() {

								@Override
								public void run() {
									increaseUpdate();
								}
							}, 3000);
						}else{
							increaseUpdate();
						}
						
					}
				}, 1000);

			}
		});
		this.setContentView(view);
	}
	
	public void increaseUpdate() {
		// The engine only starts inside updateFinish. updateError is empty, so a failed update
		// leaves the splash on screen with no engine running.
		VersionControllerActivity.increaseUpdate(gameActivity, new IncreaseUpdateListener() {

			@Override
			public void updateFinish(int versionCode, String toSDPath) {
				LoadingDialog.showLoadingDialog(gameActivity);
				// 保存游戏运行的版本号
				platfomSDK.setRunningVersion(versionCode);
				// 保存下载补丁资源的地址
				platfomSDK.setDownloadResourcePath(toSDPath);

				// 初始化cocos2dx引擎
				cocos2dxInit();
				// 开启推送服务和闹铃
				PushService.startPushService(getApplicationContext());
				AlarmReceiver.registAlarmReceiver(getApplicationContext());
				// 隐藏loading
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						LoadingDialog.stopLoadingDialog();
					}
				}, 3000);
			}


			@Override
			public void updateError() {
			}
		});
	}
	

	/** 创建Cocos2dxGLSurfaceView */
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Log.i(TAG, "执行了onCreateView方法");
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// The arguments are red 5, green 6, blue 5, alpha 0, depth 16 and stencil 8 bits, which
		// gives an RGB565 surface with no alpha channel.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	@Override
	protected void onStart() {
		super.onStart();
		LogUtil.i(TAG, "执行了onStart");
		platfomSDK.onStart();
	}

	/** 程序从后台回到前台 */
	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.i(TAG, "执行了onResume");
		/** 恢复视频播放 */
		if (m_videoView != null) {
			m_videoView.resume();
		}
		/** 游戏初始化完成才执行 */
		if(cocos2dxInit){
			BackgroundGameDialog.stopBackgroundDialog();
		}
		platfomSDK.onResume();
	}

	/** 程序切换到后台 */
	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.i(TAG, "执行了onPause");
		if (m_videoView != null) {
			m_videoView.pause();
		}
		
		// The background dialog is shown on pause and dismissed on resume, but only once the
		// engine has been initialised. Pauses during the splash or the update check do not show
		// it.
		if(cocos2dxInit){
			BackgroundGameDialog.showBackgroundDialog(this);
		}
		platfomSDK.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		LogUtil.i(TAG, "执行了onStop");
		platfomSDK.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		LogUtil.i(TAG, "执行了onRestart");
		platfomSDK.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.i(TAG, "执行了onDestroy");
		platfomSDK.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.i(TAG, "执行了onActivityResult");
		platfomSDK.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		LogUtil.i(TAG, "执行了onBackPressed");
		platfomSDK.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LogUtil.i(TAG, "执行了onConfigurationChanged");
		platfomSDK.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtil.i(TAG, "执行了onNewIntent");
		platfomSDK.onNewIntent(intent);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		LogUtil.i(TAG, "执行了onSaveInstanceState");
		platfomSDK.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		LogUtil.i(TAG, "执行了onRestoreInstanceState");
		platfomSDK.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		LogUtil.i(TAG, "执行了onWindowFocusChanged");
		platfomSDK.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
		super.onWindowAttributesChanged(params);
		LogUtil.i(TAG, "onWindowAttributesChanged");
		// Unlike the other callbacks, this one checks for null. It covers calls that arrive before
		// onCreate has assigned platfomSDK, or after reflection has failed.
		if (platfomSDK != null) {
			platfomSDK.onWindowAttributesChanged(params);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		platfomSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	/**
	 * ************************************************************** * C++调用JAVA由游戏主动调用 *
	 * ************************************************************** 
	 */

	/** 游戏启动完成动作 */
	public void gameStartFinish() {
		LogUtil.i(TAG, "执行了gameStartFinish");
		platfomSDK.gameStartFinish();
	}

	/** 处于登入状态的方法 **/
	public boolean userSDK() {
		LogUtil.i(TAG, "执行了userSDK");
		return platfomSDK.userSDK();
	}

	public String getOpenID() {
		LogUtil.i(TAG, "执行了getOpenID");
		return platfomSDK.getOpenid();
	}

	public String getToken() {
		LogUtil.i(TAG, "执行了getToken");
		return platfomSDK.getToken();
	}

	public String getTimeStamp() {
		LogUtil.i(TAG, "执行了getTimeStamp");
		return platfomSDK.getTimeStamp();
	}

	/** 平台登录方法 */
	public void PlatformLogin(final boolean autoLogin) {
		LogUtil.i(TAG, "执行了PlatformLogin");
		// The login is posted to the UI thread because the caller need not be on it. This method
		// returns before the login has even started. The same pattern is used by every bridge
		// method below that wraps its call in runOnUiThread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				platfomSDK.login(autoLogin);
			}
		});
	}

	/** 登录游戏服务器 */
	public void PlatformLoginServer(final String gameParams) {
		LogUtil.i(TAG, "执行了PlatformLoginServer");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				platfomSDK.loginServer(gameParams);
			}
		});
	}

	/** 充值 */
	public void rechargeFixedGem(final String gameParams) {
		LogUtil.i(TAG, "执行了rechargeFixedGem");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				platfomSDK.recharge(gameParams);
			}
		});
	}

	/** 用户等级改变时通知平台SDK
	 * @param level 等级
	 */
	public void PlatformLevelUp(final int level) {
		LogUtil.i(TAG, "执行了PlatformLevelUp");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				platfomSDK.updateLevel(level);
			}
		});
	}

	/** 更新游戏昵称 */
	public void PlatformUpdateNickName(final int customerId, final String nickName) {
		LogUtil.i(TAG, "执行了PlatformUpdateNickName");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				platfomSDK.updateNickName(customerId, nickName);
			}
		});
	}

	/** 通知平台SDK充值结果 */
	public void PlatformRechargeResult(final boolean isSuccess, final String orderId) {
		LogUtil.i(TAG, "执行了PlatformRechargeResult");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				platfomSDK.rechargeResult(isSuccess, orderId);
			}
		});
	}

	/**
	 * This is an overload of rechargeResult that takes an amount and a gem count, separate from
	 * the isSuccess form above.
	 */
	public void rechargeResultCallback(final int money, final String orderId, final int gem) {
		LogUtil.i(TAG, "执行了rechargeResultCallback");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				platfomSDK.rechargeResult(money, orderId, gem);
			}
		});
	}

	/** 分享游戏 */
	public void shareGame(final String shareText, final String shareImageUrl, final String customImagePath, final String aShareTitle, final String aShareImageUrl) {
		LogUtil.i(TAG, "执行了shareGame");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				platfomSDK.shareGame(shareText, shareImageUrl, customImagePath, aShareTitle, aShareImageUrl);
			}
		});
	}

	/** 游戏点击切换帐户的方法 */
	public void changeAccount() {
		LogUtil.i(TAG, "执行了changeAccount");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				platfomSDK.changeAccount();
			}
		});
	}

	/** 清除用户渠道登录信息 */
	public void clearPlatformLoginInfo() {
		LogUtil.i(TAG, "执行了clearPlatformLoginInfo");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				platfomSDK.clearPlatformLoginInfo();
			}
		});
	}
	
	/** 调用各平台的退出游戏 */
	public void PlatformExitGame() {
		LogUtil.i(TAG, "执行了PlatformExitGame");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				platfomSDK.exitGame();
			}
		});
	}

	/** 显示平台退出界面，返回值由平台SDK的showPlatformExit决定 */
	public boolean showExitGameAlert() {
		LogUtil.i(TAG, "执行了showExitGameAlert");
		// The exit view is only posted here, while the return value below is read at once on the
		// caller's thread. The boolean therefore does not wait for the view to appear or for the
		// user to answer it.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				platfomSDK.showPlatformExitView();
			}
		});

		return platfomSDK.showPlatformExit();
	}

	public void openSDKFacebook() {
		// These two calls run directly on the caller's thread, with no UI-thread post.
		platfomSDK.openSDKFacebook();
	}

	public void openSDKOperat() {
		platfomSDK.openSDKOperat();
	}

	public void updateVersion(final String url) {
		LogUtil.i(TAG, "执行了updateVersion,url = " + url);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new UpdateManger(gameActivity).updatePackage(url);
			}
		});
	}

	/** 加载web网页 */
	public void openWebView(final String webUrl, final int x, final int y, final int width, final int height) {
		LogUtil.i(TAG, "执行了openWebView,webUrl = " + webUrl + " ,x = " + x + " ,y = " + y + " ,width = " + width + " ,height = " + height);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The web view is created lazily and reused by later calls, which only reload it
				// with a new URL and frame.
				if (loadWebView == null) {
					loadWebView = new LoadWebView(gameActivity);
				}
				loadWebView.loadWebView(webUrl, x, y, width, height);
			}
		});

	}

	/** 删除网页 */
	public void removeWebView(){
		LogUtil.i(TAG, "执行了removeWebView");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Setting the field to null makes the next openWebView build a fresh view. It also
				// returns key handling in onKeyDown to the activity.
				if (loadWebView != null) {
					loadWebView.cleanWebView();
					loadWebView = null;
				}
			}
		});

	}

	public void playVideo(final String movieName) {
		LogUtil.i(TAG, "执行了playVideo,movieName = " + movieName);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A skip button is added only when game_type is "2". For other game types the
				// video can only end by finishing.
				if ("2".equals(ConfigControlBean.getInstance().game_type)) {
					if (m_skipView == null) {
						m_skipView = new SkipView();
					}
					// Both the skip path and the finish path call videoFinish. Its null check on
					// m_videoView makes sure the native callback fires only once.
					m_skipView.setSkipView(gameActivity, new SkipViewListener() {
						@Override
						public void clickSkip() {
							videoFinish();
							m_skipView.closeSkipView();
						}
					});
				}

				if (m_videoView == null) {
					m_videoView = new LoadVideoView(gameActivity);
				}
				// Videos are always read from the assets source; movieName is taken as an asset
				// name.
				m_videoView.loadVideoView(LoadVideoView.SOURCE_ASSETS, movieName, new VideoViewListener() {
					@Override
					public void onVideoFinish() {
						videoFinish();
						if (m_skipView != null) {
							m_skipView.closeSkipView();
							m_skipView = null;
						}
					}
				});
				// A video still playing keeps its view, which is already attached.
				if (m_videoView.getParent() == null) {
					m_viewGroup.addView(m_videoView);
				}
			}
		});
	}

	/** 获取平台sdk中配置的versionCode */
	public int getPlatformVersionCode() {
		LogUtil.i(TAG, "执行了getPlatformVersionCode");
		return PackageBean.getInstance(gameActivity).getVersionCode();
	}

	/** 获取平台sdk中配置的versionName */
	public String getPlatformVersionName() {
		LogUtil.i(TAG, "执行了getPlatformVersionName");
		return PackageBean.getInstance(gameActivity).getVersionName();
	}

	public int getCurrentVersionCode() {
		LogUtil.i(TAG, "执行了getCurrentVersionCode");
		PackageBean bean = PackageBean.getInstance(gameActivity);
		int packageVersioCode = bean.getVersionCode();
		// Returns the larger of the two versions. For example, a running version of 105 with a
		// package version of 100 gives 105, and a running version of 0 gives 100.
		return JniHelper.static_runningVersion >= packageVersioCode ? JniHelper.static_runningVersion : packageVersioCode;
	}

	public String GetDeviceMac() {
		LogUtil.i(TAG, "执行了GetDeviceMac");
		return new DeviceBean(gameActivity).getMac();
	}

	public boolean isNetworkAvailablei() {
		LogUtil.i(TAG, "执行了isNetworkAvailablei");
		return NetworkState.isNetworkConnect(gameActivity);
	}

	public boolean isWifiAvailable() {
		LogUtil.i(TAG, "执行了isWifiAvailable");
		return NetworkState.isWifiAvailable(gameActivity);
	}

	/*
	 * 获取下载资源的存储地址
	 */
	public String getDiffResourcePath() {
		LogUtil.i(TAG, "执行了getDiffResourcePath");
		return JniHelper.static_downloadResourcePath;
	}

	public void DownloadSurplusPack() {
		LogUtil.i(TAG, "执行了DownloadSurplusPack");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	public void openURL(final String url) {
		LogUtil.i(TAG, "执行了openURL,跳转到浏览器 : url = " + url);
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				startActivity(intent);
			}
		});
	}

	public void gameGC() {
		LogUtil.i(TAG, "gameGC");
		// The work runs on a pooled background thread, so the native caller is not blocked. Memory
		// is printed before and after System.gc, which is only a request to collect.
		ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
			@Override
			public void run() {
				PrintProcessMemory.printMemoryInfo(gameActivity);
				// 强制释放内存
				System.gc();
				PrintProcessMemory.printMemoryInfo(gameActivity);
			}
		});
	}

	/**
	 * 显示崩溃提示对话框
	 * 
	 * @param errorInfo 错误信息
	 */
	public void KOTCrash(final String errorInfo) {
		// The title and button text come from string resources; only the body text comes from the
		// native caller.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String crashTitle = GetResource.getResourceString(gameActivity, "basekot_kotcrash_title");
				String crashBt = GetResource.getResourceString(gameActivity, "basekot_kotcrash_bt");
				ExectionDialog.showExectionDialog(gameActivity, crashTitle, errorInfo, crashBt);
			}
		});
	}

	/** 获取应用名称 */
	public String getApplicationName() {
		String applicationName = PackageBean.getInstance(this).getApkName();
		LogUtil.i(TAG, "执行了getApplicationName = " + applicationName);
		return applicationName;
	}

	
	
	
	/** 提供给cpp调用 */
	public String cppCallOther(String methodName, String jsonResult) {
		// Dispatches on methodName. Only "test1" is recognised; any other name, including null,
		// returns an empty string.
		String result = "";
		if ("test1".equals(methodName)) {
			LogUtil.i(TAG, "执行了cppCallOther中的test1方法");
			result = "执行了cppCallOther中的test1方法";
		}
		LogUtil.i(TAG, "执行了cppCallOther = " + result);
		return result;
	}

	public void videoFinish() {
		LogUtil.i(TAG, "执行了videoFinish");
		// Without this guard, a second call, for example skip followed by the natural finish,
		// would remove the view again and notify native code twice.
		if (m_videoView != null) {
			m_viewGroup.removeView(m_videoView);
			m_videoView = null;

			// The native callback is posted to the GL thread, where the engine's code runs,
			// instead of being called from the UI thread.
			runOnGLThread(new Runnable() {
				@Override
				public void run() {
					JniHelper.playVideoCallback();
				}
			});
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.i(TAG, "执行了onKeyDown");
		// While a web view exists, every key press goes to it, including Back. The activity's own
		// key handling resumes only after removeWebView.
		return loadWebView != null ? loadWebView.onKeyDown(keyCode, event) : super.onKeyDown(keyCode, event);

	}

}
