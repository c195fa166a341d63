/*
 * Builds and sends the SDK's gateway calls for login, account switch, role sign, role report,
 * order placement and client logs, and turns each JSON reply into a DralelinSdk callback. Most
 * senders share one pattern: app and channel headers, a signature over the sorted parameters plus
 * the app key, and an asynchronous HttpClient request whose callback reads the reply's code field,
 * where 0 means success. The public wrappers call the send methods inside try/catch, so a failure
 * while building a request is reported with the same result code as a failed reply. Shared state
 * lives in DralelinSdk: version info, the current channel and the stored login result, which login
 * writes and role reporting and ordering read.
 */
package com.dralelin.sdk;

import android.app.Activity;
import android.util.Log;

import com.dralelin.sdk.base.AimiLoginResult;
import com.dralelin.sdk.base.AimiPayParams;
import com.dralelin.sdk.base.AimiPayResult;
import com.dralelin.sdk.base.AimiRoleData;
import com.dralelin.sdk.http.HttpCallback;
import com.dralelin.sdk.http.HttpClient;
import com.dralelin.sdk.utils.AimiStringUtils;
import com.dralelin.sdk.utils.CrashHandlerSetup;
import com.dralelin.sdk.utils.SignUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Singleton that builds, signs and sends SDK gateway requests, then reports each outcome through
 * the DralelinSdk result callbacks.
 */
public class AimiSdkRequests {

    public static final String TAG = "MTZXSDK";
    /**
     * Created lazily by getInstance; the class holds no other state, so every instance behaves
     * alike.
     */
    public static AimiSdkRequests instance;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static AimiSdkRequests getInstance() {
        if (instance == null) {
            instance = new AimiSdkRequests();
        }
        return instance;
    }

    public static String getSeparator() {
        return ":";
    }

    /**
     * Posts params to the fixed log endpoint with appid and channel headers but no signature. The
     * reply is ignored and a failure only goes to the crash log. Always returns null, because the
     * request completes asynchronously.
     */
    public String uploadClientLog(Map<String, String> params, final Activity activity) {
        String url = "https://log.example/Log/clientLog/content";
        HashMap<String, String> header = new HashMap<>();
        header.put("appid", DralelinSdk.getInstance().getSDKVersionInfo().appid);
        header.put("channel-id", DralelinSdk.getInstance().getCurrChannel());
        header.put("channel-name", DralelinSdk.getInstance().getCurrChannelName());

        Log.e(TAG, "requestAuth map:");
        AimiStringUtils.printMap(params);
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(String str) {

            }

            @Override
            public void onFail() {
                CrashHandlerSetup.log(TAG, "auth 接口请求失败 -2！");
            }
        };
        HttpClient.getInstance().request(url, params, header, callback);
        return null;
    }

    /**
     * type selects how the outcome is reported. "login" reports failure as onResult code 5 and
     * success as code 4. "switch_login" reports failure as onSwitchAccountResult 29 and success as
     * 27. Any other type reports nothing. An exception thrown while building or sending the
     * request is caught here and reported the same way as an error reply. Returns null, as
     * sendLoginRequest does.
     */
    public String requestLogin(Map<String, String> params, final Activity activity, final String type) {
        String result = null;
        try {
            result = sendLoginRequest(params, activity, type);
        } catch (Exception e) {
            if (type.equals("login")) {
                DralelinSdk.getInstance().onResult(5, "登录失败 出错啦 请联系管理员 -1");
            }else if (type.equals("switch_login")) {
                DralelinSdk.getInstance().onSwitchAccountResult(29, null, "切换账号重新登录出错");
            }
            Log.e(TAG, "登录报错", e);
            e.printStackTrace();
            CrashHandlerSetup.log(TAG, "auth 登录报错！" + e.toString());
        }
        return result;
    }

    /**
     * Wraps sendRoleSignRequest. A synchronous exception is only logged here, so unlike the
     * asynchronous failure paths it does not call onGetRoleSignResult with 32.
     */
    public String fetchRoleSign(Map<String, String> params, final Activity activity, final AimiRoleData data) {
        String result = null;
        try {
            result = sendRoleSignRequest(params, activity, data);
        } catch (Exception e) {
            Log.e(TAG, "上报角色报错！", e);
            CrashHandlerSetup.log(TAG, "上报角色报错！" + e.toString());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Wraps sendPlaceOrder and reports pay result code 11 if building the order throws, for
     * example when no login result is stored yet. The order fields themselves arrive later through
     * PayOrderCallback.
     */
    public String placeOrder(AimiRoleData data, final Activity activity, final AimiPayParams params, final String gateUrl, final AimiIPay pay) {
        String orderInfo = null;
        try {
            orderInfo = sendPlaceOrder(data, activity, params, gateUrl, pay);
        } catch (Exception e) {
            DralelinSdk.getInstance().onPayResult(new AimiPayResult(11, "下单获取出错 请联系管理员"));
            Log.e(TAG, "下单报错", e);
            CrashHandlerSetup.log(TAG, "下单报错！" + e.toString());
            e.printStackTrace();
        }
        return orderInfo;
    }



    /**
     * Reports role data only for role types "1" and "2"; any other type returns "" without a
     * request. It also returns "" when the stored login result or its uid, the current channel id
     * or the channel name is empty. It returns null once the request is handed to HttpClient. The
     * server's verdict is only logged and is never passed to a game callback.
     */
    public String submitRole(final AimiRoleData data, final Activity activity, String submitRoleUrl) {
        final String url = submitRoleUrl + "/Mtapp/reportRole";
        // A null role type throws here; submitRoleSafely catches it.
        if (data.getRoleType().equals("1") || data.getRoleType().equals("2")) {
            if (DralelinSdk.getInstance().getLoginResult() == null || AimiStringUtils.isEmpty(DralelinSdk.getInstance().getLoginResult().getUid())) {
                Log.e(TAG, "角色上报失败 ,uid为空");
                CrashHandlerSetup.log(TAG, "角色上报失败,uid为空");
                return "";
            } else {
                if (AimiStringUtils.isEmpty(DralelinSdk.getInstance().getCurrChannel())) {
                    Log.e(TAG, "角色上报失败,channelID为空");
                    CrashHandlerSetup.log(TAG, "角色上报失败,channelID为空");
                    return "";
                }
                if (AimiStringUtils.isEmpty(DralelinSdk.getInstance().getCurrChannelName())) {
                    Log.e(TAG, "角色上报失败,channelName为空");
                    CrashHandlerSetup.log(TAG, "角色上报失败,channelName为空");
                    return "";
                }
                HttpCallback callback = new HttpCallback() {
                    @Override
                    public void onSuccess(String str) {
                        Log.e(TAG, "submitRole:" + str);
                        try {
                            JSONObject object = new JSONObject(str);
                            int code = object.getInt("code");

                            // Only code 0 counts as success. Any other code is just logged. A
                            // reply without an integer code makes getInt throw, which the catch
                            // below logs.
                            if (code == 0) {
                                Log.e(TAG, "角色上报成功");
                                CrashHandlerSetup.log(TAG, "角色上报成功！");
                            } else {
                                Log.e(TAG, "角色上报失败");
                                CrashHandlerSetup.log(TAG, "角色上报失败！");
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "角色上报解析报错", e);
                            CrashHandlerSetup.log(TAG, "角色上报解析报错！" + e.toString());
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onFail() {
                        Log.e(TAG, "submitRole onFail");
                        CrashHandlerSetup.log(TAG, "角色上报请求失败！");
                    }
                };


                // Header map: app id, current channel id and name, plus the signature added below.
                // The body fields go into params.
                HashMap<String, String> map = new HashMap<>();
                map.put("appid", DralelinSdk.getInstance().getSDKVersionInfo().appid);
                map.put("channel-id", DralelinSdk.getInstance().getCurrChannel());
                map.put("channel-name", DralelinSdk.getInstance().getCurrChannelName());

                HashMap<String, String> params = new HashMap<>();
                params.put("app_id", DralelinSdk.getInstance().getSDKVersionInfo().appid);
                params.put("type", data.getRoleType());
                // getLoginResult() cannot be null here, because the uid check above returns early
                // in that case.
                params.put("uid", DralelinSdk.getInstance().getLoginResult().getUid());
                params.put("username", DralelinSdk.getInstance().getLoginResult().getUsername());
                // The body takes channel and channel_name from the login result, while the headers
                // take them from DralelinSdk's current channel.
                params.put("channel", DralelinSdk.getInstance().getLoginResult().getChannelid());
                params.put("channel_name", DralelinSdk.getInstance().getLoginResult().getChannelName());
                params.put("role_create_time", data.getRoleCreateTime());
                params.put("role_id", data.getRoleId());
                params.put("role_name", data.getRoleName());
                params.put("server_id", data.getServerId());
                params.put("server_name", data.getServerName());
                params.put("level", data.getLevel());
                params.put("zs", data.getZs());
                params.put("vip", data.getVip());
                params.put("power", data.getPower());
                params.put("job", data.getJob());
                params.put("sex", data.getSex());
                params.put("balance", data.getBalance());
                params.put("party_name", data.getPartyName());

                // signature over the sorted key=value pairs followed by the app key
                TreeMap<String, String> treeMap = new TreeMap<>(params);
                // TreeMap orders keys by natural String order, so "app_id" comes before "balance".
                // A null value from a getter is appended as the text "null".
                StringBuilder sb = new StringBuilder();

                Iterator<String> iterator = treeMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String keyPram = iterator.next();
                    sb.append(keyPram).append("=").append(treeMap.get(keyPram)).append("&");
                }
                // Worked example: for {type=1, uid=42} with app key K, the loop builds
                // "type=1&uid=42&", the last "&" is cut off, and K is appended to give
                // "type=1&uid=42K". params here always has 19 entries, so the substring never sees
                // an empty builder.
                String s = sb.toString().substring(0, sb.toString().length() - 1) + DralelinSdk.getInstance().getSDKVersionInfo().appkey;
                String signuature = SignUtils.sign(s);
                signuature = signuature.toLowerCase();
                // The signature travels as a header, not as a body field, so the body sent is
                // exactly the map that was signed.
                map.put("signature", signuature);

                // params becomes the body and map the headers. The callback runs later, so this
                // method returns before the report's result is known.
                HttpClient.getInstance().request(url, params, map, callback);
                return null;

            }

        } else {
            Log.e(TAG, "该类型无需上报角色");
            return "";
        }

    }

    /**
     * Catches anything submitRole throws, such as a null role type, and only logs it. It then
     * returns null, the same value as a request that was sent.
     */
    public String submitRoleSafely(final AimiRoleData data, final Activity activity, String gateWayUrl) {
        String result = null;
        try {
            result = submitRole(data, activity, gateWayUrl);
        } catch (Exception e) {
            Log.e(TAG, "上报角色报错！", e);
            CrashHandlerSetup.log(TAG, "上报角色报错！" + e.toString());
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Always returns null. On success the sign is stored on data and reported as code 31. A
     * non-zero code, a parse error or a network failure reports 32.
     */
    public final String sendRoleSignRequest(Map<String, String> params, final Activity activity, final AimiRoleData data) {
        // Unlike submitRole and sendPlaceOrder, this method takes the host from version info
        // instead of a parameter.
        String host = DralelinSdk.getInstance().getSDKVersionInfo().gateUrl;
        final String url = host + "/Mtapp/getRoleSign";
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(String str) {
                CrashHandlerSetup.log(TAG, "requestRoleSign获取成功！");
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        CrashHandlerSetup.log(TAG, "requestRoleSign结果成功！");
                        // A code-0 reply without a data object or a sign string throws into the
                        // catch, which reports 32.
                        JSONObject info = jsonObject.getJSONObject("data");
                        String sign = info.getString("sign");
                        // The sign is written into the caller's AimiRoleData before the callback
                        // runs, so the listener reads it from data.
                        data.setSign(sign);
                        DralelinSdk.getInstance().onGetRoleSignResult(31, data);
                    } else {
                        DralelinSdk.getInstance().onGetRoleSignResult(32, data);
                    }
                } catch (Exception e) {
                    DralelinSdk.getInstance().onGetRoleSignResult(32, data);
                    Log.e(TAG, "requestRoleSign报错", e);
                    CrashHandlerSetup.log(TAG, "requestRoleSign报错！" + e.toString());
                }
            }

            @Override
            public void onFail() {
                DralelinSdk.getInstance().onGetRoleSignResult(32, data);
                CrashHandlerSetup.log(TAG, "requestRoleSign 接口请求失败 -2！");
            }
        };

        HashMap<String, String> map = new HashMap<>();
        map.put("appid", DralelinSdk.getInstance().getSDKVersionInfo().appid);
        map.put("channel-id", DralelinSdk.getInstance().getCurrChannel());
        map.put("channel-name", DralelinSdk.getInstance().getCurrChannelName());
        // signature over the sorted key=value pairs followed by the app key
        TreeMap<String, String> treeMap = new TreeMap<>(params);
        // Signs the caller's params exactly as given, and the same map is sent as the body. params
        // must be non-empty, otherwise substring(0, -1) throws.
        StringBuilder sb = new StringBuilder();

        Iterator<String> iterator = treeMap.keySet().iterator();
        while (iterator.hasNext()) {
            String keyPram = iterator.next();
            sb.append(keyPram).append("=").append(treeMap.get(keyPram)).append("&");
        }
        String s = sb.toString().substring(0, sb.toString().length() - 1) + DralelinSdk.getInstance().getSDKVersionInfo().appkey;
        String signuature = SignUtils.sign(s);
        signuature = signuature.toLowerCase();
        map.put("signature", signuature);
        HttpClient.getInstance().request(url, params, map, callback);

        return null;
    }


    /**
     * Always returns null; the reply is handled asynchronously. A code-0 reply takes one of two
     * forms. With a top-level url, every identity field is passed on as "" and only url and
     * extend_info are kept. Otherwise data must hold appid, uid, username, token, channel_id and
     * channel_name, and a missing key throws into the failure branch.
     */
    public final String sendLoginRequest(Map<String, String> params, final Activity activity, final String type) {
        String host = DralelinSdk.getInstance().getSDKVersionInfo().gateUrl;
        final String url = host + "/Mtapp/login";
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(String str) {
                CrashHandlerSetup.log(TAG, "auth 登录获取成功！");
                DralelinSdk.getInstance().requestLog("auth 登录获取成功 ");
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    int code = jsonObject.getInt("code");

                    if (code == 0) {
                        CrashHandlerSetup.log(TAG, "auth 登录结果成功！");

                        if (jsonObject.has("url")) {
                            String url = jsonObject.getString("url");
                            DralelinSdk.getInstance().requestLog("auth 登录获取成功 url："+url);
                            // extend_info stays "" when data or its extend_info key is absent.
                            String extend_info = "";
                            if (jsonObject.has("data")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                if (data.has("extend_info")) {
                                    extend_info = data.getString("extend_info");
                                }
                            }


                            // In this form the stored login result is built with an empty uid,
                            // appid and token.
                            AimiSdkRequests.this.handleLoginResult(type, "", "", "", "", "", "", url, extend_info);
                        } else {
                            JSONObject data = jsonObject.getJSONObject("data");
                            String appid = data.getString("appid");
                            String uid = data.getString("uid");
                            String username = data.getString("username");
                            String token = data.getString("token");
                            String channelid = data.getString("channel_id");
                            String channelName = data.getString("channel_name");
                            String extend_info = "";
                            if (data.has("extend_info")) {
                                extend_info = data.getString("extend_info");
                            }
                            AimiSdkRequests.this.handleLoginResult(type, appid, uid, username, channelid, channelName, token, "", extend_info);

                        }

                    } else {
                        Log.e(TAG, "登录失败:" + str);
                        // For login, the server's msg is shown to the caller. A reply without msg
                        // throws into the catch, which reports code 5 with the generic text
                        // instead.
                        if (type.equals("login")) {
                            DralelinSdk.getInstance().onResult(5, "登录失败 error=" + jsonObject.getString("msg"));
                        }else if (type.equals("switch_login")) {
                            DralelinSdk.getInstance().onSwitchAccountResult(29, null, "切换账号重新登录失败");
                        }
                    }
                } catch (Exception e) {
                    // Also reached when the reply is not JSON or has no integer code.
                    if (type.equals("login")) {
                        DralelinSdk.getInstance().onResult(5, "登录失败 出错啦 请联系管理员 -1");
                    }else if (type.equals("switch_login")) {
                        DralelinSdk.getInstance().onSwitchAccountResult(29, null, "切换账号重新登录出错");
                    }
                    Log.e(TAG, "登录报错", e);
                    DralelinSdk.getInstance().requestLog("auth 登录报错 ");
                    CrashHandlerSetup.log(TAG, "auth 登录报错！" + e.toString());
                }
            }

            @Override
            public void onFail() {
                Log.e(TAG, "auth onFail");
                DralelinSdk.getInstance().requestLog("auth onFail ");
                // A network failure uses the same codes as a failed reply, with its own messages.
                if (type.equals("login")) {
                    DralelinSdk.getInstance().onResult(5, "登录请求失败  请联系管理员 -2");
                }else if (type.equals("switch_login")) {
                    DralelinSdk.getInstance().onSwitchAccountResult(29, null, "切换账号重新登录请求失败");
                }

                CrashHandlerSetup.log(TAG, "auth 接口请求失败 -2！");
            }
        };

        HashMap<String, String> map = new HashMap<>();
        map.put("appid", DralelinSdk.getInstance().getSDKVersionInfo().appid);
        map.put("channel-id", DralelinSdk.getInstance().getCurrChannel());
        map.put("channel-name", DralelinSdk.getInstance().getCurrChannelName());
        // Signature is built the same way as in the other senders; params must be non-empty.
        TreeMap<String, String> treeMap = new TreeMap<>(params);
        StringBuilder sb = new StringBuilder();

        Iterator<String> iterator = treeMap.keySet().iterator();
        while (iterator.hasNext()) {
            String keyPram = iterator.next();
            sb.append(keyPram).append("=").append(treeMap.get(keyPram)).append("&");
        }
        String s = sb.toString().substring(0, sb.toString().length() - 1) + DralelinSdk.getInstance().getSDKVersionInfo().appkey;
        String signuature = SignUtils.sign(s);
        signuature = signuature.toLowerCase();
        map.put("signature", signuature);
        DralelinSdk.getInstance().requestLog("开始请求登录 ");
        HttpClient.getInstance().request(url, params, map, callback);
        return null;
    }

    /**
     * Stores the login result on DralelinSdk for both types, because later role reports and orders
     * read it. A fresh login then fires onResult code 4 and onLoginResult, and copies the result
     * into AimiSdkAccount, in that order. A switch reports only code 27 through
     * onSwitchAccountResult. Any other type stores nothing, although the success line above is
     * still logged.
     */
    public final void handleLoginResult(String type, String appid, String uid, String username, String channelid, String channelName, String token, String url, String extend_info) {
        Log.e(TAG, "SDK服务登录成功！！");
        if (type.equals("login")) {
            AimiLoginResult loginResult = new AimiLoginResult(appid, uid, username, channelid, channelName, token, url, extend_info);
            DralelinSdk.getInstance().setLoginResult(loginResult);
            DralelinSdk.getInstance().onResult(4, "登录成功");
            DralelinSdk.getInstance().onLoginResult(loginResult);
            AimiSdkAccount.getInstance().setLoginResult(loginResult);

        }else if (type.equals("switch_login")){
            AimiLoginResult loginResult = new AimiLoginResult(appid, uid, username, channelid, channelName, token, url, extend_info);
            DralelinSdk.getInstance().setLoginResult(loginResult);
            DralelinSdk.getInstance().onSwitchAccountResult(27, loginResult, "切换账号重新登录成功");

        }
    }


    /**
     * Builds and signs the order from the stored login result and the pay params, then leaves the
     * reply to PayOrderCallback. Always returns null. It needs a stored login result; without one
     * getUsername() throws, and placeOrder reports that as code 11.
     */
    public final String sendPlaceOrder(final AimiRoleData data, final Activity activity, final AimiPayParams params, final String gateWayUrl, AimiIPay pay) {
        final String url = gateWayUrl + "/Mtapp/placeOrderV1";
        Log.e(TAG, "请求：getOrderAndPay");
        final HashMap<String, String> header = new HashMap<>();
        header.put("appid", DralelinSdk.getInstance().getSDKVersionInfo().appid);
        header.put("channel-id", DralelinSdk.getInstance().getCurrChannel());
        header.put("channel-name", DralelinSdk.getInstance().getCurrChannelName());

        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("appid", DralelinSdk.getInstance().getSDKVersionInfo().appid);
        requestParams.put("username", DralelinSdk.getInstance().getLoginResult().getUsername());
        requestParams.put("channel", DralelinSdk.getInstance().getLoginResult().getChannelid());
        requestParams.put("amount", params.getAmount());
        requestParams.put("roleid", params.getRoleid());
        requestParams.put("rolename", params.getRolename());
        requestParams.put("serverid", params.getServerid());
        requestParams.put("servername", params.getServername());
        requestParams.put("productid", params.getProductid());
        requestParams.put("productname", params.getProductname());
        requestParams.put("remarks", params.getRemarks());
        requestParams.put("paytoken", params.getPaytoken());
        requestParams.put("rolelevel", params.getLevel());
        requestParams.put("role_create_time", params.getRoleCreateTime());

        // signature over the sorted key=value pairs followed by the app key
        TreeMap<String, String> treeMap = new TreeMap<>(requestParams);
        // Signs all 14 request fields; a null getter result is signed as "null".
        StringBuilder sb = new StringBuilder();

        Iterator<String> iterator = treeMap.keySet().iterator();
        while (iterator.hasNext()) {
            String keyPram = iterator.next();
            sb.append(keyPram).append("=").append(treeMap.get(keyPram)).append("&");
        }
        String s = sb.toString().substring(0, sb.toString().length() - 1) + DralelinSdk.getInstance().getSDKVersionInfo().appkey;
        String signuature = SignUtils.sign(s);
        signuature = signuature.toLowerCase();
        // As in submitRole, the signature goes into the headers while requestParams is the body.
        header.put("signature", signuature);
        // The callback keeps params and pay, so it can fill in the order fields and start the
        // payment once the reply arrives.
        PayOrderCallback callback = new PayOrderCallback(this, params, pay);

        HttpClient.getInstance().request(url, requestParams, header, callback);

        return null;
    }


}
