/*
 * Connects QuickSDK to DralelinSdk. initSDK stores the activity, checks that productCode and
 * productKey are non-empty, registers QuickSDK notifiers for init, login, logout, account switch,
 * payment and exit, starts QuickSDK, and then forwards onCreate. Each notifier turns a QuickSDK
 * outcome into a DralelinSdk result code or AimiPayResult. A successful login goes through
 * getLoginApi, which hands the user's credentials to AimiSdkAccount. The login, logout, exit,
 * toSdkPay and submitData methods pass game requests into QuickSDK, so initSDK must run first. A
 * user from a successful account switch is held in curuserInfo until the next login call uses it.
 */
package com.dralelin.sdk;

import android.app.Activity;
import android.util.Log;

import com.dralelin.sdk.base.AimiPayParams;
import com.dralelin.sdk.base.AimiPayResult;
import com.dralelin.sdk.base.AimiRoleData;
import com.dralelin.sdk.utils.AimiSDKConfigData;
import com.dralelin.sdk.utils.AimiStringUtils;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.HashMap;
import java.util.Map;

/**
 * Bridges the QuickSDK channel SDK to DralelinSdk, turning each QuickSDK notifier callback into an
 * DralelinSdk result code.
 */
public class QUICKSDKAdapter {

    /**
     * Singleton, created on the first getInstance call and reused after that.
     */
    private static QUICKSDKAdapter instance = null;

    /**
     * Activity given to initSDK; the login notifier and login() pass it to getLoginApi, and it is
     * null until initSDK has run.
     */
    Activity context;


    public static QUICKSDKAdapter getInstance() {
        if (instance == null)
            instance = new QUICKSDKAdapter();
        return instance;
    }

    protected void initSDK(Activity activity, AimiSDKConfigData configData) {
        context = activity;
        initApp(activity, configData);
        // Forwards the activity's creation to QuickSDK after the notifiers are registered and init
        // has been requested.
        Sdk.getInstance().onCreate(activity);
    }

    private void initApp(Activity activity, AimiSDKConfigData configData) {
        String productCode = configData.getString("productCode");
        String productKey = configData.getString("productKey");
        // Both keys must be non-empty; otherwise no notifier is registered and init is never
        // called, so later login, pay or exit calls produce no QuickSDK callbacks.
        if (!(AimiStringUtils.isEmpty(productCode) || AimiStringUtils.isEmpty(productKey))) {
            QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
                @Override
                public void onSuccess() {
                    Log.e("MTZXSDK", "QUICK 初始化成功");
                    DralelinSdk.getInstance().onResult(DralelinSdk.CODE_SUCCESS, "初始化成功");
                }

                @Override
                public void onFailed(String code, String msg) {
                    // QuickSDK's failure code and message are dropped; callers only receive
                    // CODE_INIT_FAILED.
                    DralelinSdk.getInstance().onResult(DralelinSdk.CODE_INIT_FAILED, "初始化失败");
                }
            });
            // The init notifier is registered before init so an immediate success or failure
            // reaches DralelinSdk.
            Sdk.getInstance().init(activity, productCode, productKey);

            QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    // The stored context is used here, not the activity passed to initApp; both
                    // are the same object when initApp is called from initSDK.
                    getLoginApi(userInfo, context, "login");
                }

                @Override
                public void onFailed(String code, String msg) {
                    Log.e("MTZXSDK", "QUICK 登录失败：" + code);
                    // Failure and cancel both report code 5, so the two cases differ only in the
                    // message text.
                    DralelinSdk.getInstance().onResult(5, "登录失败");
                }

                @Override
                public void onCancel() {
                    DralelinSdk.getInstance().onResult(5, "登录取消");
                }
            });

            QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
                @Override
                public void onSuccess() {
                    Log.e("MTZXSDK", "登出成功====");
                    // Code 8 is also what a successful account switch reports, so the game handles
                    // both the same way.
                    DralelinSdk.getInstance().onResult(8, "登出成功");
                }

                @Override
                public void onFailed(String code, String msg) {
                    DralelinSdk.getInstance().onResult(9, "登出失败");
                }
            });

            QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    Log.e("MTZSDK-QUICK2", userInfo.getUID());
                    // The switched user is not checked here; it is stored, and code 8 sends the
                    // game back to login, where login() picks up curuserInfo instead of opening
                    // QuickSDK's login.
                    curuserInfo = userInfo;
                    DralelinSdk.getInstance().onResult(8, "登出成功");
                }

                @Override
                public void onFailed(String msg, String code) {
                    // Failure and cancel both report code 29 with a null user.
                    DralelinSdk.getInstance().onSwitchAccountResult(29, null, "切换账号失败");
                }

                @Override
                public void onCancel() {
                    DralelinSdk.getInstance().onSwitchAccountResult(29, null, "切换账号失败");
                }
            });

            QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
                @Override
                public void onSuccess(String channelOrderId, String extrasParams, String customParams) {
                    Log.e("MTZXSDK", "支付成功");
                    AimiPayResult payResult = new AimiPayResult(10, "支付成功");
                    // The extrasParams returned by QuickSDK becomes the external trade number;
                    // toSdkPay fills the order's extras from the pay params' remarks.
                    payResult.setExternalTradeNo(extrasParams);
                    DralelinSdk.getInstance().onPayResult(payResult);
                }

                @Override
                public void onFailed(String channelOrderId, String code, String customParams) {
                    Log.e("MTZXSDK", "支付失败");
                    // No trade number is set on failure, and channelOrderId and the failure code
                    // are discarded.
                    AimiPayResult payResult = new AimiPayResult(11, "支付失败");
                    DralelinSdk.getInstance().onPayResult(payResult);

                }

                @Override
                public void onCancel(String code) {
                    Log.e("MTZXSDK", "支付取消");
                    AimiPayResult payResult = new AimiPayResult(20, "支付取消");
                    DralelinSdk.getInstance().onPayResult(payResult);
                }
            });

            QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
                @Override
                public void onSuccess() {
                    // The result is reported before System.exit(0) ends the process, because
                    // nothing after that call runs.
                    DralelinSdk.getInstance().onResult(16, "退出成功");
                    System.exit(0);
                }

                @Override
                public void onFailed(String code, String msg) {
                    DralelinSdk.getInstance().onResult(26, "退出失败");
                }
            });
        } else {
            Log.e("MTZXSDK", "QUICK productCode或者productKey 为空");
            DralelinSdk.getInstance().onResult(DralelinSdk.CODE_INIT_FAILED, "SDK初始化失败");
        }
    }

    protected void login(Activity activity, AimiSDKConfigData configData) {
        Log.e("MTZXSDK", "调用 QUICK login");
        // A pending switched user is verified directly and then cleared, so the following login
        // call opens QuickSDK's login UI again.
        if (curuserInfo != null) {
            getLoginApi(curuserInfo, context, "login");
            curuserInfo = null;
        } else {
            User.getInstance().login(activity);
        }
    }

    protected void logout(Activity activity) {
        User.getInstance().logout(activity);
    }

    protected void exit(Activity activity) {
        Log.e("MTZXSDK", "调用EXIT===");
        // QuickSDK's exit flow is used only when the channel provides its own exit dialog;
        // otherwise code 15 tells the game to run its own exit.
        if (QuickSDK.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(activity);
        } else {
            Log.e("MTZXSDK", "调用研发自己的退出逻辑===");
            DralelinSdk.getInstance().onResult(15, "渠道不存在退出");
        }
    }

    protected void toSdkPay(AimiPayParams aimiPayParams, Activity activity) {
        GameRoleInfo roleInfo = new GameRoleInfo();
        roleInfo.setServerID(aimiPayParams.getServerid());
        roleInfo.setServerName(aimiPayParams.getServername());
        roleInfo.setGameRoleName(aimiPayParams.getRolename());
        roleInfo.setGameRoleID(aimiPayParams.getRoleid());
        roleInfo.setGameUserLevel(aimiPayParams.getLevel());
        roleInfo.setVipLevel(aimiPayParams.getVip());
        roleInfo.setGameBalance(aimiPayParams.getBalance());
        roleInfo.setPartyName(aimiPayParams.getPartyName());
        roleInfo.setRoleCreateTime(aimiPayParams.getRoleCreateTime());

        OrderInfo order = new OrderInfo();
        order.setCpOrderID(aimiPayParams.getOrderid());
        order.setGoodsName(aimiPayParams.getProductname());
        order.setGoodsDesc(aimiPayParams.getProductDesc());
        order.setCount(aimiPayParams.getCount());
        // The amount string is parsed, for example "6.00" gives 6.0; a non-numeric value throws
        // NumberFormatException before pay is reached.
        order.setAmount(Double.parseDouble(aimiPayParams.getAmount()));
        order.setGoodsID(aimiPayParams.getProductid());
        // These extras are what the pay notifier records as the external trade number on success.
        order.setExtrasParams(aimiPayParams.getRemarks());

        Log.e("MTZXSDK", "servername:" + roleInfo.getServerName());
        Log.e("MTZXSDK", "serverid:" + roleInfo.getServerID());
        Log.e("MTZXSDK", "roleid:" + roleInfo.getGameRoleID());
        Log.e("MTZXSDK", "rolename:" + roleInfo.getGameRoleName());
        Log.e("MTZXSDK", "rolelevel:" + roleInfo.getGameRoleLevel());
        //调取SDK支付
        Payment.getInstance().pay(activity, order, roleInfo);

    }

    protected void submitData(AimiRoleData roleData, Activity activity) {
        // Only role types "1", "2" and "3" are reported; any other type is ignored without a
        // callback.
        if (roleData.getRoleType().equals("1") || roleData.getRoleType().equals("2") || roleData.getRoleType().equals("3")) {
            GameRoleInfo roleInfo = new GameRoleInfo();
            roleInfo.setServerID(roleData.getServerId());
            roleInfo.setServerName(roleData.getServerName());
            roleInfo.setGameRoleName(roleData.getRoleName());
            roleInfo.setGameRoleID(roleData.getRoleId());
            roleInfo.setGameBalance(roleData.getBalance());
            roleInfo.setVipLevel(roleData.getVip());
            roleInfo.setGameUserLevel(roleData.getLevel());
            roleInfo.setPartyName(roleData.getPartyName());
            roleInfo.setRoleCreateTime(roleData.getRoleCreateTime());
            roleInfo.setPartyId(roleData.getPartyId());

            // Sex "1" maps to 男, "2" to 女, and anything else to 未知.
            if (roleData.getSex().equals("1")) {
                roleInfo.setGameRoleGender("男");
            } else if (roleData.getSex().equals("2")) {
                roleInfo.setGameRoleGender("女");
            } else {
                roleInfo.setGameRoleGender("未知");
            }
            roleInfo.setGameRolePower(roleData.getPower());
            roleInfo.setPartyRoleId(roleData.getPartyRoleId());
            roleInfo.setPartyRoleName(roleData.getPartyRoleName());
            roleInfo.setProfessionId(roleData.getJobID());
            roleInfo.setProfession(roleData.getJob());
            roleInfo.setFriendlist(roleData.getFriendList());

            // Type "1" passes true to setGameRoleInfo; types "2" and "3" pass false.
            if (roleData.getRoleType().equals("1")) {
                Log.e("MTZXSDK", "QUICK调用创建角色上报成功，roleID：" + roleInfo.getGameRoleID());
                User.getInstance().setGameRoleInfo(activity, roleInfo, true);
            } else {
                Log.e("MTZXSDK", "QUICK调用进入游戏及角色升级上报成功，roleID：" + roleInfo.getGameRoleID());
                User.getInstance().setGameRoleInfo(activity, roleInfo, false);
            }
            Log.e("MTZXSDK", "QUICK提交角色信息成功");
        }
    }


    /**
     * Set by a successful account switch and cleared by the next login() call.
     */
    private UserInfo curuserInfo;

    /**
     * Builds the map of uid, token and username, adds a channelType, and passes it with the action
     * to AimiSdkAccount for server-side login.
     */
    private void getLoginApi(UserInfo userInfo, Activity activity, String action) {

        Map<String, String> map = new HashMap<>();
        map.put("uid", userInfo.getUID());
        map.put("token", userInfo.getToken());
        map.put("username", userInfo.getUserName());
        String configChannel = Extend.getInstance().getExtrasConfig("channel");
        // The extras config "channel" wins when non-empty; otherwise the parent channel type
        // number is used, for example 12 becomes "12".
        if (AimiStringUtils.isEmpty(configChannel)) {
            map.put("channelType", String.valueOf(Extend.getInstance().getParentChannelType()));
        } else {
            map.put("channelType", configChannel);
        }
        AimiSdkAccount.getInstance().getSDKLoginApi(map, activity, action);
    }
}
