/*
 * Account module that passes login, logout, exit and role submission to QUICKSDKAdapter; the other
 * account operations here have empty bodies. Building it registers a QUICKActivityListener as
 * DralelinSdk's primary activity listener and then starts the adapter's init with the stored
 * activity and the SDK config data.
 */
package com.dralelin.sdk;

import android.app.Activity;

import com.dralelin.sdk.base.AimiLoginResult;
import com.dralelin.sdk.base.AimiRoleData;
import com.dralelin.sdk.utils.AimiArrays;

public class QUICKAccount implements AimiIAccount {
    private Activity mActivity;
    /**
     * The listener is registered before the adapter init, so lifecycle calls made after
     * construction already reach the QUICK SDK; configData must already be loaded by
     * onAppAttachBaseContext.
     */
    public QUICKAccount(Activity activity){
        this.mActivity = activity;
        QUICKActivityListener listener = new QUICKActivityListener();
        DralelinSdk.getInstance().setActivityListener(listener);
        initSDK();

    }

    /**
     * Checked by isFuncitonSupport; a name not in this array, such as "accountSwitch", reports
     * false even though a method with that name exists.
     */
    private String[] supportedMethods = new String[]{"login", "exit", "logout", "exit", "submitData"};

    @Override
    public void accountSwitch(Activity activity) {

    }

    @Override
    public void destoryFloatWindow(Activity activity) {

    }

    @Override
    public void exit(Activity activity) {
        QUICKSDKAdapter.getInstance().exit(activity);
    }

    @Override
    public void hideFloatWindow(Activity activity) {

    }

    private void initSDK() {
        QUICKSDKAdapter.getInstance().initSDK(mActivity,DralelinSdk.getInstance().getConfigData());
    }

    @Override
    public boolean isFuncitonSupport(String funcitonName) {
        return AimiArrays.contain(supportedMethods, funcitonName);
    }

    @Override
    public void login() {
        // Login uses the activity given to the constructor, not the current DralelinSdk activity.
        QUICKSDKAdapter.getInstance().login(mActivity,DralelinSdk.getInstance().getConfigData());
    }

    @Override
    public void logout(Activity activity) {
        QUICKSDKAdapter.getInstance().logout(activity);
    }

    @Override
    public void onProtocol(Activity activity) {

    }

    @Override
    public void pause(Activity activity) {

    }

    @Override
    public void setLoginResult(AimiLoginResult loginResult) {

    }

    @Override
    public void showBindAccount(Activity activity) {

    }

    @Override
    public void showFloatWindow(Activity activity) {

    }

    @Override
    public void submitData(AimiRoleData roleData, Activity activity) {
        QUICKSDKAdapter.getInstance().submitData(roleData,activity);
    }
}
