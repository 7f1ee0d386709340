package com.zalrilin.qile;

/**
 * Java与C++游戏之间的桥，native方法由游戏的so实现
 */
public class JniHelper {
	/** 游戏运行的资源版本号 */
	public static int static_runningVersion = 0;
	/** 下载的补丁资源目录 */
	public static String static_downloadResourcePath = "";

	/** 视频播放结束 */
	public static native void playVideoCallback();

	/** 平台登录完成 */
	public static native void platformLoginCallback(String openid, String token, String timeStamp);

	/** 平台要求游戏返回登录界面 */
	public static native void platformReturnLoginCallback();

	/** 平台支付成功 */
	public static native void platformPaySuccessCallback(String orderId);
}
