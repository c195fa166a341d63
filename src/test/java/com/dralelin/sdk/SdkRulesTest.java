/*
 * Tests the SDK's rules without the game or the gate. setUp swaps HttpClient's singleton for
 * CannedHttp by reflection, gives DralelinSdk a plain activity, app id 10086 and app key K, and
 * collects callbacks through GameDevice.results. login calls requestLogin with a fixed uid, token
 * and channel type and one canned body, so each assertion ties a gate answer to the result lines
 * the game receives. The other tests call the plugin manager, the channel meta-data reader, the
 * pay checks and the role and pay value classes directly.
 */
package com.dralelin.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.dralelin.app.GameDevice;
import com.dralelin.sdk.base.AimiLoginResult;
import com.dralelin.sdk.base.AimiPayParams;
import com.dralelin.sdk.base.AimiRoleData;
import com.dralelin.sdk.base.AimiSDKVersionInfo;
import com.dralelin.sdk.http.HttpCallback;
import com.dralelin.sdk.http.HttpClient;
import com.dralelin.sdk.utils.AimiSDKConfigData;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The SDK's rules: the request signature, the login answers, the plugin table, the
 * channel info, the pay checks and the role and pay values.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkRulesTest {

    @Rule
    public final TestRule device = GameDevice.fresh();

    /**
     * Answers each request with the given body, or fails it when the body is null; keeps what was sent.
     */
    static class CannedHttp extends HttpClient {
        String body;
        /**
         * Headers of the last request, read by the signature test.
         */
        Map<String, String> headers;

        @Override
        public void request(String url, Map<String, String> params, Map<String, String> headers, HttpCallback callback) {
            // Answers on the calling thread before request returns; login still idles the looper
            // for whatever the SDK posts.
            this.headers = headers;
            if (body == null) {
                callback.onFail();
            } else {
                callback.onSuccess(body);
            }
        }
    }

    private final CannedHttp http = new CannedHttp();
    private Activity activity;
    private List<String> results;

    @Before
    public void setUp() throws Exception {
        // The private static field instance is replaced so the SDK's requests reach CannedHttp
        // instead of the network.
        Field instance = HttpClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, http);
        // The activity is created but not set up; it only serves as the SDK's activity and later
        // as the plugin manager's context.
        activity = Robolectric.buildActivity(Activity.class).get();
        DralelinSdk.getInstance().activity = activity;
        DralelinSdk.getInstance().sdkVersionInfo = new AimiSDKVersionInfo("10086", "http://gate.test");
        DralelinSdk.getInstance().sdkVersionInfo.appkey = "K";
        results = GameDevice.results();
    }

    /**
     * Returns a copy, so the next call's clear does not empty results already returned.
     */
    private List<String> login(String body, String type) {
        http.body = body;
        results.clear();
        Map<String, String> params = new HashMap<>();
        params.put("uid", "u1");
        params.put("token", "T");
        params.put("channelType", "0");
        AimiSdkRequests.getInstance().requestLogin(params, activity, type);
        shadowOf(Looper.getMainLooper()).idle();
        return new ArrayList<>(results);
    }

    @Test
    public void signatureIsMd5OfSortedPairsWithoutLastAmpersandThenAppkeyInLowerCase() throws Exception {
        login("{\"code\":0,\"url\":\"//g\"}", "login");

        // Worked case: the pairs sorted by key give channelType=0&token=T&uid=u1 without a
        // trailing ampersand, then K is appended; the MD5 of that, written as 32 lowercase hex
        // digits, must equal the signature header.
        byte[] md5 = MessageDigest.getInstance("MD5").digest("channelType=0&token=T&uid=u1K".getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), http.headers.get("signature"));
        assertEquals("10086", http.headers.get("appid"));
    }

    @Test
    public void loginAnswersReachTheGameByType() {
        String data = "{\"code\":0,\"data\":{\"appid\":\"10086\",\"uid\":\"u9\",\"username\":\"al\",\"token\":\"T\","
                + "\"channel_id\":\"1001\",\"channel_name\":\"q\"}}";
        // A url answer gives the game the url and an empty uid; a data answer gives an empty url
        // and the uid, and it also stores the login result.
        assertEquals(List.of("result 4 登录成功", "login //g/x "), login("{\"code\":0,\"url\":\"//g/x\"}", "login"));
        assertEquals(List.of("result 4 登录成功", "login  u9"), login(data, "login"));
        assertEquals("u9", DralelinSdk.getInstance().getLoginResult().getUid());
        // On failure a msg becomes error=msg, a code without msg or a body that is not JSON gives
        // -1, and a failed request gives -2.
        assertEquals(List.of("result 5 登录失败 error=bad"), login("{\"code\":1,\"msg\":\"bad\"}", "login"));
        assertEquals(List.of("result 5 登录失败 出错啦 请联系管理员 -1"), login("{\"code\":1}", "login"));
        assertEquals(List.of("result 5 登录失败 出错啦 请联系管理员 -1"), login("<html>", "login"));
        assertEquals(List.of("result 5 登录请求失败  请联系管理员 -2"), login(null, "login"));

        // For switch_login the result carries only the uid, empty after a url answer, and failures
        // carry null; a body that is not JSON and a failed request each get their own message,
        // while both code-1 answers share one.
        assertEquals(List.of("switch 27 切换账号重新登录成功 "), login("{\"code\":0,\"url\":\"//g/x\"}", "switch_login"));
        assertEquals(List.of("switch 27 切换账号重新登录成功 u9"), login(data, "switch_login"));
        assertEquals(List.of("switch 29 切换账号重新登录失败 null"), login("{\"code\":1,\"msg\":\"bad\"}", "switch_login"));
        assertEquals(List.of("switch 29 切换账号重新登录失败 null"), login("{\"code\":1}", "switch_login"));
        assertEquals(List.of("switch 29 切换账号重新登录出错 null"), login("<html>", "switch_login"));
        assertEquals(List.of("switch 29 切换账号重新登录请求失败 null"), login(null, "switch_login"));
    }

    @Test
    public void pluginTableComesFromTheConfigAndBadPluginsGiveNull() {
        AimiPluginManager plugins = AimiPluginManager.getInstance();
        // Types 1 and 2 come from the config as the QUICK account and pay classes; type 3 is not
        // configured.
        assertEquals(QUICKAccount.class.getName(), plugins.getPluginClassName(1));
        assertEquals(QUICKPay.class.getName(), plugins.getPluginClassName(2));
        assertNull("not configured", plugins.createPlugin(3));
        // Type 2 gives null while the manager's context is the Application and QUICKPay once it is
        // an Activity, so pay plugins need an Activity to be built.
        assertNull("built from the Application", plugins.createPlugin(2));

        plugins.context = activity;
        assertTrue(plugins.createPlugin(2) instanceof QUICKPay);
        // An unknown class and a class without an Activity constructor both give null, while type
        // 3 is built with no argument.
        plugins.pluginClassMap.put(4, "com.dralelin.sdk.NoSuchPlugin");
        assertNull(plugins.createPlugin(4));
        plugins.pluginClassMap.put(5, "java.lang.Object");
        assertNull("no Activity constructor", plugins.createPlugin(5));
        plugins.pluginClassMap.put(3, "java.util.ArrayList");
        assertTrue("type 3 takes no argument", plugins.createPlugin(3) instanceof ArrayList);
    }

    @Test
    public void channelInfoNeedsBothMetaData() {
        Application app = RuntimeEnvironment.getApplication();
        AimiSDKConfigData config = AimiPluginManager.getInstance().fillChannelInfo(app, new AimiSDKConfigData(new HashMap<>()));
        assertEquals("1001", config.getString("channelid"));
        assertEquals("quicksdk", config.getString("channelname"));

        // Removing only dralelin_channelname also leaves channelid unset and shows a toast, so
        // both meta-data entries are needed.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.remove("dralelin_channelname");
        config = AimiPluginManager.getInstance().fillChannelInfo(app, new AimiSDKConfigData(new HashMap<>()));
        assertFalse(config.contains("channelid"));
        assertEquals("channelID或者 channelName 不能为空 请检查！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payChecksFailWithCode11AndRepeatsWithin3sAreDropped() throws Exception {
        // lastPayTime is reset to 0 before each case so the first pay never counts as a repeat,
        // and the second pay, within 3 seconds, must add nothing.
        Field lastPayTime = AimiSdkPay.class.getDeclaredField("lastPayTime");
        lastPayTime.setAccessible(true);
        // The first case has a valid amount but no login; the login set at the end of the loop
        // lets the later cases reach the empty, non-numeric and zero amount checks.
        String[][] cases = {{"6", "用户必须登陆才能支付"}, {"", "支付金额不能为空"}, {"abc", "支付金额必须为数字"}, {"0", "支付金额必须大于0"}};
        for (String[] c : cases) {
            results.clear();
            AimiPayParams params = new AimiPayParams();
            params.setAmount(c[0]);
            lastPayTime.set(AimiSdkPay.getInstance(), 0L);
            AimiSdkPay.getInstance().pay(params);
            AimiSdkPay.getInstance().pay(params);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of("pay 11 " + c[1]), results);
            DralelinSdk.getInstance().loginResult = new AimiLoginResult("10086", "u1", "al", "1001", "q", "T");
        }
    }

    @Test
    public void emptyZsAndBadCountReadAsZero() {
        AimiRoleData role = new AimiRoleData();
        // getZs reads both an unset and an empty value as "0".
        assertEquals("0", role.getZs());
        role.setZs("");
        assertEquals("0", role.getZs());
        role.setZs("7");
        assertEquals("7", role.getZs());

        AimiPayParams params = new AimiPayParams();
        assertEquals(0, params.getCount());
        params.setCount(3);
        assertEquals(3, params.getCount());
        // The count is stored as a string in the data map, so a non-numeric entry there reads back
        // as 0, like an unset count.
        params.getDataMap().put(AimiPayParams.COUNT, "x");
        assertEquals(0, params.getCount());
    }
}
