/*
 * Runs the SDK's pay, role report and role sign against the local GateServer. Before each test the
 * game signs in and the gate's request log is cleared, so gateGot sees only requests the test
 * itself caused. Answers arrive after the call returns, so assertions follow GameDevice.waitFor.
 * Two tests set a wrong app key to make the gate refuse, and check the failure results.
 */
package com.dralelin.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dralelin.app.GameDevice;
import com.dralelin.app.MainActivity;
import com.dralelin.sdk.base.AimiLoginResult;
import com.dralelin.sdk.base.AimiPayParams;
import com.dralelin.sdk.base.AimiRoleData;
import com.dralelin.sdk.utils.AimiDateChecker;
import com.quicksdk.Payment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import gate.GateServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The SDK's defaults against the gate stand-in: ordered pay, role reports and role sign.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkDefaultsTest {

    @Rule
    public final TestRule device = GameDevice.fresh();

    private MainActivity activity;
    private GateServer gate;

    @Before
    public void signIn() throws Exception {
        // The gate is fetched before the game starts so sign-in reaches it; the log is then
        // cleared of those sign-in requests.
        gate = GameDevice.gate();
        activity = GameDevice.startGame().get();
        gate.requests.clear();
    }

    /**
     * Logged requests begin with the path and a space, so matching on path plus space keeps a
     * longer path with the same prefix from counting; an empty part matches any request to the
     * path. The lock keeps the gate from appending while the stream reads.
     */
    private boolean gateGot(String path, String part) {
        synchronized (gate.requests) {
            return gate.requests.stream().anyMatch(r -> r.startsWith(path + " ") && r.contains(part));
        }
    }

    /**
     * A role with every field filled; only the type differs between tests.
     */
    private static AimiRoleData role(String type) {
        AimiRoleData role = new AimiRoleData();
        role.setRoleType(type);
        role.setRoleId("r1");
        role.setRoleName("Hero");
        role.setServerId("s1");
        role.setServerName("S1");
        role.setLevel("3");
        role.setSex("1");
        role.setRoleCreateTime("1700000000");
        return role;
    }

    @Test
    public void orderedPayHandsTheGatesOrderToThePayPlugin() {
        List<String> results = GameDevice.results();
        AimiPayParams params = new AimiPayParams();
        params.setOrderid("cp-1");
        params.setAmount("6");
        params.setProductname("60 gems");

        // Pay places an order at the gate with the amount, replaces the caller's order id with the
        // gate's, fills sign and timestamp, and hands that id to the channel's Payment. The only
        // result is still pay code 11, so the test checks the hand-off, not a successful charge.
        AimiSdkPay.getInstance().pay(params);
        GameDevice.waitFor(() -> !results.isEmpty());
        assertTrue(gateGot("/Mtapp/placeOrderV1", "amount=6"));
        assertNotEquals("cp-1", params.getOrderid());
        assertEquals(params.getOrderid(), Payment.getInstance().lastOrder.getCpOrderID());
        assertFalse(params.getSign().isEmpty());
        assertFalse(params.getTimestamp().isEmpty());
        assertEquals(List.of("pay 11 支付失败"), results);
    }

    @Test
    public void refusedOrderReportsPayFailure() {
        List<String> results = GameDevice.results();
        // A wrong app key makes the gate refuse the order, so nothing reaches Payment.
        DralelinSdk.getInstance().getSDKVersionInfo().appkey = "not-the-key";
        AimiPayParams params = new AimiPayParams();
        params.setAmount("6");

        AimiSdkPay.getInstance().pay(params);
        GameDevice.waitFor(() -> !results.isEmpty());
        assertEquals(List.of("pay 11 下单获取失败"), results);
        assertEquals(null, Payment.getInstance().lastOrder);
    }

    @Test
    public void roleReportGoesToTheGateAndAgainOnANewDay() {
        AimiSdkAccount.getInstance().submitData(role("1"), activity);
        GameDevice.waitFor(() -> true);
        // After the URL login the SDK has no uid, so no role report is sent.
        assertFalse("no uid after a url login", gateGot("/Mtapp/reportRole", ""));

        // A full login result gives the SDK uid u1; the next report then carries type 1 and that
        // uid.
        DralelinSdk.getInstance().setLoginResult(new AimiLoginResult("10086", "u1", "alice", "1001", "quicksdk", "tok"));
        AimiSdkAccount.getInstance().submitData(role("1"), activity);
        GameDevice.waitFor(() -> gateGot("/Mtapp/reportRole", "type=1"));
        assertTrue(gateGot("/Mtapp/reportRole", "uid=u1"));

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Saving yesterday as the last date and advancing the looper a minute lets the SDK's date
        // check see a new day and send a report of type 2.
        AimiDateChecker.getInstance().saveDate(yesterday);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        GameDevice.waitFor(() -> gateGot("/Mtapp/reportRole", "type=2"));
    }

    @Test
    public void roleSignComesFromTheGate() {
        List<String> results = new ArrayList<>();
        DralelinSdk.getInstance().setRoleSubmitSignListener((code, data) -> results.add(code + " " + data.getSign()));
        AimiRoleData role = role("2");
        Map<String, String> params = Map.of("role_id", "r1", "server_id", "s1");

        AimiSdkAccount.getInstance().getSubmitRoleSign(params, activity, role);
        GameDevice.waitFor(() -> results.size() == 1);
        // Success gives code 31 with a 32-digit hex sign; after the app key is spoiled, the same
        // call gives code 32.
        assertTrue(results.get(0), results.get(0).matches("31 [0-9a-f]{32}"));

        DralelinSdk.getInstance().getSDKVersionInfo().appkey = "not-the-key";
        AimiSdkAccount.getInstance().getSubmitRoleSign(params, activity, role);
        GameDevice.waitFor(() -> results.size() == 2);
        assertTrue(results.get(1).startsWith("32 "));
    }
}
