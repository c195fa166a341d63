/*
 * Declares the Application lifecycle events a listener receives: base-context attach, creation,
 * configuration changes and termination.
 */
package com.dralelin.sdk.platform;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Application生命周期监听，插件类型 3，需要无参构造方法
 */
public interface AimiIApplicationListener {

    void onApplicationAttachBaseContext(Context base);

    void onApplicationConfigurationChanged(Configuration newConfig);

    void onApplicationCreate(Application application);

    void onTerminate();
}
