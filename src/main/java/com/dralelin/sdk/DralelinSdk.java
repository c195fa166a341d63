/*
 * Central singleton that passes Application and Activity lifecycle calls and SDK results between
 * the host app, the loaded plugins and the game's listeners. The Application side comes first:
 * onAppAttachBaseContext loads plugin config, configData and the application plugin, and
 * onAppCreate, onAppConfigurationChanged and onTerminate forward to that plugin. init(activity,
 * listener) must come later, because initSDK reads the stored activity, application and configData
 * to load version info, register plugins, fill channel info and start the account and pay modules.
 * Result callbacks reach the primary listener and the extra list through runMainThread, so they
 * arrive after the reporting method returns.
 */
package com.dralelin.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.view.MotionEvent;

import com.dralelin.sdk.base.AimiLoginResult;
import com.dralelin.sdk.base.AimiPayResult;
import com.dralelin.sdk.base.AimiRoleData;
import com.dralelin.sdk.base.AimiSDKVersionInfo;
import com.dralelin.sdk.http.HttpClient;
import com.dralelin.sdk.platform.AimiActivityExtendListener;
import com.dralelin.sdk.platform.AimiGetSubmitRoleSignListener;
import com.dralelin.sdk.platform.AimiIActivityListener;
import com.dralelin.sdk.platform.AimiIApplicationListener;
import com.dralelin.sdk.platform.AimiSdkResultListener;
import com.dralelin.sdk.utils.AimiLog;
import com.dralelin.sdk.utils.AimiSDKConfigData;
import com.dralelin.sdk.utils.CrashHandlerSetup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * SDK的核心封装
 */
public class DralelinSdk {

    /**
     * Log tag shared by this class and the QUICK adapter classes, which log through
     * DralelinSdk.TAG.
     */
    public static final String TAG = "MTZXSDK";
    /**
     * Set on the first getInstance call and reused after that; every class here reaches the SDK
     * through this one object.
     */
    public static DralelinSdk instance;

    public static final int CODE_SUCCESS = 1;
    /**
     * Result code sent through onResult when init fails: initSDK finds no version info, or the
     * channel's init fails.
     */
    public static final int CODE_INIT_FAILED = 2;

    /**
     * Plugin type key passed to createPlugin in onAppAttachBaseContext; the plugin created for it
     * is cast to AimiIApplicationListener.
     */
    public static final int TYPE_APPLICATION_LISTENER = 3;

    /**
     * Stored by init and passed to every activity forwarder, to the log upload and to
     * getSharedPreferences in setLoginResult, so those need init to have run first.
     */
    public Activity activity;
    /**
     * Stored by onAppAttachBaseContext; initSDK later hands it to fillChannelInfo together with
     * configData.
     */
    public Application application;
    /**
     * Kept by onCreate so later code can read it through getSavedInstanceState.
     */
    public Bundle savedInstanceState;

    //封装SDK的callback接口
    public AimiSdkResultListener sdkResultListener;
    /**
     * The one primary activity listener, replaced by setActivityListener; most forwarders call it
     * directly before posting the extra list.
     */
    public AimiIActivityListener activityListener;
    /**
     * Created from the plugin config in onAppAttachBaseContext; it stays null when no such plugin
     * exists, and each application forwarder checks for that.
     */
    public AimiIApplicationListener applicationListener;
    /**
     * Gets onGetRoleSignResult on the main thread; with no listener set, the result is dropped.
     */
    public AimiGetSubmitRoleSignListener roleSignListener;

    /**
     * Bound to the main looper in the constructor; runMainThread posts every deferred callback
     * here.
     */
    public Handler handler;
    /**
     * Only set through setLoginResult; delivering a login through onLoginResult does not change
     * it.
     */
    public AimiLoginResult loginResult;

    /**
     * Null until onAppAttachBaseContext loads it; getCurrChannel and getCurrChannelName check for
     * that and return an empty string.
     */
    public AimiSDKConfigData configData;
    /**
     * A null here after init means initSDK stopped at its first step and reported
     * CODE_INIT_FAILED.
     */
    public AimiSDKVersionInfo sdkVersionInfo;
    /**
     * Gate for requestLog; it starts false, so no client log is uploaded until it is set to true.
     */
    public Boolean logEnabled = false;

    //额外注册的Activity生命周期回调的监听器
    public final List<AimiIActivityListener> activityListeners = new ArrayList<>();
    /**
     * Extra result listeners added by addSDKListenerList; each one gets every login, pay,
     * switch-account and generic result after the primary listener.
     */
    public final List<AimiSdkResultListener> sdkResultListeners = new ArrayList<>();

    /**
     * The handler is created here, so runMainThread has a main-thread target from the moment the
     * singleton exists.
     */
    private DralelinSdk() {
        handler = new Handler(Looper.getMainLooper());
    }

    public static DralelinSdk getInstance() {
        if (instance == null) {
            instance = new DralelinSdk();
        }
        return instance;
    }

    /**
     * Runs once per init call; each later step depends on the version info loaded first.
     */
    private void initSDK() {

        AimiPluginManager pluginManager = AimiPluginManager.getInstance();
        sdkVersionInfo = pluginManager.loadVersionInfo(activity);
        // Without version info, the failure goes out through onResult to the listener that init
        // set just before, and the return skips plugin, channel, account and pay setup.
        if (sdkVersionInfo == null) {
            Log.e(TAG, "appid domain==============is null 初始化失败!!");
            getInstance().onResult(CODE_INIT_FAILED, "初始化失败");
            return;
        }

        //初始化三方
        if (!pluginManager.hasPluginConfig(activity)) {
            // With no plugin config found for the activity, the built-in default plugins are
            // registered instead of parsing one.
            pluginManager.registerDefaultPlugins();
        } else {
            pluginManager.parsePluginConfig(activity);
        }

        //填充渠道
        pluginManager.fillChannelInfo(application, configData);

        //登录相关的初始化
        AimiSdkAccount.getInstance().init();
        //支付相关的初始化
        AimiSdkPay.getInstance().init();
    }

    /**
     * Null and entries already in the list (by equals) are ignored, so one listener gets each
     * lifecycle event once; nothing shown here ever removes entries.
     */
    public void addActivityListenerList(AimiIActivityListener listener) {

        if (!activityListeners.contains(listener) && null != listener) {
            activityListeners.add(listener);
        }
    }

    /**
     * Same rule as the activity list: nulls and repeated listeners are skipped, so each result
     * reaches a listener once.
     */
    public void addSDKListenerList(AimiSdkResultListener listener) {

        if (!sdkResultListeners.contains(listener) && null != listener) {
            sdkResultListeners.add(listener);
        }
    }

    public void dispatchTouchEvent(final MotionEvent event) {
        // Touch events only reach listeners that also implement AimiActivityExtendListener; plain
        // AimiIActivityListener ones never see them.
        if (activityListener != null && activityListener instanceof AimiActivityExtendListener) {
            ((AimiActivityExtendListener) activityListener).dispatchTouchEvent(event);
        }
        // The list runs at once too: the caller may recycle the event as soon as this returns.
        for (AimiIActivityListener item : activityListeners) {
            if (item instanceof AimiActivityExtendListener) {
                ((AimiActivityExtendListener) item).dispatchTouchEvent(event);
            }
        }
    }

    /**
     * 获取配置的数据
     */
    public AimiSDKConfigData getConfigData() {
        return configData;
    }

    /**
     * 获取上下文对象Activity
     */
    public Activity getContext() {
        return activity;
    }

    /**
     * 获取当前渠道的id
     */
    public String getCurrChannel() {
        // For example, with configData holding "channelid" set to "10", this returns "10"; when it
        // is missing or configData is not loaded yet, it logs and returns "".
        if (configData != null && configData.contains("channelid")) {
            return configData.getString("channelid");
        }

        Log.e(TAG, "channelid is null");
        return "";
    }

    /**
     * 获取当前渠道的名称
     */
    public String getCurrChannelName() {
        // Same lookup as getCurrChannel with key "channelname", but a missing value returns ""
        // without logging.
        if (configData != null && configData.contains("channelname")) {
            return configData.getString("channelname");
        }
        return "";
    }

    public AimiLoginResult getLoginResult() {
        return loginResult;
    }

    /**
     * 获取SDK版本信息和域名信息
     */
    public AimiSDKVersionInfo getSDKVersionInfo() {
        return sdkVersionInfo;
    }

    /**
     * 获取onCreate时保存的Bundle
     */
    public Bundle getSavedInstanceState() {
        return savedInstanceState;
    }

    /**
     * The activity and listener are stored before initSDK runs, because initSDK reads the activity
     * and may report failure to that listener at once.
     */
    public void init(Activity activity, AimiSdkResultListener listener) {
        this.activity = activity;
        Log.e(TAG, "开始init AimiSDK===");
        setSDKListener(listener);

        initSDK();
    }

    /**
     * Unlike the other activity forwarders, the primary listener is posted too; both runnables run
     * later, the primary first because it was posted first.
     */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (activityListener != null) {
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    activityListener.onActivityResult(requestCode, resultCode, data, activity);
                }
            });
        }

        if (!activityListeners.isEmpty()) {
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    for (AimiIActivityListener item : activityListeners) {
                        item.onActivityResult(requestCode, resultCode, data, activity);
                    }
                }
            });
        }
    }

    /**
     * Must run from Application.attachBaseContext, before init; MultiDex.install comes before
     * plugin parsing and plugin creation, so classes in secondary dex files can be loaded by those
     * steps.
     */
    public void onAppAttachBaseContext(Application application, Context base) {
        this.application = application;
        Log.e(TAG, "onAppAttachBaseContext 初始化成功");

        MultiDex.install(base);

        AimiPluginManager pluginManager = AimiPluginManager.getInstance();
        pluginManager.parsePluginConfig(this.application);

        HttpClient.getInstance().setDebugMode(true);

        //设置捕获异常
        CrashHandlerSetup.application = application;
        // The static application field is set before the handler is installed, so a crash after
        // this point finds it set.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandlerSetup.UncaughtExceptionHandler());

        AimiLog.init(application);

        //加载配置文件
        configData = pluginManager.loadConfig(this.application);

        //初始化注册的插件
        applicationListener = (AimiIApplicationListener) pluginManager.createPlugin(TYPE_APPLICATION_LISTENER);
        // Without an application plugin, the later application forwarders do nothing for it, and
        // onTerminate only closes the HTTP client.
        if (applicationListener != null) {
            applicationListener.onApplicationAttachBaseContext(base);
        }
    }

    /**
     * Goes only to the application plugin; activity listeners get configuration changes through
     * onConfigurationChanged instead.
     */
    public void onAppConfigurationChanged(final Application application, final Configuration newConfig) {
        if (applicationListener != null) {
            applicationListener.onApplicationConfigurationChanged(newConfig);
        }
    }

    public void onAppCreate(Application application) {
        Log.e(TAG, "onAppCreate 初始化成功");
        if (applicationListener != null) {
            applicationListener.onApplicationCreate(application);
        }
    }

    public void onBackPressed() {
        // The primary listener runs at once; the list runs later on the main thread. The same
        // order holds for every lifecycle forwarder below but onSaveInstanceState.
        if (activityListener != null) {
            activityListener.onBackPressed(activity);
        }
        if (!activityListeners.isEmpty()) {
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    for (AimiIActivityListener item : activityListeners) {
                        item.onBackPressed(activity);
                    }
                }
            });
        }
    }

    public void onConfigurationChanged(final Configuration newConfig) {
        if (activityListener != null) {
            activityListener.onConfigurationChanged(newConfig);
        }
        if (!activityListeners.isEmpty()) {
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    for (AimiIActivityListener item : activityListeners) {
                        item.onConfigurationChanged(newConfig);
                    }
                }
            });
        }
    }

    /**
     * The bundle is stored before any listener runs, so getSavedInstanceState already returns it
     * inside those callbacks.
     */
    public void onCreate(final Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        if (activityListener != null) {
            activityListener.onCreate(savedInstanceState, activity);
        }

        if (!activityListeners.isEmpty()) {
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    for (AimiIActivityListener item : activityListeners) {
                        item.onCreate(savedInstanceState, activity);
                    }
                }
            });
        }
    }

    public void onDestroy() {
        if (activityListener != null) {
            activityListener.onDestroy(activity);
        }

        if (!activityListeners.isEmpty()) {
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    for (AimiIActivityListener item : activityListeners) {
                        item.onDestroy(activity);
                    }
                }
            });
        }
    }

    /**
     * 角色签名结果回调
     */
    public void onGetRoleSignResult(final int code, final AimiRoleData data) {
        if (roleSignListener != null) {
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    roleSignListener.onResult(code, data);
                }
            });
        }
    }

    /**
     * SDK登录结果回调
     */
    public void onLoginResult(final AimiLoginResult loginResult) {
        // Both the primary and the list are posted; the primary runnable goes first, so it always
        // sees the result before the list does.
        if (sdkResultListener != null) {
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    sdkResultListener.onLoginResult(loginResult);
                }
            });
        }

        if (!sdkResultListeners.isEmpty()) {
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    for (AimiSdkResultListener item : sdkResultListeners) {
                        item.onLoginResult(loginResult);
                    }
                }
            });
        }
    }

    public void onNewIntent(final Intent intent) {
        if (activityListener != null) {
            activityListener.onNewIntent(intent, activity);
        }

        if (!activityListeners.isEmpty()) {
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    for (AimiIActivityListener item : activityListeners) {
                        item.onNewIntent(intent, activity);
                    }
                }
            });
        }
    }

    public void onPause() {
        if (activityListener != null) {
            activityListener.onPause(activity);
        }

        if (!activityListeners.isEmpty()) {
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    for (AimiIActivityListener item : activityListeners) {
                        item.onPause(activity);
                    }
                }
            });
        }
    }

    public void onPayResult(final AimiPayResult payResult) {
        if (sdkResultListener != null) {
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    sdkResultListener.onPayResult(payResult);
                }
            });
        }

        if (!sdkResultListeners.isEmpty()) {
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    for (AimiSdkResultListener item : sdkResultListeners) {
                        item.onPayResult(payResult);
                    }
                }
            });
        }
    }

    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        if (activityListener != null) {
            activityListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        if (!activityListeners.isEmpty()) {
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    for (AimiIActivityListener item : activityListeners) {
                        item.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
            });
        }
    }

    public void onRestart() {
        if (activityListener != null) {
            activityListener.onRestart(activity);
        }

        if (!activityListeners.isEmpty()) {
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    for (AimiIActivityListener item : activityListeners) {
                        item.onRestart(activity);
                    }
                }
            });
        }
    }

    /**
     * Generic result channel; for example, a failed initSDK arrives here as code 2 with its
     * message, logged at once and then posted to the primary listener and the list.
     */
    public void onResult(final int code, final String msg) {
        Log.i(" Action Result:", "code:" + code + ";msg:" + msg);
        if (sdkResultListener != null) {
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    sdkResultListener.onResult(code, msg);
                }
            });
        }
        if (!sdkResultListeners.isEmpty()) {
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    for (AimiSdkResultListener item : sdkResultListeners) {
                        item.onResult(code, msg);
                    }
                }
            });
        }
    }

    public void onResume() {
        if (activityListener != null) {
            activityListener.onResume(activity);
        }

        if (!activityListeners.isEmpty()) {
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    for (AimiIActivityListener item : activityListeners) {
                        item.onResume(activity);
                    }
                }
            });
        }
    }

    public void onSaveInstanceState(final Bundle outState) {
        // onSaveInstanceState reaches only extend listeners, and the list entries write to
        // outState before this method returns, while the state is still being saved.
        if (activityListener != null && activityListener instanceof AimiActivityExtendListener) {
            ((AimiActivityExtendListener) activityListener).onSaveInstanceState(outState);
        }

        for (AimiIActivityListener item : activityListeners) {
            if (item instanceof AimiActivityExtendListener) {
                ((AimiActivityExtendListener) item).onSaveInstanceState(outState);
            }
        }
    }

    public void onStart() {
        if (activityListener != null) {
            activityListener.onStart(activity);
        }

        if (!activityListeners.isEmpty()) {
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    for (AimiIActivityListener item : activityListeners) {
                        item.onStart(activity);
                    }
                }
            });
        }
    }

    public void onStop() {
        if (activityListener != null) {
            activityListener.onStop(activity);
        }

        if (!activityListeners.isEmpty()) {
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    for (AimiIActivityListener item : activityListeners) {
                        item.onStop(activity);
                    }
                }
            });
        }
    }

    public void onSwitchAccountResult(final int code, final AimiLoginResult loginResult, final String msg) {
        if (sdkResultListener != null) {
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    sdkResultListener.onSwitchAccountResult(code, loginResult, msg);
                }
            });
        }

        if (!sdkResultListeners.isEmpty()) {
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    for (AimiSdkResultListener item : sdkResultListeners) {
                        item.onSwitchAccountResult(code, loginResult, msg);
                    }
                }
            });
        }
    }

    /**
     * The HTTP client is closed before the application plugin hears of termination.
     */
    public void onTerminate() {
        HttpClient.getInstance().close();

        if (applicationListener != null) {
            applicationListener.onTerminate();
        }
    }

    public void onWindowFocusChanged(final boolean hasFocus) {
        if (activityListener != null) {
            activityListener.onWindowFocusChanged(hasFocus);
        }

        if (!activityListeners.isEmpty()) {
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    for (AimiIActivityListener item : activityListeners) {
                        item.onWindowFocusChanged(hasFocus);
                    }
                }
            });
        }
    }

    /**
     * 上传客户端日志
     *
     * @param msg 日志内容
     */
    public void requestLog(String msg) {
        // Returns without building or sending anything unless logEnabled has been set to true.
        if (!logEnabled) return;

        // The message goes out under the single key "content", with the stored activity passed
        // along to the upload call.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("content", msg);

        AimiSdkRequests.getInstance().uploadClientLog(map, activity);
    }

    /**
     * handler.post always queues, even on the main thread, so the runnable runs after the current
     * call returns, and runnables run in the order they were posted; runOnUiThread is only reached
     * if handler was set to null, and with both null the runnable is dropped.
     */
    public void runMainThread(Runnable runnable) {
        if (handler != null) {
            handler.post(runnable);
        } else if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * Replaces any earlier primary listener; listeners that must coexist go through
     * addActivityListenerList instead.
     */
    public void setActivityListener(AimiIActivityListener activityListener) {

        this.activityListener = activityListener;
    }

    /**
     * Needs init to have stored an activity and a non-null loginResult; the uid is saved under
     * "userid" in the private preferences file "aimiplayer_userinfo".
     */
    public void setLoginResult(AimiLoginResult loginResult) {
        this.loginResult = loginResult;

        //保存用户信息
        SharedPreferences sharedPrefs = activity.getSharedPreferences("aimiplayer_userinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPrefs.edit();
        edit.putString("userid", loginResult.getUid());
        // commit writes to disk before returning, so the uid is stored by the time setLoginResult
        // ends.
        edit.commit();
    }

    /**
     * Only one role-sign listener is kept; a new one replaces the old.
     */
    public void setRoleSubmitSignListener(AimiGetSubmitRoleSignListener roleSubmitSignListener) {
        this.roleSignListener = roleSubmitSignListener;
    }

    /**
     * Called by init; a later call replaces the primary listener, while the extra list is kept.
     */
    public void setSDKListener(AimiSdkResultListener listener) {

        this.sdkResultListener = listener;
    }
}
