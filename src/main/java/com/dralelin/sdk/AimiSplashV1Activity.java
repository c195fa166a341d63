/*
 * Abstract static-image splash: onCreate shows the aimi_splash_v1 layout and fades its image from
 * transparent to opaque over three seconds, then calls onSplashStop and finishes. Any exception
 * during layout or animation setup ends the splash at once with the same two calls. Subclasses
 * supply onSplashStop.
 */
package com.dralelin.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public abstract class AimiSplashV1Activity extends Activity {

    /**
     * 添加动画
     */
    private void appendAnimation() {
        Animation animation = new AlphaAnimation(0f, 1.0f);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(0);
        // 3000 ms is three times the fallback fade in AimiSplashActivity. A repeat count of 0
        // plays the fade once.
        animation.setDuration(3000);

        // Falls back to the first child of the shown layout's root.
        View imageView = (ImageView) findViewById(getResources().getIdentifier("aimi_splash_img", "id", getPackageName()));
        // If neither id resolves, the lookup or cast throws, and the catch in onCreate ends the
        // splash immediately.
        if (imageView == null) {
            int layoutId = getResources().getIdentifier("aimi_splash_layout", "id", getPackageName());
            RelativeLayout parent = findViewById(layoutId);
            imageView = (ImageView) parent.getChildAt(0);
        }
        imageView.setAnimation(animation);
        // The animation begins on the view's first drawn frame, so a listener registered after
        // setAnimation still receives onAnimationEnd.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                onSplashStop();
                finish();
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(getResources().getIdentifier("aimi_splash_v1", "layout", getPackageName()));
            appendAnimation();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("MTZXSDK", "没有找到闪屏图资源：" + e.getLocalizedMessage());
            onSplashStop();
            finish();
        }
    }

    /**
     * 闪屏结束时调用
     */
    public abstract void onSplashStop();
}
