/*
 * Drives MainActivity under Robolectric through the page's androidObject bridge. It checks what
 * reaches the channel's Payment and User objects, the results the game listener receives, the
 * device values the bridge reports, and how deep links, external URLs and JavaScript alerts are
 * handled. Each test opens the game with GameDevice.startGame, which waits until an https page is
 * loaded. GameDevice.waitFor(() -> true) runs a single pass of the main looper so that work the
 * bridge posted is done before the assertions.
 */
package com.dralelin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.webkit.JsResult;

import com.dralelin.sdk.AimiSdkAccount;
import com.dralelin.sdk.base.AimiRoleData;
import com.quicksdk.Payment;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The game page's androidObject bridge, deep links and alerts.
 */
@RunWith(RobolectricTestRunner.class)
public class GamePageTest {

    /**
     * One pay request shaped as the page sends it, with orderInfo and roleInfo; the assertions
     * read amount 6, count 60, productName and roleName back from the channel's last order.
     */
    private static final String ORDER = "{\"orderInfo\":{\"orderid\":\"cp-1\",\"amount\":6,\"count\":60,\"gameCount\":60,\"radio\":10,"
            + "\"productid\":\"gem60\",\"productName\":\"60 gems\",\"productDesc\":\"gems\",\"currencyName\":\"CNY\",\"remarks\":\"r\","
            + "\"payToken\":\"tok\",\"timestamp\":\"1700000000\"},\"roleInfo\":{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"serverId\":\"s1\","
            + "\"serverName\":\"S1\",\"vip\":\"1\",\"level\":\"3\",\"balance\":\"10\",\"partyName\":\"\",\"roleCreateTime\":\"1700000000\"}}";

    /**
     * Gives each test a new HttpClient and clears the SDK and channel singletons afterwards, so no
     * state carries over between tests.
     */
    @Rule
    public final TestRule device = GameDevice.fresh();

    /**
     * Builds a role report with the given roleType and roleGender; every other field is fixed,
     * including level 4 and role id r1.
     */
    static String role(String type, String gender) {
        return "{\"roleType\":\"" + type + "\",\"roleCreateTime\":\"1700000000\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"serverId\":\"s1\","
                + "\"serverName\":\"S1\",\"level\":\"4\",\"zs\":\"\",\"vip\":\"1\",\"power\":\"900\",\"job\":\"mage\",\"jobId\":\"2\","
                + "\"roleGender\":\"" + gender + "\",\"balance\":\"10\",\"partyId\":\"p1\",\"partyName\":\"Guild\",\"friendlist\":\"\","
                + "\"partyRoleId\":\"\",\"partyRoleName\":\"\"}";
    }

    @Test
    public void channelPayReachesTheChannelAndReportsItsResult() throws Exception {
        MainActivity activity = GameDevice.startGame().get();
        // Results are recorded only from here on, so nothing produced during start-up is included.
        List<String> results = GameDevice.results();

        // Two back-to-back calls while the channel reports unpaid are expected to yield exactly
        // one failure result, code 11.
        GameDevice.bridge(activity).channelPay(ORDER);
        GameDevice.bridge(activity).channelPay(ORDER);
        GameDevice.waitFor(() -> true);
        assertEquals(List.of("pay 11 支付失败"), results);
        // Amount 6 arrives as 6.0 on the channel order, and count 60 passes through unchanged.
        assertEquals(6.0, Payment.getInstance().lastOrder.getAmount(), 0);
        assertEquals("60 gems", Payment.getInstance().lastOrder.getGoodsName());
        assertEquals(60, Payment.getInstance().lastOrder.getCount());
        assertEquals("Hero", Payment.getInstance().lastRoleInfo.getGameRoleName());

        Payment.getInstance().setPaid(true);
        // Waits three seconds before paying again; that attempt is expected to report success with
        // code 10.
        Thread.sleep(3000);
        GameDevice.bridge(activity).channelPay(ORDER);
        GameDevice.waitFor(() -> true);
        assertEquals(List.of("pay 11 支付失败", "pay 10 支付成功"), results);
    }

    @Test
    public void reportRoleInfoReachesTheChannelRole() throws Exception {
        MainActivity activity = GameDevice.startGame().get();

        GameDevice.bridge(activity).reportRoleInfo(role("1", "2"));
        GameDevice.waitFor(() -> true);
        GameRoleInfo info = User.getInstance().lastRoleInfo;
        assertEquals("r1", info.getGameRoleID());
        assertEquals("S1", info.getServerName());
        assertEquals("4", info.getGameUserLevel());
        // roleType 1 is expected to mark the report as a role creation.
        assertTrue(User.getInstance().lastRoleCreate);

        // A role built in Java without a create time still reaches the channel, through
        // AimiSdkAccount.submitData rather than the bridge.
        AimiRoleData noCreateTime = new AimiRoleData();
        noCreateTime.setRoleType("2");
        noCreateTime.setRoleId("r2");
        noCreateTime.setSex("1");
        AimiSdkAccount.getInstance().submitData(noCreateTime, activity);
        GameDevice.waitFor(() -> true);
        assertEquals("r2", User.getInstance().lastRoleInfo.getGameRoleID());
    }

    @Test
    public void roleTypeAndSexDecideTheChannelReport() throws Exception {
        MainActivity activity = GameDevice.startGame().get();
        // Each case holds roleType, roleGender, the expected creation flag and the expected gender
        // text: types 2 and 3 are plain updates, and genders 1, 2 and 0 map to the male, female
        // and unknown texts.
        String[][] cases = {{"1", "1", "true", "男"}, {"2", "2", "false", "女"}, {"3", "0", "false", "未知"}};
        for (String[] c : cases) {
            GameDevice.bridge(activity).reportRoleInfo(role(c[0], c[1]));
            GameDevice.waitFor(() -> true);
            assertEquals(Boolean.parseBoolean(c[2]), User.getInstance().lastRoleCreate);
            assertEquals(c[3], User.getInstance().lastRoleInfo.getGameRoleGender());
        }
        // Clearing the last role first lets assertNull prove that roleType 4 sends nothing to the
        // channel.
        User.getInstance().lastRoleInfo = null;
        GameDevice.bridge(activity).reportRoleInfo(role("4", "1"));
        GameDevice.waitFor(() -> true);
        assertNull(User.getInstance().lastRoleInfo);
    }

    @Test
    public void batteryAndSafeAreaComeFromTheDevice() throws Exception {
        ActivityController<MainActivity> controller = GameDevice.startGame();
        for (int level : new int[]{35, 80}) {
            // Each sticky broadcast replaces the last, so getBattery has to read the current one:
            // 35 of 100 gives "35", then 80 gives "80".
            RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                    .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
            assertEquals(String.valueOf(level), GameDevice.bridge(controller.get()).getBattery());
        }
        controller.windowFocusChanged(true);
        // Once the window has focus, the bridge is expected to report an inset of "0" here.
        assertEquals("0", GameDevice.bridge(controller.get()).getSafeAreaInsets());
    }

    @Test
    public void openUrlStartsAViewActivity() throws Exception {
        MainActivity activity = GameDevice.startGame().get();

        GameDevice.bridge(activity).openUrl("https://example.org/help");
        // An https URL goes to the system as an ACTION_VIEW intent that carries the same URI.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.org/help"), started.getData());

        // From here on, Robolectric throws ActivityNotFoundException for any intent that no
        // activity resolves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Calls openUrl off the main thread, as the WebView's JavaScript bridge does, then idles
        // the looper so anything it posted runs before the test checks that the activity stays
        // open.
        Thread javaBridge = new Thread(() -> GameDevice.bridge(activity).openUrl("nosuchscheme://x"));
        javaBridge.start();
        javaBridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void deepLinkLoadsOnlyTheGameOrigin() throws Exception {
        ActivityController<MainActivity> controller = GameDevice.startGame();
        String home = GameDevice.url(controller.get());
        // A custom scheme, another host and plain http on the same host and port as the accepted
        // link are all ignored, so the loaded URL stays unchanged.
        for (String ignored : new String[]{"gamelink://home.example", "https://other.example/game/", "http://localhost:18380/game/"}) {
            controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(ignored)));
            assertEquals(home, GameDevice.url(controller.get()));
        }
        // Only an https link on that host and port is loaded as given.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost:18380/game/level2")));
        assertEquals("https://localhost:18380/game/level2", GameDevice.url(controller.get()));
    }

    @Test
    public void alertShowsTipsAndOkConfirms() throws Exception {
        MainActivity activity = GameDevice.startGame().get();
        boolean[] confirmed = {false};
        // The receiver sets confirmed[0] once the alert is acknowledged.
        JsResult result = new JsResult(done -> confirmed[0] = true);

        shadowOf(GameDevice.webView(activity)).getWebChromeClient().onJsAlert(GameDevice.webView(activity), "", "hello", result);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Tips", shadowOf(dialog).getTitle());
        assertEquals("hello", shadowOf(dialog).getMessage());
        // Showing the dialog alone must not confirm the alert; only the OK click does.
        assertFalse(confirmed[0]);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirmed[0]);
    }
}
