/*
 * Forwards attach, configuration change, create and terminate to DralelinSdk, each after the
 * QuickSdkApplication superclass has handled it.
 */
package com.dralelin.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.quicksdk.QuickSdkApplication;

/**
 * 代理Application, 将Application的生命周期转发给AimiplaySdk.
 */
public class QUICKProxyApplication2 extends QuickSdkApplication {

    @Override
    protected void attachBaseContext(Context base) {
        Log.e(DralelinSdk.TAG, "YM attachBaseContext===");
        // The super call must come first so QuickSdkApplication is attached before DralelinSdk
        // installs MultiDex and loads plugins.
        super.attachBaseContext(base);
        DralelinSdk.getInstance().onAppAttachBaseContext(this,base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        DralelinSdk.getInstance().onAppConfigurationChanged(this, newConfig);
    }

    @Override
    public void onCreate() {
        Log.e(DralelinSdk.TAG, "YM onCreate===");
        super.onCreate();
        // Runs after attachBaseContext has loaded the application plugin, so onAppCreate can reach
        // it.
        DralelinSdk.getInstance().onAppCreate(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Closes the SDK's HTTP client and tells the application plugin, after the superclass has
        // handled termination.
        DralelinSdk.getInstance().onTerminate();
    }
}
