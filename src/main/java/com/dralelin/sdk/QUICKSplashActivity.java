/*
 * Shows QuickSDK's splash on a white background. When the splash stops, it reads the application
 * meta-data "aimi_main" as a class name, starts that activity and finishes the splash.
 */
package com.dralelin.sdk;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;

import com.dralelin.sdk.utils.AimiMetaDataUtils;
import com.quicksdk.QuickSdkSplashActivity;

public class QUICKSplashActivity extends QuickSdkSplashActivity {
    @Override

    public int getBackgroundColor() {
        //返回启动页面的背景颜色
        return Color.WHITE;
    }

    /**
     * This method is executed  when the Splash stops
     * 此方法是在闪屏画面停止的时候被执行，
     * 在这个位置启动元数据 aimi_main 指定的Activity，
     * 之后使用finish()关闭掉闪屏画面。
     */
    @Override
    public void onSplashStop() {
        String className = AimiMetaDataUtils.getApplicationMetaData(this, "aimi_main");
        Log.e("MTZXSDK", "className==" + className);
        try {
            // An unknown class name is rethrown as a RuntimeException, so the splash is never
            // finished.
            Class activity = Class.forName(className);
            startActivity(new Intent(QUICKSplashActivity.this, activity));
            finish();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
}
