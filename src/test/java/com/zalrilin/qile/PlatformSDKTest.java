/*
 * Drives GameActivity's platform methods the way the native game calls them, each wrapped in
 * asGame, and checks the outcome in three places: the activity's login getters, the native
 * callbacks recorded in ShadowJniHelper.calls, and Logcat lines that Robolectric's ShadowLog
 * captures under the PlatformSDK, AbsPlatformSDK, SdkHandler and HandMutilSDK tags. Tests that
 * need a signed-in user start from login(). The recharge tests set and read the static
 * MiCommplatform.payCode and lastBuyInfo, and the failed-login test points SdkUrls.BASE_URL
 * elsewhere.
 */
package com.zalrilin.qile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.meltavio.mutisdk.library.game.SdkUrls;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.zalrilin.qile.activity.GameActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** The SDK calls as the C++ game makes them on GameActivity. */
public class PlatformSDKTest extends GameTestBase {
    /**
     * Role data as the game sends it. The tests expect its serverId 3 to come back as zoneId=3 in
     * role reports and as the leading 3_ of a paid order id. Its isCreateRole true adds a
     * createRole report ahead of enterServer.
     */
    private static final String ROLE = "{\"serverId\":\"3\",\"serverName\":\"S3\",\"roleId\":\"r1\",\"roleName\":\"Hero\","
            + "\"roleLevel\":\"5\",\"roleVip\":\"1\",\"roleCreateTime\":\"1700000000\",\"isCreateRole\":true}";

    /**
     * Starts the activity up to the engine, asks for a login on the game's side, and returns once
     * userSDK() turns true, so callers can read the open id and token at once.
     */
    private GameActivity login() {
        GameActivity activity = launchToEngine();
        asGame(activity, () -> activity.PlatformLogin(false));
        waitFor(activity::userSDK);
        return activity;
    }

    /**
     * Gives the role reports in the order they were logged. Each call rereads the whole log, so a
     * later call still holds the earlier reports and indexes keep counting from the first.
     */
    private static List<String> submitted() {
        return ShadowLog.getLogsForTag("SdkHandler").stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith("submitRoleInfo")).collect(Collectors.toList());
    }

    @Test
    public void loginVerifiedByTheServerTellsTheGameItsOpenIdAndToken() {
        GameActivity activity = login();
        String openid = activity.getOpenID();
        assertTrue(openid.startsWith("10086_"));
        assertFalse(activity.getToken().isEmpty());
        assertFalse(activity.getTimeStamp().isEmpty());
        waitFor(() -> ShadowJniHelper.calls.contains("login " + openid + " " + activity.getToken()));
    }

    @Test
    public void failedVerifyLeavesTheLoginEmpty() {
        GameActivity activity = launchToEngine();
        // Pointing the base URL at the /down path of the test server makes verification fail, so
        // the test expects the failure line and empty login values.
        SdkUrls.BASE_URL = url + "/down";
        asGame(activity, () -> activity.PlatformLogin(false));
        waitFor(() -> logged("PlatformSDK", "登录失败"));
        assertEquals("", activity.getOpenID());
        assertEquals("", activity.getToken());
        assertFalse(activity.userSDK());
    }

    @Test
    public void roleReportsSubmitTheGamesValues() {
        GameActivity activity = launchToEngine();
        asGame(activity, () -> activity.PlatformLoginServer(ROLE));
        List<String> reports = submitted();
        assertEquals(2, reports.size());
        assertTrue(reports.get(0).contains("type=createRole"));
        assertTrue(reports.get(1).contains("type=enterServer"));
        assertTrue(reports.get(1).contains("zoneId=3") && reports.get(1).contains("roleName=Hero") && reports.get(1).contains("roleLevel=5"));
        // The name change is not checked on its own. The test expects the next report, the
        // level-up at index 2, to carry both the new level 6 and the new name Hero2.
        asGame(activity, () -> activity.PlatformUpdateNickName(7, "Hero2"));
        asGame(activity, () -> activity.PlatformLevelUp(6));
        String levelUp = submitted().get(2);
        assertTrue(levelUp.contains("type=levelUp") && levelUp.contains("roleLevel=6") && levelUp.contains("roleName=Hero2"));
    }

    @Test
    public void rechargePaysTheServerOrderThroughMiPayAndOnlyAPaidAnswerPays() {
        GameActivity activity = login();
        asGame(activity, () -> activity.PlatformLoginServer(ROLE));
        asGame(activity, () -> activity.rechargeFixedGem("{\"storePrice\":\"6\"}"));
        // With payCode as the test starts, the pay step fails, yet the order already reached
        // MiCommplatform: a 32-character order id and the amount 6 taken from storePrice, with no
        // pay callback to the game.
        waitFor(() -> logged("PlatformSDK", "充值失败"));
        String changeId = MiCommplatform.lastBuyInfo.getCpOrderId();
        assertEquals(32, changeId.length());
        assertEquals(6, MiCommplatform.lastBuyInfo.getAmount());
        assertFalse(ShadowJniHelper.calls.stream().anyMatch(call -> call.startsWith("pay")));

        // With payCode 0 the test expects the game's pay callback, whose order id starts with
        // server id 3 and the open id. It also expects a new order id, so each recharge asks for a
        // fresh order.
        MiCommplatform.payCode = 0;
        asGame(activity, () -> activity.rechargeFixedGem("{\"storePrice\":\"6\"}"));
        waitFor(() -> ShadowJniHelper.calls.stream().anyMatch(call -> call.startsWith("pay 3_" + activity.getOpenID() + "_14_")));
        assertFalse(changeId.equals(MiCommplatform.lastBuyInfo.getCpOrderId()));

        asGame(activity, () -> activity.PlatformRechargeResult(true, changeId));
        asGame(activity, () -> activity.rechargeResultCallback(6, changeId, 60));
        assertTrue(logged("AbsPlatformSDK", "rechargeResult isSuccess = true ,orderId = " + changeId));
        assertTrue(logged("AbsPlatformSDK", "rechargeResult money = 6 ,orderId = " + changeId + " ,gem = 60"));
    }

    @Test
    public void orderRefusedByTheServerFailsWithoutPaying() {
        GameActivity activity = launchToEngine();
        asGame(activity, () -> activity.PlatformLoginServer(ROLE));
        MiCommplatform.payCode = 0;
        asGame(activity, () -> activity.rechargeFixedGem("{\"storePrice\":\"6\"}"));
        waitFor(() -> logged("PlatformSDK", "充值失败"));
        assertNull(MiCommplatform.lastBuyInfo);
    }

    @Test
    public void changeAccountAndClearEmptyTheLoginValues() {
        GameActivity activity = login();
        asGame(activity, () -> activity.changeAccount());
        assertEquals("", activity.getOpenID());
        assertFalse(activity.userSDK());
        waitFor(() -> ShadowJniHelper.calls.contains("returnLogin"));

        asGame(activity, () -> activity.PlatformLogin(false));
        waitFor(activity::userSDK);
        asGame(activity, () -> activity.clearPlatformLoginInfo());
        assertEquals("", activity.getToken());
        assertEquals("", activity.getTimeStamp());
    }

    @Test
    public void exitDialogAnsweringStayKeepsTheGameAndPlainExitFinishes() {
        GameActivity activity = launchToEngine();
        // A one-element array, because the lambda given to asGame cannot assign a local variable.
        // True means the platform showed its own exit dialog.
        boolean[] platformExit = new boolean[1];
        asGame(activity, () -> platformExit[0] = activity.showExitGameAlert());
        assertTrue(platformExit[0]);
        assertTrue(logged("HandMutilSDK", "showExitDialog"));
        assertFalse(activity.isFinishing());
        asGame(activity, () -> activity.PlatformExitGame());
        assertTrue(activity.isFinishing());
    }
}
