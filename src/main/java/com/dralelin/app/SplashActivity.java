/*
 * Splash screen built on the SDK's AimiSplashActivity. It keeps the screen on and disables
 * BaseSDKUtils logging, then opens MainActivity when the base class calls onSplashStop.
 */
package com.dralelin.app;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.dralelin.app.uitls.BaseSDKUtils;
import com.dralelin.sdk.AimiSplashActivity;

public class SplashActivity extends AimiSplashActivity {
    private static final String TAG = BaseSDKUtils.TAG;
    private String mHomeUrl = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseSDKUtils.isLog(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onSplashStop() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so leaving MainActivity does not
        // return here.
        finish();
    }


    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };



}
