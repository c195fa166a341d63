/*
 * Primary activity listener that sends DralelinSdk's lifecycle events on to com.quicksdk.Sdk,
 * logging each one first. Back press goes to the adapter's exit flow instead, and configuration,
 * permission and focus events do nothing. DralelinSdk calls this listener directly for most events
 * and posts only onActivityResult, so the QUICK SDK mostly sees events within the activity's own
 * callbacks.
 */
package com.dralelin.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.dralelin.sdk.platform.AimiIActivityListener;
import com.quicksdk.Sdk;

public class QUICKActivityListener implements AimiIActivityListener{
    private Activity mactivity;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        Log.e(DralelinSdk.TAG,"接入 onActivityResult====");
        Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed(Activity activity) {
        Log.e(DralelinSdk.TAG,"接入 onBackPressed====");

        // Back press starts the adapter's exit flow rather than going to the QUICK SDK.
        QUICKSDKAdapter.getInstance().exit(activity);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Activity activity) {
        mactivity = activity;
        Log.e(DralelinSdk.TAG,"接入 onCreate====");
        Sdk.getInstance().onCreate(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.e(DralelinSdk.TAG,"接入 onDestroy====");
        Sdk.getInstance().onDestroy(activity);
    }

    @Override
    public void onNewIntent(Intent intent, Activity activity) {
        Log.e(DralelinSdk.TAG,"接入 onNewIntent====");
        // Only the intent is passed; the activity argument is not forwarded here.
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onPause(Activity activity) {
        Log.e(DralelinSdk.TAG,"接入 onPause====");

        Sdk.getInstance().onPause(activity);
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strings, int[] ints) {

    }

    @Override
    public void onRestart(Activity activity) {
        Log.e(DralelinSdk.TAG,"接入 onRestart====");
        Sdk.getInstance().onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        Log.e(DralelinSdk.TAG,"接入 onResume====");
        Sdk.getInstance().onResume(activity);

    }

    @Override
    public void onStart(Activity activity) {
        Log.e(DralelinSdk.TAG,"接入 onStart====");

        Sdk.getInstance().onStart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        Log.e(DralelinSdk.TAG,"接入 onStop====");

        Sdk.getInstance().onStop(activity);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }
}
