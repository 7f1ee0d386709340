/*
 * Connects the game to the MiCommplatform SDK through the MultiSdkInterface contract, and verifies
 * logins and creates orders against the app server at SdkUrls.BASE_URL. The constructor reads the
 * app id and key from a config file, and gameInit hands them to MiCommplatform. gameLogin runs the
 * MiCommplatform login, and doLoginVerify then sends the uid and session to /api/check/user and
 * stores the returned token through AppUtil_OuterAccess. gamePay reads that stored token to sign
 * an /api/pay/order request, then routes the purchase to MiCommplatform or to SdkInit, depending
 * on the server's payType. changeAccount clears the stored token, and most lifecycle and role
 * hooks only log.
 */
package com.meltavio.mutisdk.library.api.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingAgent;
import com.dataeye.tracking.sdk.trackingAPI.DCTrackingPoint;
import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.mutisdk.library.game.SdkUrls;
import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.kefu.SdkKefuHandler;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.voice.SdkVoiceHandler;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.HashMap;
import java.util.Properties;

import org.json.JSONObject;

/**
 * MI
 */
public class XiaoMISdk implements MultiSdkInterface
{
    /**
     * Activity given to the constructor; used only for reading the config, showing the config
     * toast and calling MiCommplatform.Init, while the other calls use the activity passed to
     * them.
     */
    private Activity initActivity;
    /**
     * Log tag shared by every MultiLogUtil call in this class.
     */
    private static final String TAG = "HandMutilSDK";

    /**
     * Both keys are set only by initData and stay null when the config file cannot be read;
     * gameInit passes them on as they are.
     */
    private String appid; // 小米分配的app id
    private String appkey; // 小米分配的app key

    /**
     * Reads the config at once, so appid and appkey are ready before gameInit is called on this
     * instance.
     */
    public XiaoMISdk(Activity ac)
    {
        MultiLogUtil.i(TAG, "--------------XiaoMISdk-------------");
        initActivity = ac;
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData()
    {
        // A null result from readPropertites is the only case treated as a bad config; a file that
        // loads but lacks keys falls to the defaults below.
        Properties properties = AppUtil_OuterAccess.readPropertites(initActivity, "config/SDK14.properties");

        if (properties == null)
        {
            // Only a toast is shown and no exception is thrown, so construction still completes
            // with null keys.
            Toast.makeText(initActivity, "配置文件有误，请重进游戏", Toast.LENGTH_LONG).show();
        }
        else
        {
            // A missing key gives the default "none", which is still passed through
            // getZipString2Json like a real value.
            appid = AppUtil_OuterAccess.getZipString2Json(properties.getProperty("appid", "none"));
            appkey = AppUtil_OuterAccess.getZipString2Json(properties.getProperty("appkey", "none"));
        }
    }

    @Override
    public void gameInit(final SdkResultCallBack sdkResultCallBack)
    {
        MultiLogUtil.i(TAG, "--------------gameInit-------------" + appid);
        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId(appid);
        appInfo.setAppKey(appkey);
        // Success is reported right after Init returns, with an empty bundle, without waiting for
        // any result from MiCommplatform.
        MiCommplatform.Init(initActivity, appInfo);

        sdkResultCallBack.onSuccess(new Bundle());
    }

    @Override
    public void setSwitchAccountListener(Activity activity, SdkResultCallBack sdkResultCallBack)
    {
        // No listener is stored and the callback is never called.
        MultiLogUtil.i(TAG, "--------------setSwitchAccountListener-------------");
    }

    @Override
    public void gameLogin(final Activity activity, int selectType, final SdkResultCallBack sdkResultCallBack)
    {
        MultiLogUtil.i(TAG, "--------------gameLogin-------------");
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener()
        {
            @Override
            public void finishLoginProcess(final int code, final MiAccountInfo miAccountInfo)
            {
                // The result is handled on the UI thread because doLoginVerify creates a Handler
                // with new Handler(), which needs the current thread's Looper; the main thread has
                // one.
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (code == 0) // 登录成功
                        {
                            // The long uid becomes the string username by concatenation, for
                            // example 12345 gives "12345".
                            long miUid = miAccountInfo.getUid();
                            String miSession = miAccountInfo.getSessionId();
                            String miNickName = miAccountInfo.getNikename();
                            MultiLogUtil.i(TAG, miNickName + "==" + miUid);
                            // The caller is not told of success here; doLoginVerify calls the
                            // callback only after the app server has answered.
                            doLoginVerify(activity, miUid + "", miSession, miNickName, sdkResultCallBack);
                        }
                        else if (code == -102) // 登录失败
                        {
                            sdkResultCallBack.onFailture(0, "登录失败");
                            channelLoginFail(activity, "登录失败");
                        }
                        else if (code == -12) // 取消登录
                        {
                            sdkResultCallBack.onFailture(0, "取消登录");
                            channelLoginFail(activity, "取消登录");
                        }
                        else if (code == -18006) // 登录操作正在进行中
                        {
                            // Only the login trace gets this message; sdkResultCallBack gets no
                            // call for this attempt.
                            channelLoginFail(activity, "登录操作正在进行中");
                        }
                        else
                        { // 登录失败
                            // Any code not handled above gets the same failure message as -102.
                            sdkResultCallBack.onFailture(0, "登录失败");
                            channelLoginFail(activity, "登录失败");
                        }
                    }
                });
            }
        });
    }

    @Override
    public void gamePay(final Activity activity, String goodsId, String goodName, double money, String object, String sid,
            String sname, int payType, int noLogin, final SdkResultCallBack sdkResultCallBack)
    {
        MultiLogUtil.i(TAG, "--------------gamePay-------------");
        /**
         * 请求APP服务器，生成订单
         */
        MultiLogUtil.i(TAG, "----------gamePay------------");
        // The order request is built only from values stored by AppUtil_OuterAccess and the
        // arguments, not from MiCommplatform state.
        RequestParams params = new RequestParams();
        params.put("appid", AppUtil_OuterAccess.getHmAppid(activity)); // 用户的appid
        // A double concatenated with "" keeps its decimal form, so money 6 is sent as "6.0".
        params.put("money", money + ""); // 用户需要充值的金额
        params.put("token", AppUtil_OuterAccess.getToken(activity)); // 用户登陆成功返回的token
        params.put("object", object); // 用户扩展参数
        params.put("sid", sid); // 用户的serverid
        // The sign is the Md5 of the meltavio app key, "_" and the stored token. For key "k" and
        // token "t" the hashed text is "k_t". An empty token after changeAccount gives "k_".
        params.put("sign", AppUtil_OuterAccess.Md5(AppUtil_OuterAccess.getHmAppKey(activity) + "_"
                + AppUtil_OuterAccess.getToken(activity)));
        // noLogin and, below, payType are sent as decimal strings.
        params.put("nologin", noLogin + "");
        params.put("channelid", AppUtil_OuterAccess.getChannelId(activity)); // 渠道ID

        // 拼接DataEye特殊组合数据
        JSONObject customJson = new JSONObject();
        // If a put fails, the fields already added stay and the request still goes out with a
        // partial customStr.
        try
        {
            customJson.put("de_app_id", AppUtil_OuterAccess.getDataeyeId(activity));
            customJson.put("device_type", 0);
            customJson.put("de_uid", DCTrackingAgent.getUID(activity));
            customJson.put("goodsName", goodName);
        }
        catch (Exception e)
        {
            MultiLogUtil.i(TAG, "Dataeye参数拼接错误");
        }
        // customStr carries the DataEye fields as JSON text, for example
        // {"de_app_id":...,"device_type":0,...}.
        params.put("customStr", customJson.toString());

        try
        {
            // versionCode of this app's own package; if the lookup throws NameNotFoundException,
            // aversion is left out and the order is still posted.
            int aversion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
            params.put("aversion", aversion + "");
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        } // 游戏版本
        params.put("ptype", payType + ""); // 支付类型
        // new Handler() binds to the calling thread's Looper, so gamePay must run on a thread that
        // has one, and the reply is handled on that thread.
        AppUtil_OuterAccess.doAppHttpClientPost(SdkUrls.BASE_URL + "/api/pay/order", params, new Handler()
        {
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                // msg.what -1 means a network error, 1 means the response body is in msg.obj, and
                // any other value gives "预支付出错".
                if (msg.what == -1)
                { //网络错误
                    MultiLogUtil.i(TAG, "dispatchMessage: 网络错误，请稍后重试");
                    sdkResultCallBack.onFailture(0, "网络错误, 请稍后重试");
                }
                else if (msg.what == 1)
                { //正常
                    try
                    {
                        JSONObject jsonObj = new JSONObject(msg.obj.toString());
                        MultiLogUtil.i(TAG, "dispatchMessage: " + msg.obj.toString());
                        // Only state 1 proceeds and state 0 fails; any other state leaves the
                        // callback uncalled.
                        int state = jsonObj.getInt("state");
                        if (state == 1)
                        {
                            JSONObject jsonData = jsonObj.getJSONObject("data");
                            // payType comes back as a string. 0 routes the purchase to
                            // MiCommplatform; any other number goes to the meltavio SdkInit
                            // payment. A non-numeric value throws and ends in the catch with
                            // "预支付出错".
                            int paytypeId = Integer.parseInt(jsonData.getString("payType"));
                            if (paytypeId == 0)
                            {
                                MultiLogUtil.i(TAG, "gamePay: payType == 0 ,goodsId=" + goodsId);

                                // The server's changeId is the CP order id that MiCommplatform
                                // attaches to this purchase.
                                String changeId = jsonData.getString("changeId"); // 兑换ID

                                final MiBuyInfo miBuyInfo = new MiBuyInfo();
                                miBuyInfo.setCpOrderId(changeId);// changeId 为兑换id
                                miBuyInfo.setCpUserInfo("handgame");// 回调参数
                                // The cast drops the fraction, so money 6.99 is sent as amount 6.
                                miBuyInfo.setAmount((int)money);

                                // The purchase uses only the server order id, the fixed "handgame"
                                // info and the amount; goodsId is logged but not passed.
                                MiCommplatform.getInstance().miUniPay(activity, miBuyInfo, new OnPayProcessListener()
                                {

                                    @Override
                                    public void finishPayProcess(final int code)
                                    {
                                        // Prints the raw result code to standard output before it
                                        // is mapped.
                                        System.out.println("======" + code);
                                        // The result goes back on the UI thread so the caller's
                                        // callback runs on the main thread.
                                        activity.runOnUiThread(new Runnable()
                                        {
                                            @Override
                                            public void run()
                                            {
                                                // Only code 0 is success; every other code fails,
                                                // with its own message for three known codes, while
                                                // -18003 and the default share one.
                                                switch (code)
                                                {

                                                    case 0:
                                                        sdkResultCallBack.onSuccess(new Bundle());
                                                        break;
                                                    case -18006: // 请重新启动游戏
                                                        sdkResultCallBack.onFailture(0, "请重新启动游戏");
                                                        break;
                                                    case -18004: // 取消购买
                                                        sdkResultCallBack.onFailture(0, "取消购买");
                                                        break;
                                                    case -18003: //购买失败
                                                        sdkResultCallBack.onFailture(0, "购买失败");
                                                        break;
                                                    default: //购买失败
                                                        sdkResultCallBack.onFailture(0, "购买失败");
                                                        break;
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                            else
                            {
                                MultiLogUtil.i(TAG, "gamePay: 调用handmobisdk支付" + paytypeId);
                                // 调用handmobisdk支付
                                SdkInit sdkInit = new SdkInit(activity);
                                // The stored token and appid are read and written back through the
                                // setters before SdkInit.gamePay runs.
                                AppUtil_OuterAccess.setToken(activity, AppUtil_OuterAccess.getToken(activity));
                                AppUtil_OuterAccess.setHmAppid(activity, AppUtil_OuterAccess.getHmAppid(activity));
                                // goodsId and payType are not passed; SdkInit's code, message and
                                // bundle are dropped and replaced by "支付失败" or an empty success
                                // bundle.
                                sdkInit.gamePay(activity, goodName, money, object,
                                        sid, sname, noLogin,
                                        new com.meltavio.sdk.library.app.SdkResultCallBack()
                                        {

                                            @Override
                                            public void onFailture(int code, String msg)
                                            {
                                                MultiLogUtil.i(TAG, "gamePay: 调用handmobisdk失败");
                                                sdkResultCallBack.onFailture(0, "支付失败");
                                            }

                                            @Override
                                            public void onSuccess(Bundle bundle)
                                            {
                                                MultiLogUtil.i(TAG, "gamePay: 调用handmobisdk支付成功");
                                                sdkResultCallBack.onSuccess(new Bundle());
                                            }

                                        });
                            }
                        }
                        else if (state == 0)
                        {
                            MultiLogUtil.i(TAG, "handleMessage: state == 0");
                            // State 0 means the server refused to create the order.
                            sdkResultCallBack.onFailture(0, "预支付失败");
                        }
                    }
                    catch (Exception e)
                    {
                        // JSON parsing, missing keys and a non-numeric payType all end here with
                        // the same message.
                        e.printStackTrace();
                        sdkResultCallBack.onFailture(0, "预支付出错");
                    }
                }
                else
                {
                    // Any msg.what other than -1 or 1 counts as an order error.
                    sdkResultCallBack.onFailture(0, "预支付出错");
                }
            }
        });

    }

    @Override
    public void changeAccount(Activity activity, SdkResultCallBack sdkResultCallBack)
    {
        MultiLogUtil.i(TAG, "--------------changeAccount-------------");
        // With the token empty, gamePay posts an empty token until the next doLoginVerify stores a
        // new one; MiCommplatform is not told, and success is reported at once.
        AppUtil_OuterAccess.setToken(activity, ""); // 切换账号时清空token
        sdkResultCallBack.onSuccess(new Bundle());
    }

    @Override
    public void setBackToGameLoginListener(Activity activity, SdkResultCallBack sdkResultCallBack)
    {
        // Only logs; the callback is not kept or called.
        MultiLogUtil.i(TAG, "--------------setBackToGameLoginListener-------------");
    }

    @Override
    public void showExitDialog(final Activity activity, final SdkResultCallBack sdkResultCallBack)
    {
        MultiLogUtil.i(TAG, "--------------showExitDialog-------------");
        // Only exit code 10001 reaches the caller, as onSuccess on the UI thread; any other code
        // gives no callback.
        MiCommplatform.getInstance().miAppExit(activity, new OnExitListner()
        {

            @Override
            public void onExit(int code)
            {
                if (code == 10001)
                {
                    activity.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            sdkResultCallBack.onSuccess(new Bundle());
                        }
                    });
                }
            }

        });
    }

    /**
     * This and the following lifecycle hooks only log; nothing is forwarded to MiCommplatform.
     */
    @Override
    public void onStart(Activity activity)
    {
        MultiLogUtil.i(TAG, "--------------onStart-------------");
    }

    @Override
    public void onRestart(Activity activity)
    {
        MultiLogUtil.i(TAG, "--------------onRestart-------------");
    }

    @Override
    public void onResume(Activity activity)
    {
        MultiLogUtil.i(TAG, "--------------onResume-------------");
    }

    @Override
    public void onPause(Activity activity)
    {
        MultiLogUtil.i(TAG, "--------------onPause-------------");
    }

    @Override
    public void onStop(Activity activity)
    {
        MultiLogUtil.i(TAG, "--------------onStop-------------");
    }

    @Override
    public void onDestroy(Activity activity)
    {
        MultiLogUtil.i(TAG, "--------------onDestroy-------------");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {
        MultiLogUtil.i(TAG, "--------------onActivityResult-------------");
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent)
    {
        MultiLogUtil.i(TAG, "--------------onNewIntent-------------");
    }

    /**
     * Role details are logged by name only and are not sent anywhere.
     */
    @Override
    public void submitRoleInfo(String roleId, String roleName, long roleLevel, long roleCTime, String zoneId, String zoneName)
    {
        MultiLogUtil.i(TAG, "--------------submitRoleInfo-------------");
    }

    /**
     * Not part of the interface overrides; it only logs and never calls the callback.
     */
    public void gameBuyGoods(String zoneId, int totalPrice, double totalMoney, String goodsId, String goodsName, int goodsNumber,
            String object, SdkResultCallBack sdkResultCallBack)
    {
        MultiLogUtil.i(TAG, "--------------gameBuyGoods-------------");
    }

    /**
     * The map is ignored; only the call is logged.
     */
    @Override
    public void submitRoleInfo(HashMap hashMap)
    {
        MultiLogUtil.i(TAG, "--------------submitRoleInfo-------------");
    }

    /**
     * No customer-service handler exists for this channel, so callers get null.
     */
    @Override
    public SdkKefuHandler getSdkKefuInstance()
    {
        return null;
    }

    /**
     * No voice handler exists for this channel, so callers get null.
     */
    @Override
    public SdkVoiceHandler getSdkVoiceInstance()
    {
        return null;
    }

    /**
     * No sharing is done and the callback is never called, whatever isShareBySdk says.
     */
    @Override
    public void gameShare(int isShareBySdk, int shareScene, int shareType, Activity activity,
            String title, String description, String webPageUrl, String shareIconName, String shareIconPath,
            SdkResultCallBack sdkResultCallBack)
    {
        MultiLogUtil.i(TAG, "--------------gameShare-------------");
    }
    
    /**
     * 登录认证
     * 
     * @param activity
     * @param username
     * @param token
     * @param nickname
     * @param callback
     */
    private void doLoginVerify(final Activity activity, final String username, String token, String nickname,
            final SdkResultCallBack callback)
    {
        // 请求App服务器认证，认证通过后继续
        RequestParams params = new RequestParams();
        // The server checks the uid and session from MiCommplatform together with the device and
        // channel ids.
        params.put("appid", AppUtil_OuterAccess.getHmAppid(activity)); // 用户的appid
        params.put("channelid", AppUtil_OuterAccess.getChannelId(activity));
        params.put("deviceid", AppUtil_OuterAccess.getDeviceId(activity)); // 设备唯一标识
        params.put("uid", username); // 用户的 UID
        params.put("session", token); // 用户的登录会话
        // Called from the UI-thread runnable in gameLogin, so this Handler binds to the main
        // Looper and handleMessage runs there.
        AppUtil_OuterAccess.doAppHttpClientPost(SdkUrls.BASE_URL + "/api/check/user", params, new Handler()
        {

            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                // A network error here gives "登录验证出错", the same message as a parse error.
                if (msg.what == -1)
                {
                    callback.onFailture(0, "登录验证出错"); //网络错误
                }
                else if (msg.what == 1)
                {
                    try
                    {
                        final JSONObject jsonObj = new JSONObject(msg.obj.toString());
                        MultiLogUtil.i(TAG, "dispatchMessage: " + msg.obj.toString());
                        int state = jsonObj.getInt("state");
                        // Only state 1 proceeds and state 0 fails; any other state value leaves
                        // the callback uncalled.
                        if (state == 1)
                        { //正常
                            JSONObject jsonData = jsonObj.getJSONObject("data");
                            String token = jsonData.getString("token");
                            // The token is stored before the callback runs, so a payment started
                            // from onSuccess already signs with the new token.
                            AppUtil_OuterAccess.setToken(activity, token);
                            String userid = jsonData.getString("userid");
                            // This local appid is the server's value and is what the bundle
                            // carries; the appid field read from the config is not used here.
                            String appid = jsonData.getString("appid");

                            Bundle bundle = new Bundle();
                            bundle.putString("appid", appid);
                            bundle.putString("token", token);
                            bundle.putString("userid", userid);
                            bundle.putString("username", username);
                            // The caller is notified before the DataEye tracking calls below run.
                            callback.onSuccess(bundle);
                            /**
                             * DataEye统计 创建账号/登录
                             */
                            if (Integer.parseInt(jsonData.getString("hasRegistered")) == 0)
                            {
                                DCTrackingPoint.createAccount(userid);
                                DCTrackingPoint.login(userid);
                            }
                            else if (Integer.parseInt(jsonData.getString("hasRegistered")) == 1)
                            {
                                DCTrackingPoint.login(userid);
                            }
                        }
                        else if (state == 0)
                        {
                            // The server rejected the session.
                            callback.onFailture(0, "登录验证失败"); //登录验证失败
                        }
                    }
                    catch (Exception e)
                    {
                        // Malformed JSON, missing keys or a non-numeric hasRegistered all give
                        // this message.
                        callback.onFailture(0, "登录验证出错");
                    }
                }
                else
                {
                    // An unexpected msg.what is reported as a failed verification, not as a
                    // verification error.
                    callback.onFailture(0, "登录验证失败"); //登录验证失败
                }
            }
        });
    }
    
    /**
     * 渠道登陆失败回调
     * 
     * @param activity
     * @param loginMsg
     */
    private void channelLoginFail(Activity activity, String loginMsg)
    {
        // Sends login failures and cancels, including the in-progress case, to the meltavio login
        // trace.
        AppUtil_OuterAccess.getHmLoginTrace().onAfter(activity, loginMsg);
    }
}
