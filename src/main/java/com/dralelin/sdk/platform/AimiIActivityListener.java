/*
 * Declares one callback per Activity lifecycle event; most of them receive the Activity concerned,
 * while the configuration, permission-result and window-focus callbacks get only the event data.
 */
package com.dralelin.sdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Activity生命周期监听，由 DralelinSdk 转发
 */
public interface AimiIActivityListener {

    void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity);

    void onBackPressed(Activity activity);

    void onConfigurationChanged(Configuration newConfig);

    void onCreate(Bundle savedInstanceState, Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Intent intent, Activity activity);

    void onPause(Activity activity);

    /**
     * grantResults lines up with permissions by index, as in Activity.onRequestPermissionsResult.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onStart(Activity activity);

    void onStop(Activity activity);

    void onWindowFocusChanged(boolean hasFocus);
}
