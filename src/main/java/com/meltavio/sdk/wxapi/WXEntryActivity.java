/*
 * Takes the WeChat OpenSDK response delivered to this activity, rebuilds it as a SendAuth.Resp and
 * routes it by errCode and transaction. Share and collection results go straight to the static
 * SdkResultCallBack. A successful login posts the WeChat code to /api/wxlogin, and the reply is
 * handled on a Handler. On success that handler stores the returned user values, records tracking
 * events, moves the username to the front of the shared history list and saves at most ten
 * entries. It then passes the result to the callback or to LoginSelectActivity. The static
 * callback and history list are used without null checks, so the static setters must run before
 * WeChat returns here.
 */
package com.meltavio.sdk.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingPoint;
import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.c.a;
import com.meltavio.sdk.library.c.d;
import com.meltavio.sdk.library.dengluzhuce.activity.LoginSelectActivity;
import com.meltavio.sdk.library.utils.a_2;
import com.meltavio.sdk.library.utils.h;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class WXEntryActivity extends Activity {
    private static final String TAG = "WXEntryActivity";
    private IWXAPI api;
    /**
     * Static, so every instance reports to whichever callback was last passed to
     * setSdkResultCallBack.
     */
    static SdkResultCallBack sdkResultCallBack;
    /**
     * Shared history, newest first, whose entries are a username followed by "&2"; handleMessage
     * moves the logged-in name to the front and saveUsernameToSp trims and saves it.
     */
    static List<String> hisUsernameLists;
    /**
     * When non-null, a successful login goes to its showChangeAccountPopWhenManualLogin instead of
     * straight to sdkResultCallBack.
     */
    static LoginSelectActivity loginSelectActivity;
    /**
     * Set to null on a successful reply and in onDestroy; the five-second check in handleIntent
     * reports a busy failure only while this is still non-null and shown.
     */
    ProgressBar id_wxentry_pb;
    /**
     * Reapplies the orientation rule after each configuration change: 1 from a_2.an gives
     * portrait, and any other value gives sensor landscape.
     */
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
    @SuppressLint({ "SourceLockedOrientationActivity", "WrongConstant" })
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a_2.g(WXEntryActivity.this,0);
        // The layout id is resolved by name with the package and context of
        // SdkInit.getSdkInitActivtiy(), so that activity must already be available when this one
        // is created.
        int layId = a_2.a("hand_activity_wxentry", "layout", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy());
        setContentView(layId);
        if (a_2.an(this)==1){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        a_2.i(WXEntryActivity.this,0);
        h.a(TAG, "onCreate: handleMessage");
        id_wxentry_pb= findViewById(a_2.a("id_wxentry_pb","id",SdkInit.getSdkInitActivtiy().getPackageName(),SdkInit.getSdkInitActivtiy()));
        // The launching intent is handled here; later intents delivered to a reused instance go
        // through onNewIntent.
        handleIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        id_wxentry_pb=null;
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Share and collection results report and finish at once; a successful login starts the server
     * exchange, and any other non-OK response reports a login failure.
     */
    private void handleIntent(Intent intent) {
        h.a(TAG, "onCreate: handleMessage=" + intent.toString());
        // 　　通过获得传递过来的intent,将intent.getExtras()封装成一个SendAuth.Resp对象
        SendAuth.Resp resp = new SendAuth.Resp(intent.getExtras());
        h.a(TAG, "handleIntent: ===="+resp.errCode);
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {// Login Success
            h.a(TAG, "handleIntent: " +resp.code);
            // Share and collection both use the bundle key "share" and differ only in the message
            // text.
            if (resp.transaction != null && resp.transaction.equals("share")) {
                h.a(TAG, "分享成功"  );
                Bundle bundle = new Bundle();
                bundle.putString("share","分享成功");
                sdkResultCallBack.onSuccess(bundle);
                finish();
                return;
            }else  if (resp.transaction != null && resp.transaction.equals("collection")) {
                h.a(TAG, "收藏成功"  );
                Bundle bundle = new Bundle();
                bundle.putString("share","收藏成功");
                sdkResultCallBack.onSuccess(bundle);
                finish();
                return;
            }
            // The reply to this request must carry userid, token, refToken, username and
            // hasRegistered inside "data", because handleMessage reads all of them.
            RequestParams params = new RequestParams();
            params.put("appid", a_2.a(this)+"");
            //游戏在微信开发平台申请的账号
            params.put("wxAppId", a_2.u(this));
            //游戏在微信开发平台申请的账号密钥
            params.put("wxAppSecret", a_2.v(this));
            //渠道号
            params.put("channelId", a_2.c(this));
            //设备号
            params.put("deviceId", a_2.Y(this));
            //sdk版本号
            params.put("sversion", d.a()+"");
            //微信登录产生的授权码
            params.put("code", resp.code);
            // Sent empty; the refToken returned in the reply is the one that gets stored.
            params.put("refToken", "");
            //是否追踪数据
            if(a_2.aj(this) == 1){
                params.put("track_data",com.meltavio.sdk.library.f.a_2.a().a(this));
            }
            h.a(TAG, resp.code + "=============================");
            // 5秒后进度条仍在显示则提示系统繁忙
            new Thread(){
                public void run() {
                    super.run();
                    try {
                        sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    WXEntryActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(id_wxentry_pb!=null) {
                                if (id_wxentry_pb.isShown()) {
                                    WXEntryActivity.sdkResultCallBack.onFailture(0, "系统繁忙，请稍后再试");
                                }
                            }
                        }
                    });

                }
            }.start();
            h.a(TAG, "handleIntent: ===============start");
            // The no-argument Handler binds to the calling thread's Looper; handleIntent runs from
            // onCreate or onNewIntent on the main thread, so handleMessage runs there too.
            com.meltavio.sdk.library.app.a.a(a.a + "/api/wxlogin", params, new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    h.a(TAG, "handleMessage: =====1======end");
                    // A what of -1 reports a network failure and then falls through to the
                    // switch's default case, so only one callback fires.
                    if (msg.what == -1) {
                        //数据请求异常,请联网后再试
                        sdkResultCallBack.onFailture(0, "网络异常，请稍候再试");
                        h.a(TAG, "handleMessage: =====2======end");
                    }

                    switch (msg.what) {
                        case 1:
                            try {
                                // A what of 1 carries the response body as text in msg.obj.
                                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                                h.a(TAG, jsonObject.toString());
                                h.a(TAG, "handleMessage: =====3======end"+jsonObject.toString());
                                //获取状态码1成功0失败
                                int state = jsonObject.getInt("state");
                                if (state == 1) {

                                    JSONObject data=jsonObject.getJSONObject("data");
                                    a_2.d(WXEntryActivity.this,data.getString("userid"));
                                    a_2.g(WXEntryActivity.this,data.getString("token"));
                                        a_2.j(WXEntryActivity.this, data.getString("refToken"));
                                        a_2.f(WXEntryActivity.this, "");
                                    // hasRegistered arrives as a string. "0" records account
                                    // creation, a login and event 11; "1" records a login and
                                    // event 12; any other number skips tracking, but the login
                                    // still completes.
                                    if (Integer.parseInt(data.getString("hasRegistered")) == 0) {
                                        DCTrackingPoint.createAccount(data.getString("userid"));
                                        DCTrackingPoint.login(data.getString("userid"));
                                        //追踪
                                        HashMap<String, String> eventData = new HashMap();
                                        eventData.put("userid", data.getString("userid"));
                                        eventData.put("method", "weixin");
                                        eventData.put("is_success", "1");
                                        com.meltavio.sdk.library.f.a.a.a().a(11, eventData);
                                    }
                                    else if(Integer.parseInt(data.getString("hasRegistered"))==1) {
                                        DCTrackingPoint.login(data.getString("userid"));
                                        //追踪
                                        HashMap<String, String> eventData = new HashMap();
                                        eventData.put("userid", data.getString("userid"));
                                        eventData.put("method", "weixin");
                                        eventData.put("is_success", "1");
                                        com.meltavio.sdk.library.f.a.a.a().a(12, eventData);
                                    }

                                    // Final because the delayed runnable below captures it.
                                    final Bundle bundle=new Bundle();
                                        bundle.putString("userid",data.getString("userid") );
                                        bundle.putString("token",data.getString("token") );
                                        bundle.putString("appid",a_2.a(WXEntryActivity.this) );
                                        bundle.putString("username",data.getString("username") );


                                        // For example, "alice" becomes "alice&2". Removing any
                                        // existing copy before inserting at index 0 keeps one
                                        // entry per name, so [bob&2, alice&2] becomes [alice&2,
                                        // bob&2].
                                        String hisUsername=data.getString("username")+"&2";
                                    if (hisUsernameLists.contains(hisUsername)) {
                                        hisUsernameLists.remove(hisUsername);
                                    }
                                        hisUsernameLists.add(0, hisUsername);
                                    a_2.a(WXEntryActivity.this, hisUsername, "123456");
                                    // Runs after the insert so that the trimmed, saved list
                                    // includes the current user.
                                    saveUsernameToSp();
                                    // Setting the bar to null here is what stops the five-second
                                    // check from reporting a busy failure.
                                    id_wxentry_pb=null;
                                    a_2.k(WXEntryActivity.this,"Y");
                                    final String username=data.getString("username");

                                        // Waits 100 ms on a background thread, then delivers the
                                        // result on the UI thread.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    Thread.sleep(100);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }

                                                WXEntryActivity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        if (loginSelectActivity==null){
                                                            WXEntryActivity.sdkResultCallBack.onSuccess(bundle);
                                                        }else{
                                                            loginSelectActivity.showChangeAccountPopWhenManualLogin(LoginSelectActivity.LOGINTYPE_OTHERLOGINSDK_WX,username, "", "", bundle, sdkResultCallBack);
                                                        }


                                                    }
                                                });

                                            }
                                        }).start();

                                } else if (state == 0) {
                                    sdkResultCallBack.onFailture(0, jsonObject.getString("msg"));
                                } else {
                                    //请求失败,请稍后再试
                                    sdkResultCallBack.onFailture(0,"登录失败，请重试");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                h.a(TAG, "handleMessage: =====4======end");
                                sdkResultCallBack.onFailture(0,"登录出错，请重试");
                            }

                            break;

                        default:
                            break;
                    }

                }
            });

            // The activity finishes as soon as the request is started; the reply is handled by the
            // Handler created above.
            finish();

        } else {
            // Any errCode other than ERR_OK lands here; share and collection get their own failure
            // text, and everything else counts as a login failure.
            if (resp.transaction != null && resp.transaction.equals("share")) {
                h.a(TAG, "分享失败"  );
                sdkResultCallBack.onFailture(0,"分享失败");
                finish();
                return;
            }else  if (resp.transaction != null && resp.transaction.equals("collection")) {
                h.a(TAG, "收藏失败"  );
                sdkResultCallBack.onFailture(0,"收藏失败");
                finish();
                return;
            }
            h.a(TAG, "handleMessage: =====5======end");
            sdkResultCallBack.onFailture(0,"登录失败，请重试");

            finish();
        }
        // Reached only on the login paths, since the share and collection branches return early.
        a_2.i(WXEntryActivity.this,0);
    }


    /**
     * Each static setter replaces one value shared by all instances.
     */
    public static void setSdkResultCallBack(SdkResultCallBack callBack) {
        h.a(TAG, "====setSdkResultCallBack======");
        sdkResultCallBack=callBack;
    }
    public static void setHisUsernameLists(List<String> hisusernameLists) {
        hisUsernameLists = hisusernameLists;
        h.a("testList", "setHisUsernameLists:" + hisUsernameLists.toString());
    }
    public static void setLoginSelectActivity(LoginSelectActivity loginSelect) {
        loginSelectActivity=loginSelect;
    }
    /**
     * Keeps at most ten history entries by dropping from the end, the oldest, and passing each
     * dropped entry to a_2.m. Each remaining entry is then saved as "index#entry", because a
     * HashSet does not keep order. With 12 entries, indices 11 and 10 are removed, and "0#…"
     * through "9#…" are saved.
     */
    public void saveUsernameToSp() {
        Set<String>  savehisName=new HashSet<>();
        // 最多保留10条历史账号
        if (hisUsernameLists .size()>10){
            // 1 <= size - 10 is the same as size > 10.
            while (1 <= hisUsernameLists .size()-10) {
                a_2.m(this, hisUsernameLists.get(hisUsernameLists .size()-1));
                hisUsernameLists.remove(hisUsernameLists .size()-1);
            }
        }
        for (int i = 0; i < hisUsernameLists.size(); i++) {
            savehisName.add(i + "#" + hisUsernameLists.get(i));
            h.a(TAG, i + "#" + hisUsernameLists.get(i));
        }
        a_2.b(this, savehisName);
        h.a(TAG, "onDestroy:" +hisUsernameLists.toString());
    }
}
