/*
 * Abstract full-screen splash that plays a raw video resource and falls back to a fading static
 * image when video setup throws. onCreate removes the title bar and status bar, then calls
 * appendVideo. Any exception there leads to appendImage, which shows the aimi_splash_v1 layout and
 * fades its image in. Subclasses implement onSplashStop, which is called when the video completes
 * or errors, when the fade ends, or when the image layout fails. Only the image paths also call
 * finish.
 */
package com.dralelin.sdk;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import java.io.IOException;

public abstract class AimiSplashActivity extends Activity {

    /**
     * 添加动画
     */
    private void appendAnimation() {
        setContentView(getResources().getIdentifier("aimi_splash_v1", "layout", getPackageName()));
        // Fades alpha from 0 to 1 over 1000 ms. The repeat count of 0 plays it once, so the
        // REVERSE mode never takes effect.
        Animation animation = new AlphaAnimation(0f, 1.0f);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(0);
        animation.setDuration(1000);

        // If the image id is missing, the first child of the shown layout's root is animated.
        View imageView = (ImageView) findViewById(getResources().getIdentifier("aimi_splash_img", "id", getPackageName()));
        // If neither lookup yields a view, the calls below throw. appendImage catches that and
        // ends the splash at once.
        if (imageView == null) {
            int layoutId = getResources().getIdentifier("aimi_splash_layout", "id", getPackageName());
            RelativeLayout parent = findViewById(layoutId);
            imageView = (ImageView) parent.getChildAt(0);
        }
        imageView.setAnimation(animation);
        // setAnimation does not start the animation immediately; it runs from the view's first
        // drawn frame, so a listener registered afterwards still gets onAnimationEnd.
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

    /**
     * 添加图片
     */
    private void appendImage() {
        try {
            setContentView(getResources().getIdentifier("aimi_splash_v1", "layout", getPackageName()));
            appendAnimation();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("MTZXSDK", "没有找到静态闪屏图资源：" + e.getLocalizedMessage());
            onSplashStop();
            finish();
        }
    }

    /**
     * 添加视频
     *
     * @throws IOException
     */
    private void appendVideo() throws IOException {
        int layoutId = getResources().getIdentifier("aimi_splash", "layout", getPackageName());
        // A missing layout is only logged. setContentView(0) then throws, and onCreate catches
        // that to switch to the image splash.
        if (layoutId == 0) {
            Log.e("MTZXSDK", "Layout not found");
        }
        setContentView(layoutId);

        // 获取 VideoView 组件
        VideoView videoView = findViewById(getResources().getIdentifier("aimi_video_view", "id", getPackageName()));
        // A missing view is only logged. The setOnErrorListener call below then throws a
        // NullPointerException, which likewise leads to the image fallback.
        if (videoView == null) {
            Log.e("MTZXSDK", "VideoView not found");
        }

        // 获取视频资源（res/raw 中的 aimi_splash）
        int videoResId = getResources().getIdentifier("aimi_splash", "raw", getPackageName());
        // With id 0 the URI still builds. The failure then shows up at playback through the error
        // listener rather than in onCreate.
        if (videoResId == 0) {
            Log.e("MTZXSDK", "Video resource not found in res/raw!");
        }

        // 查找一块白色预览图
        View whitePreview = findViewById(getResources().getIdentifier("aimi_white_preview", "id", getPackageName()));


        // 将视频文件转换为 URI
        Uri videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + videoResId);

        // Returning true marks the error as handled, so VideoView shows no error dialog and skips
        // the completion listener. The activity is not finished here.
        videoView.setOnErrorListener((mediaPlayer, what, extra) -> {
            Log.e("MTZXSDK", "视频播放失败，错误码：" + what + "," + extra);
            if (whitePreview != null) {
                whitePreview.setVisibility(View.GONE);  // 隐藏白色预览图
            }
            onSplashStop();
            return true;
        });
        // The white preview stays visible until the media is prepared, then is hidden as playback
        // starts.
        videoView.setOnPreparedListener(mediaPlayer -> {
            if (whitePreview != null) {
                whitePreview.setVisibility(View.GONE);  // 隐藏白色预览图
            }
            videoView.start(); // 开始播放视频
        });
        // Completion only notifies the subclass. Finishing the activity is left to onSplashStop.
        videoView.setOnCompletionListener(mediaPlayer -> onSplashStop());
        // Setting the URI last means all three listeners are in place before preparation begins.
        videoView.setVideoURI(videoUri);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any setContentView, so they come before
        // appendVideo.
        try {
            // 去掉标题栏
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // 去掉状态栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            appendVideo();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("MTZXSDK", "没有找到动态闪屏图资源：" + e.getLocalizedMessage());
            // appendImage catches its own exceptions, so nothing escapes onCreate from this path.
            appendImage();
        }
    }

    /**
     * 闪屏结束时调用
     */
    public abstract void onSplashStop();
}
