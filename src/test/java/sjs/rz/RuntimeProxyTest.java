/*
 * Drives RuntimeProxy as the engine would, through MainActivity.mProxy. It checks the effects on
 * callbacks, on log lines under the PoolSDK tag and the ad SDK's tag, and on printed output. Each
 * test builds a fresh activity and so a fresh proxy; most call init first, since login, payment,
 * logout, exit and ads are checked after it.
 */
package sjs.rz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.webkit.ValueCallback;

import com.sybevio.app.sdk.framework.PoolSdkHelper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import eldetia.game.IMarket.IPluginRuntimeProxy;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The game's calls as the engine makes them, on MainActivity.mProxy, through the channel and ad SDKs. */
@RunWith(RobolectricTestRunner.class)
public class RuntimeProxyTest {
    private static final String RECHARGE = "{\"price\":\"6\",\"serverId\":3,\"serverName\":\"S3\",\"roleId\":7,"
            + "\"roleName\":\"Ayla\",\"roleLevel\":12,\"productId\":\"gem\",\"productName\":\"Gems\","
            + "\"productDesc\":\"60 gems\",\"extend\":\"x\"}";
    /**
     * Role data with every key submitData requires; the submit test drops power to show that a
     * missing key blocks it.
     */
    private static final String ROLE = "{\"roleId\":7,\"level\":12,\"sex\":1,\"roleName\":\"Ayla\",\"serverId\":3,"
            + "\"serverName\":\"S3\",\"createTime\":1765900000,\"vipLevel\":2,\"power\":4200,\"dataType\":2}";

    private ActivityController<MainActivity> controller;
    private IPluginRuntimeProxy proxy;
    private final List<JSONObject> got = new ArrayList<>();
    /**
     * Every answer is appended to got, so tests check order and count; a null entry is an answer
     * without data.
     */
    private final ValueCallback<JSONObject> callback = got::add;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        proxy = MainActivity.mProxy;
    }

    @After
    public void unpaid() {
        // The billing switch is static in PoolSdkHelper, so leaving it on would make later tests'
        // payments succeed.
        PoolSdkHelper.setBillingPays(false);
    }

    /**
     * init answers into its own list, so its reply never lands in got and shifts the indexes the
     * tests read.
     */
    private List<JSONObject> init() {
        List<JSONObject> answer = new ArrayList<>();
        proxy.init("{}", answer::add);
        return answer;
    }

    private List<String> sdkLogs(String prefix) {
        return ShadowLog.getLogsForTag("PoolSDK").stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith(prefix)).collect(Collectors.toList());
    }

    @Test
    public void initAnswersStatusOneAndOpensChannelCenter() throws Exception {
        assertEquals("{\"status\":1}", init().get(0).toString());
        assertEquals(1, sdkLogs("openChannelCenter").size());
    }

    @Test
    public void loginFailsBeforeInitThenGivesGuestWithSignedTimestamp() throws Exception {
        // Clearing the helper's static activity makes login run as if before init, and it then
        // answers null.
        Field activity = PoolSdkHelper.class.getDeclaredField("sActivity");
        activity.setAccessible(true);
        activity.set(null, null);
        proxy.login("{}", callback);
        assertEquals(1, got.size());
        assertNull(got.get(0));

        init();
        proxy.login("{}", callback);
        JSONObject user = got.get(1);
        assertEquals(user.getString("openId"), user.getString("uid"));
        assertFalse(user.getString("openId").isEmpty());
        // timestamp is in seconds, so it must be within a minute of now.
        assertTrue(Math.abs(Long.parseLong(user.getString("timestamp")) - System.currentTimeMillis() / 1000) < 60);
        assertEquals(32, user.getString("serverSign").length());
        // A later login returns the same openId, so the guest id persists.
        proxy.login("{}", callback);
        assertEquals(user.getString("openId"), got.get(2).getString("openId"));
    }

    @Test
    public void rechargeReportsOrdersOnlyWhenPaid() throws Exception {
        init();
        proxy.recharge(RECHARGE, callback);
        // Unpaid billing starts one pay but reports no paymentSuccess.
        assertEquals(1, sdkLogs("pay ").size());
        assertTrue(sdkLogs("paymentSuccess").isEmpty());

        PoolSdkHelper.setBillingPays(true);
        // A non-numeric roleId and a missing extend key are rejected before paying, so the count
        // of pay lines stays at one.
        proxy.recharge(RECHARGE.replace("\"roleId\":7", "\"roleId\":\"seven\""), callback);
        proxy.recharge(RECHARGE.replace("\"extend\":\"x\"", "\"other\":\"x\""), callback);
        assertEquals(1, sdkLogs("pay ").size());

        proxy.recharge(RECHARGE, callback);
        // paySuccess logs a JSON array of orders; paymentSuccess must report the first one's
        // orderId.
        String paid = sdkLogs("paySuccess:").get(0).substring("paySuccess:".length());
        String orderId = new JSONArray(paid).getJSONObject(0).getString("orderId");
        assertEquals("paymentSuccess " + orderId, sdkLogs("paymentSuccess").get(0));
        assertTrue(got.isEmpty());
    }

    @Test
    public void logoutAnswersNullAndTellsTheGlobalCallback() throws Exception {
        init();
        List<JSONObject> global = new ArrayList<>();
        // The global listener is separate from the per-call callbacks; logout tells it apiType 1
        // and answers null on its own callback.
        proxy.globalCallBack("{}", global::add);
        proxy.logout("{}", callback);
        assertEquals(1, got.size());
        assertNull(got.get(0));
        assertEquals(1, global.get(0).getInt("apiType"));
    }

    @Test
    public void exitGameAnswersOnlyOnConfirm() {
        init();
        proxy.exitGame("{}", callback);
        // Cancelling closes the dialog without an answer; only the confirm below answers, once,
        // with null.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(got.isEmpty());

        proxy.exitGame("{}", callback);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        assertNull(got.get(0));
    }

    @Test
    public void submitDataReachesRoleSuccessUnlessAKeyIsMissing() {
        init();
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The role-data success message goes to System.out, so output is captured and restored in
        // finally even when an assertion fails.
        System.setOut(new PrintStream(printed, true));
        try {
            proxy.submitData(ROLE.replace("\"power\":4200,", ""), callback);
            assertTrue(sdkLogs("submitRoleData").isEmpty());
            proxy.submitData(ROLE, callback);
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("提交角色数据成功"));
        assertTrue(printed.toString().contains("roleName=Ayla"));
    }

    @Test
    public void adWatchRewardsAfterInit() throws Exception {
        init();
        proxy.adWatch("{}", callback);
        // A fully played ad answers code 1401; the failures below answer -1401.
        assertEquals(1401, got.get(0).getInt("code"));
    }

    @Test
    public void adWatchWithoutCodeIdOrBeforeAdSdkInitFails() throws Exception {
        init();
        // The first entry of the helper's plugin list is the ad plugin whose codeId and ttAdNative
        // are altered.
        Field plugins = PoolSdkHelper.class.getDeclaredField("sPlugins");
        plugins.setAccessible(true);
        Object csj = ((List<?>) plugins.get(null)).get(0);
        Field codeId = csj.getClass().getDeclaredField("codeId");
        codeId.setAccessible(true);
        codeId.set(csj, "");
        proxy.adWatch("{}", callback);
        assertEquals(-1401, got.get(0).getInt("code"));

        Field adNative = csj.getClass().getDeclaredField("ttAdNative");
        adNative.setAccessible(true);
        // With no ad native object, as before the ad SDK's init, adWatch also answers -1401.
        adNative.set(csj, null);
        proxy.adWatch("{}", callback);
        assertEquals(-1401, got.get(1).getInt("code"));
    }

    @Test
    public void appTrackerHearsBackgroundAndStart() {
        init();
        controller.pause().stop();
        controller.restart().resume();
        List<String> heard = ShadowLog.getLogsForTag("TTAdSdk").stream().map(log -> log.msg)
                .filter(msg -> !msg.contains("reward video")).collect(Collectors.toList());
        // The activity had already started when init registered the tracker, so it hears
        // foreground at init, then background on stop and foreground on restart.
        assertEquals(List.of("app came to the foreground", "app went to the background", "app came to the foreground"), heard);
    }
}
