/*
 * Declares the account operations a login plugin provides: login, logout and switching accounts,
 * showing, hiding and destroying the floating window, exit, protocol and bind screens, submitting
 * role data, and a query for whether a named function is supported.
 */
package com.dralelin.sdk;

import android.app.Activity;

import com.dralelin.sdk.base.AimiLoginResult;
import com.dralelin.sdk.base.AimiRoleData;

/**
 * 登录插件接口，插件类型 1，由 AimiSdkAccount 调用
 */
public interface AimiIAccount {

    void accountSwitch(Activity activity);

    void destoryFloatWindow(Activity activity);

    void exit(Activity activity);

    void hideFloatWindow(Activity activity);

    boolean isFuncitonSupport(String funcitonName);

    void login();

    void logout(Activity activity);

    void onProtocol(Activity activity);

    void pause(Activity activity);

    void setLoginResult(AimiLoginResult loginResult);

    void showBindAccount(Activity activity);

    void showFloatWindow(Activity activity);

    void submitData(AimiRoleData roleData, Activity activity);
}
