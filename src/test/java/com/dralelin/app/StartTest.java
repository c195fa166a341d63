/*
 * Checks how the app starts. The launcher intent must open SplashActivity, and either the end of
 * its video or a failed video setup must lead to MainActivity; the channel splash and the image
 * splash must hand off on their timers. One test signs in through GameDevice and checks the gate
 * URL and that the background hides only when the page finishes. Timed steps are advanced with
 * idleFor on the main looper instead of real waiting.
 */
package com.dralelin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dralelin.juhe.R;
import com.dralelin.sdk.AimiSplashV1Activity;
import com.dralelin.sdk.QUICKSplashActivity;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public final TestRule device = GameDevice.fresh();

    @Test
    public void splashVideoEndsInMainActivity() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        ShadowVideoView video = shadowOf((android.widget.VideoView) splash.findViewById(
                splash.getResources().getIdentifier("aimi_video_view", "id", splash.getPackageName())));
        // The video is an android.resource URI inside the app's own package.
        assertTrue(video.getVideoURIString().startsWith("android.resource://com.dralelin.juhe/"));
        // Calling the completion listener directly acts as the end of playback.
        video.getOnCompletionListener().onCompletion(null);

        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * Throws when the video layout is requested, so SplashActivity has to fall back; any other
     * layout is set normally.
     */
    public static class SplashWithoutVideo extends SplashActivity {
        @Override
        public void setContentView(int layoutResID) {
            if (layoutResID == getResources().getIdentifier("aimi_splash", "layout", getPackageName())) {
                throw new IllegalStateException("no video layout");
            }
            super.setContentView(layoutResID);
        }
    }

    @Test
    public void splashFallsBackToTheImageWhenTheVideoCannotBeSetUp() {
        SplashActivity splash = Robolectric.buildActivity(SplashWithoutVideo.class).setup().get();
        assertTrue(splash.findViewById(splash.getResources().getIdentifier("aimi_splash_img", "id", splash.getPackageName())) != null);
        // The image fallback hands off on a timer that one second of looper time covers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signInLoadsTheGateUrlAndHidesTheBackground() throws Exception {
        MainActivity activity = GameDevice.startGame().get();

        // The uid is guest and the token is 32 lowercase hex digits, so sign-in here defaults to a
        // guest account.
        assertTrue(GameDevice.url(activity), GameDevice.url(activity).matches(
                "https://localhost:18380/game/\\?uid=guest&token=[0-9a-f]{32}&channel=0"));
        assertEquals("登录成功，正在加载游戏", ShadowToast.getTextOfLatestToast());
        View background = activity.findViewById(R.id.rl_bg_image);
        // The background stays until the WebView client hears that the page finished.
        assertEquals(View.VISIBLE, background.getVisibility());
        shadowOf(GameDevice.webView(activity)).getWebViewClient().onPageFinished(GameDevice.webView(activity), GameDevice.url(activity));
        assertEquals(View.INVISIBLE, background.getVisibility());
    }

    @Test
    public void channelSplashOpensTheMetaDataActivity() {
        QUICKSplashActivity splash = Robolectric.buildActivity(QUICKSplashActivity.class).setup().get();
        // The channel splash moves on after less than a second of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * Records onSplashStop only; the test also expects the activity to finish, which this override
     * does not do itself.
     */
    public static class ImageSplash extends AimiSplashV1Activity {
        boolean stopped;

        @Override
        public void onSplashStop() {
            stopped = true;
        }
    }

    @Test
    public void imageSplashStopsAfterItsFade() {
        ImageSplash splash = Robolectric.buildActivity(ImageSplash.class).setup().get();
        assertTrue(splash.findViewById(splash.getResources().getIdentifier("aimi_splash_img", "id", splash.getPackageName())) != null);
        // Three seconds of looper time cover the fade before the stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.stopped);
        assertTrue(splash.isFinishing());
    }
}
