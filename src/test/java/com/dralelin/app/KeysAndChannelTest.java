/*
 * Drives MainActivity on Robolectric and checks how the back key, the channel's logout and account
 * switch, activity lifecycle calls and application events pass through DralelinSdk and QuickSDK.
 * Most tests start the game with GameDevice.startGame, trigger one event, then idle or step the
 * main looper before asserting, since the checked effects only show after that. Sign-in after a
 * logout or a switch finishes later, so those tests poll with GameDevice.waitFor until the WebView
 * URL is an https address.
 */
package com.dralelin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.dralelin.juhe.R;
import com.dralelin.sdk.AimiPluginManager;
import com.dralelin.sdk.AimiSdkAccount;
import com.dralelin.sdk.DralelinSdk;
import com.dralelin.sdk.QUICKActivityListener;
import com.dralelin.sdk.platform.AimiActivityExtendListener;
import com.dralelin.sdk.platform.AimiIActivityListener;
import com.dralelin.sdk.platform.AimiIApplicationListener;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The back key, the channel's logout and account switch, and lifecycle events.
 */
@RunWith(RobolectricTestRunner.class)
public class KeysAndChannelTest {

    /**
     * JUnit applies the rule from GameDevice.fresh() around every test in this class.
     */
    @Rule
    public final TestRule device = GameDevice.fresh();

    /**
     * Sends both key-down and key-up so the press counts whether the activity reacts on down or on
     * up. It then idles the main looper so a dialog shown from a posted task exists, and returns
     * the newest AlertDialog Robolectric has recorded, which is null when none was ever shown.
     */
    private static AlertDialog pressBack(MainActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void backWithoutChannelDialogShowsTheGamesExitDialog() throws Exception {
        MainActivity activity = GameDevice.startGame().get();

        AlertDialog dialog = pressBack(activity);
        // The game's own dialog must be the one shown, and choosing its negative button must only
        // close it, leaving the activity running.
        assertEquals("确认退出游戏吗？", shadowOf(dialog).getMessage());
        assertEquals("退出", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backWithChannelDialogGoesToTheChannelsExit() throws Exception {
        MainActivity activity = GameDevice.startGame().get();
        // With the channel's exit dialog turned on, the same key gives a dialog with a different
        // message, so back is routed to the channel's exit rather than the game's.
        QuickSDK.getInstance().setShowExitDialog(true);

        AlertDialog dialog = pressBack(activity);
        assertEquals("确定退出游戏？", shadowOf(dialog).getMessage());
    }

    @Test
    public void channelLogoutBlanksThePageAndSignsInAgain() throws Exception {
        MainActivity activity = GameDevice.startGame().get();
        String first = GameDevice.url(activity);
        // Reporting the page as finished hides the background, so the later VISIBLE check proves
        // that logout brought it back.
        shadowOf(GameDevice.webView(activity)).getWebViewClient().onPageFinished(GameDevice.webView(activity), first);
        View background = activity.findViewById(R.id.rl_bg_image);
        assertEquals(View.INVISIBLE, background.getVisibility());

        AimiSdkAccount.getInstance().logout(activity);
        // Logout's effect is posted to the main looper, and one task is enough to blank the page
        // and show the background.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals("about:blank", GameDevice.url(activity));
        assertEquals(View.VISIBLE, background.getVisibility());
        // The new sign-in arrives later, so this polls until an https URL is loaded, and that URL
        // must differ from the first one.
        GameDevice.waitFor(() -> GameDevice.url(activity).startsWith("https:"));
        assertNotEquals(first, GameDevice.url(activity));
    }

    @Test
    public void accountSwitchSignsInTheSwitchedUser() throws Exception {
        MainActivity activity = GameDevice.startGame().get();

        // A successful switch goes straight into the switch-account notifier; the expected URL
        // shows uid bob and token t0k from the UserInfo ending up as query parameters, with
        // channel 0.
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("bob", "bob", "t0k"));
        shadowOf(Looper.getMainLooper()).runOneTask();
        GameDevice.waitFor(() -> GameDevice.url(activity).startsWith("https:"));
        assertEquals("https://localhost:18380/game/?uid=bob&token=t0k&channel=0", GameDevice.url(activity));
    }

    @Test
    public void lifecycleReachesTheChannelAndEachExtraListenerOnce() throws Exception {
        ActivityController<MainActivity> controller = GameDevice.startGame();
        List<String> calls = new ArrayList<>();
        // The proxy records each listener method name in call order; equals and hashCode answer by
        // identity, so the SDK can tell that the second add is the same listener.
        AimiIActivityListener listener = (AimiIActivityListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AimiActivityExtendListener.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        // Also writes a marker into the Bundle, so the test can see the listener
                        // ran while state was being saved.
                        case "onSaveInstanceState":
                            ((Bundle) args[0]).putString("role", "r1");
                            calls.add(method.getName());
                            return null;
                        default:
                            calls.add(method.getName());
                            return null;
                    }
                });
        // The same listener is added twice and null once; every recorded call below appears
        // exactly once, so the duplicate and the null add no extra calls.
        DralelinSdk.getInstance().addActivityListenerList(listener);
        DralelinSdk.getInstance().addActivityListenerList(listener);
        DralelinSdk.getInstance().addActivityListenerList(null);

        controller.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Adding extra listeners leaves the channel's own listener in place as the SDK's
        // activityListener.
        assertTrue(DralelinSdk.getInstance().activityListener instanceof QUICKActivityListener);
        assertEquals(List.of("onPause", "onStop", "onRestart", "onStart", "onResume"), calls);

        Bundle saved = new Bundle();
        // Calling the SDK directly forwards to the extra listener as well, after the lifecycle
        // calls already recorded.
        DralelinSdk.getInstance().onSaveInstanceState(saved);
        DralelinSdk.getInstance().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 2, 0));
        assertEquals("saved while the state is being saved", "r1", saved.getString("role"));
        assertEquals(List.of("onPause", "onStop", "onRestart", "onStart", "onResume", "onSaveInstanceState", "dispatchTouchEvent"), calls);
    }

    /**
     * Registered below by class name as plugin type 3; each callback appends a tag, so the test
     * can read the order in which the SDK called it.
     */
    public static class AppPlugin implements AimiIApplicationListener {
        /**
         * Static, so the test can read what was recorded by the instance the SDK builds itself
         * from the class name.
         */
        static final List<String> calls = new ArrayList<>();

        public void onApplicationAttachBaseContext(Context base) {
            calls.add("attach");
        }

        public void onApplicationConfigurationChanged(Configuration newConfig) {
            calls.add("configuration");
        }

        public void onApplicationCreate(Application application) {
            calls.add("create");
        }

        public void onTerminate() {
            calls.add("terminate");
        }
    }

    @Test
    public void applicationEventsReachTheConfiguredApplicationPlugin() {
        Application app = RuntimeEnvironment.getApplication();
        // Type 3 is built with a no-argument constructor, as SdkRulesTest shows, and AppPlugin has
        // the implicit one.
        AimiPluginManager.getInstance().pluginClassMap.put(3, AppPlugin.class.getName());

        DralelinSdk.getInstance().onAppAttachBaseContext(app, app.getBaseContext());
        DralelinSdk.getInstance().onAppCreate(app);
        DralelinSdk.getInstance().onAppConfigurationChanged(app, new Configuration());
        // The order matches the three SDK calls above, and onTerminate is never triggered here.
        assertEquals(List.of("attach", "create", "configuration"), AppPlugin.calls);
    }
}
