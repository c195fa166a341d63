/*
 * Singleton facade that forwards account actions such as login, account switch, float window, exit
 * and role reporting to an account plugin created by AimiPluginManager with id 1. init must run
 * before the forwarding methods do anything useful. Most of them return silently while the plugin
 * is null, post the call to the main thread through DralelinSdk.runMainThread, and there ask
 * isFunctionSupport before calling the plugin. submitData also stores the role and, when role
 * submission is enabled and a gate URL is configured, reports it through AimiSdkRequests. It then
 * uses AimiDateChecker to resend the stored role with type "2" when the checker reports differing
 * dates.
 */
package com.dralelin.sdk;

import android.app.Activity;
import android.util.Log;

import com.dralelin.sdk.base.AimiLoginResult;
import com.dralelin.sdk.base.AimiRoleData;
import com.dralelin.sdk.utils.AimiArrays;
import com.dralelin.sdk.utils.AimiDateChecker;
import com.dralelin.sdk.utils.AimiStringUtils;

import java.util.Map;

public class AimiSdkAccount {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static AimiSdkAccount account;
    /**
     * Account plugin. It is null until init runs, and in that state the null checks below turn
     * most calls into no-ops.
     */
    private AimiIAccount iAccount;
    /**
     * Gates reporting to the gate URL in submitData and getSubmitRoleSign. It is true by default
     * and changed through setNeedSubmitRole.
     */
    private Boolean needSubmitRole = true;
    /**
     * Last role passed to submitData. getRoleData returns it, AimiSdkPay passes it along when
     * placing an order, and the date-check callback changes it in place.
     */
    private AimiRoleData roleData;

    public static AimiSdkAccount getInstance() {
        if (account == null) {
            account = new AimiSdkAccount();
        }
        return account;
    }

    /**
     * The null check runs on the caller's thread. The support check and the plugin call run later
     * on the main thread.
     */
    public void accountSwitch(final Activity activity) {
        if (iAccount == null) return;
        DralelinSdk.getInstance().runMainThread(new Runnable() {
            @Override
            public void run() {
                if (isFunctionSupport("accountSwitch")) {
                    iAccount.accountSwitch(activity);
                }
            }
        });
    }

    public void destoryFloatWindow(final Activity activity) {
        if (iAccount == null) return;
        DralelinSdk.getInstance().runMainThread(new Runnable() {
            @Override
            public void run() {
                if (isFunctionSupport("destoryFloatWindow")) {
                    iAccount.destoryFloatWindow(activity);
                }
            }
        });
    }

    public void exit(final Activity activity) {
        if (iAccount == null) return;
        DralelinSdk.getInstance().runMainThread(new Runnable() {
            @Override
            public void run() {
                if (isFunctionSupport("exit")) {
                    iAccount.exit(activity);
                }
            }
        });
    }

    public AimiRoleData getRoleData() {
        return roleData;
    }

    /**
     * Hands the request to AimiSdkRequests and always returns null, so callers cannot read a value
     * from the return.
     */
    public String getSDKLoginApi(Map<String, String> params, Activity activity, String sign) {
        AimiSdkRequests.getInstance().requestLogin(params, activity, sign);
        return null;
    }

    /**
     * Unlike the other forwarders, this never asks the plugin anything. It only needs a non-null
     * plugin, needSubmitRole true and a non-empty gate URL before fetching the role sign.
     */
    public void getSubmitRoleSign(final Map<String, String> params, final Activity activity, final AimiRoleData role) {
        if (iAccount == null) return;
        DralelinSdk.getInstance().runMainThread(new Runnable() {
            @Override
            public void run() {
                if (needSubmitRole) {
                    if (!AimiStringUtils.isEmpty(DralelinSdk.getInstance().getSDKVersionInfo().gateUrl)) {
                        AimiSdkRequests.getInstance().fetchRoleSign(params, activity, role);
                    } else {
                        Log.e("MTZXSDK", "submitData gateUrl is null");
                    }
                }
            }
        });
    }

    public void hideFloatWindow(final Activity activity) {
        if (iAccount == null) return;
        DralelinSdk.getInstance().runMainThread(new Runnable() {
            @Override
            public void run() {
                if (isFunctionSupport("hideFloatWindow")) {
                    iAccount.hideFloatWindow(activity);
                }
            }
        });
    }

    /**
     * Must run before the other methods. The result of createPlugin(1) is cast to AimiIAccount,
     * and the log line is written whatever came back.
     */
    public void init() {
        iAccount = (AimiIAccount) AimiPluginManager.getInstance().createPlugin(1);
        Log.e("MTZXSDK", "iAccount 初始化成功！");
    }

    /**
     * Returns false instead of throwing when init has not run, so the guarded callers skip the
     * plugin.
     */
    public boolean isFunctionSupport(String functionName) {
        if (iAccount == null) {
            return false;
        }
        return iAccount.isFuncitonSupport(functionName);
    }

    /**
     * Has no null check: the runnable calls iAccount.login() on the main thread, so init must have
     * run first. The activity argument is not passed on.
     */
    public void login(final Activity activity) {
        Log.e("MTZXSDK", "iAccount 点击login");
        DralelinSdk.getInstance().runMainThread(new Runnable() {
            @Override
            public void run() {
                Log.e("MTZXSDK", "iAccount 调用点击login");
                iAccount.login();
            }
        });
    }

    /**
     * Runs synchronously on the caller's thread, unlike the other forwarders.
     */
    public void logout(Activity activity) {
        if (iAccount == null) return;
        if (isFunctionSupport("logout")) {
            iAccount.logout(activity);
        }
    }

    /**
     * Only releases AimiDateChecker. The plugin and the stored role are kept.
     */
    public void onDestroy() {
        AimiDateChecker.getInstance().release();
    }

    /**
     * Like login, this relies on init having set the plugin before the runnable executes.
     */
    public void onProtocol(final Activity activity) {
        DralelinSdk.getInstance().runMainThread(new Runnable() {
            @Override
            public void run() {
                iAccount.onProtocol(activity);
            }
        });
    }

    public void pause(final Activity activity) {
        if (iAccount == null) return;
        DralelinSdk.getInstance().runMainThread(new Runnable() {
            @Override
            public void run() {
                if (isFunctionSupport("pause")) {
                    iAccount.pause(activity);
                }
            }
        });
    }

    /**
     * When the plugin is missing, nothing is posted and the result is dropped.
     */
    public void setLoginResult(final AimiLoginResult result) {
        if (iAccount != null) {
            DralelinSdk.getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    iAccount.setLoginResult(result);
                }
            });
        }
    }

    public void setNeedSubmitRole(Boolean needSubmitRole) {
        this.needSubmitRole = needSubmitRole;
    }

    public void showBindAccount(final Activity activity) {
        if (iAccount == null) return;
        DralelinSdk.getInstance().runMainThread(new Runnable() {
            @Override
            public void run() {
                if (isFunctionSupport("showBindAccount")) {
                    iAccount.showBindAccount(activity);
                }
            }
        });
    }

    public void showFloatWindow(final Activity activity) {
        if (iAccount == null) return;
        DralelinSdk.getInstance().runMainThread(new Runnable() {
            @Override
            public void run() {
                if (isFunctionSupport("showFloatWindow")) {
                    iAccount.showFloatWindow(activity);
                }
            }
        });
    }

    public void submitData(final AimiRoleData role, final Activity activity) {
        if (iAccount == null) return;
        // Once the plugin exists, the role is stored before any main-thread check. getRoleData
        // therefore returns it even when reporting is disabled or the gate URL is empty.
        roleData = role;
        Log.e("MTZXSDK", "调用上报角色，roleID：" + role.getRoleId());
        Log.e("MTZXSDK", "servername:" + role.getServerName());
        Log.e("MTZXSDK", "serverid:" + role.getServerId());
        Log.e("MTZXSDK", "rolename:" + role.getRoleName());
        Log.e("MTZXSDK", "rolelevel:" + role.getRoleType());
        Log.e("MTZXSDK", "cratetime:" + role.getRoleCreateTime());
        Log.e("MTZXSDK", "zl:" + role.getPower());
        Log.e("MTZXSDK", "roletype:" + role.getRoleType());

        DralelinSdk.getInstance().runMainThread(new Runnable() {
            @Override
            public void run() {
                // The plugin gets the role first. The gate URL reporting below runs whether or not
                // the plugin supports submitData.
                if (isFunctionSupport("submitData")) {
                    iAccount.submitData(role, activity);
                }
                if (!needSubmitRole) return;
                String gateUrl = DralelinSdk.getInstance().getSDKVersionInfo().gateUrl;
                if (AimiStringUtils.isEmpty(gateUrl)) {
                    Log.e("MTZXSDK", "submitData gateUrl is null");
                    return;
                }

                // Only role types "1", "2" and "3" are reported directly. Another type, such as
                // "4", skips this request but still reaches the date save and the date check.
                if (AimiArrays.contain(new String[]{"1", "2", "3"}, role.getRoleType())) {
                    AimiSdkRequests.getInstance().submitRoleSafely(role, activity, gateUrl);
                }
                // Reached on every pass that gets past the gate URL check, whether or not the role
                // type matched.
                AimiDateChecker.getInstance().saveDate(null);

                // The comparison starts only when the checker does not report itself as already
                // checked. check is called before checkDate registers the listener.
                if (!AimiDateChecker.getInstance().isChecked()) {
                    AimiDateChecker.getInstance().check();
                    AimiDateChecker.getInstance().checkDate(new AimiDateChecker.DateCheckListener() {
                        @Override
                        public void onCheckResult(boolean isSame, String firstDate, String currentDate) {
                            Log.e("MTZXSDK", "onCheckResult isSame:" + isSame + " firstDate:" + firstDate + " currentDate:" + currentDate);
                            // When the dates differ, the role resent is the field, which is the
                            // latest submitData argument and not necessarily this call's.
                            // setRoleType changes that stored object, so getRoleData shows type
                            // "2" afterwards.
                            if (!isSame) {
                                roleData.setRoleType("2");
                                AimiSdkRequests.getInstance().submitRoleSafely(roleData, activity, gateUrl);
                                AimiDateChecker.getInstance().saveDate(null);
                            }
                        }
                    });
                }
            }
        });
    }
}
