/*
 * Feeds WXEntryActivity, WxVivoCallbackActivity, WxYSDKCallbackActivity and WxYsdkCallbackUtil
 * intents shaped as the WeChat app returns them, and records every result as a string in results.
 * setUp builds an SdkInit around a plain activity and hands the same callBack to each class's
 * static setter. The login case also seeds the static username history.
 */
package com.zalrilin.qile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.wxapi.WXEntryActivity;
import com.meltavio.sdk.wxapi.WxVivoCallbackActivity;
import com.meltavio.sdk.wxapi.WxYSDKCallbackActivity;
import com.meltavio.sdk.wxapi.WxYsdkCallbackUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** What the WeChat app hands back: intents whose extras come from SendAuth.Resp.toBundle. */
public class WXEntryActivityTest extends GameTestBase {
    private final List<String> results = new ArrayList<>();
    /**
     * Turns each result into one comparable string. A share or collection result is the text under
     * the share key; a login is userid, username and whether the token is non-empty, for example
     * u1 u1 true.
     */
    private final SdkResultCallBack callBack = new SdkResultCallBack() {
        @Override
        public void onSuccess(Bundle bundle) {
            results.add(bundle.containsKey("share") ? bundle.getString("share")
                    : bundle.getString("userid") + " " + bundle.getString("username") + " " + !bundle.getString("token").isEmpty());
        }

        @Override
        public void onFailture(int code, String msg) {
            results.add("failed " + msg);
        }
    };

    /**
     * Builds the intent WeChat would send: toBundle writes errCode, code and transaction as
     * extras. errCode 0 is success and -2 is the WeChat SDK's ERR_USER_CANCEL; the transaction,
     * share or collection, picks which result text comes back.
     */
    private static Intent resp(Class<?> activity, int errCode, String code, String transaction) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.transaction = transaction;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        return new Intent(RuntimeEnvironment.getApplication(), activity).putExtras(bundle);
    }

    @Before
    public void setUp() {
        new SdkInit(Robolectric.buildActivity(Activity.class).setup().get());
        WXEntryActivity.setSdkResultCallBack(callBack);
        WxVivoCallbackActivity.setSdkResultCallBack(callBack);
        WxYSDKCallbackActivity.setSdkResultCallBack(callBack);
        WXEntryActivity.setLoginSelectActivity(null);
    }

    @Test
    public void weChatLoginKeepsTheAccountAtTheHeadOfTenAndARefusedCodeFails() {
        List<String> history = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            history.add("old" + i + "&2");
        }
        // Ten entries of the form name&2, the 2 matching LOGINTYPE_OTHERLOGINSDK_WX. After the
        // login the list stays at ten with the new username in front, so old9 falls off and old8
        // ends up last.
        WXEntryActivity.setHisUsernameLists(history);
        Robolectric.buildActivity(WXEntryActivity.class, resp(WXEntryActivity.class, 0, "code-1", null)).setup();
        waitFor(() -> !results.isEmpty());
        String[] login = results.get(0).split(" ");
        // The user id and username are the same value, and a non-empty token came back.
        assertEquals(login[0] + " " + login[0] + " true", results.get(0));
        assertEquals(10, history.size());
        assertEquals(login[1] + "&2", history.get(0));
        assertEquals("old8&2", history.get(9));

        // Sending the same code again is refused, and the refusal text reaches onFailture.
        Robolectric.buildActivity(WXEntryActivity.class, resp(WXEntryActivity.class, 0, "code-1", null)).setup();
        waitFor(() -> results.size() == 2);
        assertEquals("failed invalid code: code-1", results.get(1));
    }

    @Test
    public void shareAndCollectionResultsReachTheCallbackFromEachCallbackActivity() {
        for (Class<? extends Activity> activity : List.of(WXEntryActivity.class, WxVivoCallbackActivity.class, WxYSDKCallbackActivity.class)) {
            // Each activity finishes after a share result. Success and failure alternate in
            // results, share before collection, once per activity.
            assertTrue(Robolectric.buildActivity(activity, resp(activity, 0, null, "share")).setup().get().isFinishing());
            Robolectric.buildActivity(activity, resp(activity, -2, null, "collection")).setup();
        }
        assertEquals(List.of("分享成功", "failed 收藏失败", "分享成功", "failed 收藏失败", "分享成功", "failed 收藏失败"), results);
        WxVivoCallbackActivity.setSdkResultCallBack(null);
        WxYSDKCallbackActivity.setSdkResultCallBack(null);
        // With no callback set, the Vivo and YSDK activities still finish on a result.
        for (Class<? extends Activity> activity : List.of(WxVivoCallbackActivity.class, WxYSDKCallbackActivity.class)) {
            assertTrue(Robolectric.buildActivity(activity, resp(activity, 0, null, "share")).setup().get().isFinishing());
        }

        results.clear();
        WxYsdkCallbackUtil util = WxYsdkCallbackUtil.getInstance();
        // Built but not started, this plain activity already holds the intent. onCreate with no
        // callback still finishes it, and onNewIntent reads the intent passed in, not the
        // activity's own.
        Activity ysdk = Robolectric.buildActivity(Activity.class, resp(Activity.class, 0, null, "collection")).get();
        util.setSdkResultCallBack(null);
        util.onCreate(ysdk, null);
        assertTrue(ysdk.isFinishing());
        util.setSdkResultCallBack(callBack);
        util.onNewIntent(ysdk, resp(Activity.class, -2, null, "share"));
        util.onNewIntent(ysdk, resp(Activity.class, 0, null, "collection"));
        assertEquals(List.of("failed 分享失败", "收藏成功"), results);
    }
}
