/*
 * Runs the game shell as a console program: main runs the Device class through JUnit on
 * Robolectric and exits with 0 on success and 1 otherwise. Device.play starts the gate, plays the
 * splash to its end, opens MainActivity from the intent the splash started, then reads commands
 * from standard input one per line until end of input or quit. run maps each command to a key
 * event, intent, broadcast or SDK call, or failing those to a method of the page's JavaScript
 * bridge, and settle prints afterwards whatever changed on screen or at the channel. The fields
 * hold what settle printed last, so each report shows only what the latest command changed.
 */
package com.dralelin.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.BatteryManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.widget.Button;
import android.widget.VideoView;

import com.dralelin.juhe.R;
import com.dralelin.sdk.AimiSdkAccount;
import com.dralelin.sdk.AimiSdkPay;
import com.dralelin.sdk.DralelinSdk;
import com.dralelin.sdk.base.AimiPayParams;
import com.dralelin.sdk.base.AimiRoleData;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the game shell on Robolectric's Android, with the gate stand-in, as a player meets it,
 * then plays the game page and the keys from standard input, one command a line (README.md).
 */
public class Launcher {

    /**
     * Set before JUnitCore starts the Robolectric runner, since the runner reads its settings as
     * it starts.
     */
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Device.class);
        // Failure traces go to standard output next to the command transcript, and the exit status
        // tells a calling script whether play completed.
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Device {

        /**
         * Controller for the game activity; every command acts on its current activity.
         */
        private ActivityController<MainActivity> game;
        /**
         * Last URL printed; settle reports a URL and marks it finished only once.
         */
        private String shownUrl;
        /**
         * Starts true because the background shows until the first page has finished.
         */
        private boolean backgroundShown = true;
        /**
         * Toast count at the last report, compared with Robolectric's running count.
         */
        private int toasts;
        /**
         * Dialog that settle saw last; click looks for buttons only on this one.
         */
        private AlertDialog shownDialog;
        /**
         * Last channel role and order printed, compared by identity, so a new object is reported
         * even when its values are unchanged.
         */
        private GameRoleInfo reportedRole;
        private OrderInfo paidOrder;

        @Test
        public void play() throws Exception {
            // Running with -Dshell.log=true sends Robolectric's log output to the console.
            if (Boolean.getBoolean("shell.log")) {
                ShadowLog.stream = System.out;
            }
            // The gate has to be running before the game signs in.
            GameDevice.gate();
            Application app = RuntimeEnvironment.getApplication();
            // Each line reported through GameDevice's listener is echoed with an sdk: prefix.
            GameDevice.listen(line -> System.out.println("sdk: " + line));
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // Starts whichever activity the package manager returns as the launcher, so the check
            // follows the manifest rather than a fixed class.
            Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            VideoView video = splash.findViewById(splash.getResources().getIdentifier("aimi_video_view", "id", splash.getPackageName()));
            System.out.println("splash: " + splash.getClass().getSimpleName() + " plays " + shadowOf(video).getVideoURIString());
            // Firing the completion listener ends the splash as if playback had finished.
            shadowOf(video).getOnCompletionListener().onCompletion(null);
            Intent next = shadowOf(splash).getNextStartedActivity();
            System.out.println("splash: ended, finishing=" + splash.isFinishing() + ", opens " + next.getComponent().getClassName());
            // The game is built from the exact intent the splash started, so any extras it carries
            // reach MainActivity.
            game = Robolectric.buildActivity(MainActivity.class, next).setup();
            // Reports window focus to the activity as a device does once the window is shown.
            game.windowFocusChanged(true);
            // Waits for the first URL, so the first settle prints it.
            GameDevice.waitFor(() -> GameDevice.url(game.get()) != null);
            settle();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            // Stops at end of input or at a line reading quit; blank lines are skipped, and a
            // command's exception is printed so the session goes on.
            for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                System.out.println("> " + line.trim());
                try {
                    run(line.trim());
                } catch (Exception e) {
                    System.out.println("error: " + e);
                }
                // settle runs after every command, even a failed one, so its effects are shown.
                settle();
            }
        }

        private void run(String line) throws Exception {
            // The first word picks the command and the rest of the line, inner spaces kept, is the
            // single argument, or null when there is none; for example "alert hi there" gives
            // alert and "hi there".
            String[] parts = line.split("\\s+", 2);
            String argument = parts.length > 1 ? parts[1] : null;
            MainActivity activity = game.get();
            switch (parts[0]) {
                case "back":
                    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    break;
                case "link":
                    // Delivers a VIEW intent for the argument to the running activity as a new
                    // intent.
                    game.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(argument)));
                    break;
                case "alert":
                    // The JsResult prints a line when the page's alert is confirmed; the alert
                    // goes through the WebView's chrome client with the last printed URL.
                    JsResult result = new JsResult(done -> System.out.println("page: alert confirmed"));
                    shadowOf(GameDevice.webView(activity)).getWebChromeClient().onJsAlert(GameDevice.webView(activity), shownUrl, argument, result);
                    break;
                case "click":
                    // Tries positive, negative and neutral in turn and clicks the first whose
                    // label equals the argument exactly; when no dialog has been seen nothing
                    // matches.
                    for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
                        Button button = shownDialog == null ? null : shownDialog.getButton(which);
                        if (button != null && button.getText().toString().equals(argument)) {
                            button.performClick();
                            return;
                        }
                    }
                    System.out.println("no button " + argument);
                    break;
                case "battery":
                    // A sticky battery broadcast on a scale of 100, so "battery 15" reports 15
                    // percent; a non-numeric argument throws and is printed as an error.
                    RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                            .putExtra(BatteryManager.EXTRA_LEVEL, Integer.parseInt(argument)).putExtra(BatteryManager.EXTRA_SCALE, 100));
                    break;
                case "logout":
                    AimiSdkAccount.getInstance().logout(activity);
                    break;
                case "switch":
                    // The argument fills both of UserInfo's first two fields, and every switch
                    // gets a new random token.
                    QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo(argument, argument, UUID.randomUUID().toString()));
                    break;
                case "order":
                    AimiPayParams params = new AimiPayParams();
                    // The amount is passed as typed; pay's checks reject an empty, non-numeric or
                    // zero amount, as SdkRulesTest shows.
                    params.setAmount(argument);
                    params.setProductname("order from the launcher");
                    AimiSdkPay.getInstance().setNeedOrder(true);
                    AimiSdkPay.getInstance().pay(params);
                    break;
                case "report":
                case "rolesign":
                    // Both commands reuse the last role the page reported, so they do nothing
                    // until one exists.
                    AimiRoleData role = AimiSdkAccount.getInstance().getRoleData();
                    if (role == null) {
                        System.out.println("report a role from the page first (reportRoleInfo)");
                        return;
                    }
                    AimiSdkAccount.getInstance().setNeedSubmitRole(true);
                    if (parts[0].equals("report")) {
                        // report replaces only the role type with the argument before submitting
                        // the rest unchanged.
                        role.setRoleType(argument);
                        AimiSdkAccount.getInstance().submitData(role, activity);
                    } else {
                        DralelinSdk.getInstance().setRoleSubmitSignListener((code, data) -> System.out.println("sdk: role sign " + code + " " + data.getSign()));
                        // Passes a copy of the role's data map, so changes made through the map
                        // handed to the SDK do not reach the role's own map.
                        AimiSdkAccount.getInstance().getSubmitRoleSign(new HashMap<>(role.getDataMap()), activity, role);
                    }
                    break;
                case "home":
                    // home and return walk the lifecycle as leaving the app and coming back would.
                    game.pause().stop();
                    break;
                case "return":
                    game.restart().resume();
                    break;
                default:
                    // Any other word is tried as a method of the page's JavaScript bridge.
                    callBridge(activity, parts[0], argument);
            }
        }

        /**
         * Takes the first public method, inherited ones included, whose name matches and which
         * takes no parameter when there is no argument, or exactly one when there is. The argument
         * is passed as a String, so a one-parameter method of another type throws, and play prints
         * that as an error.
         */
        private void callBridge(MainActivity activity, String name, String argument) throws Exception {
            Object bridge = GameDevice.bridge(activity);
            for (Method method : bridge.getClass().getMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == (argument == null ? 0 : 1)) {
                    Object answer = argument == null ? method.invoke(bridge) : method.invoke(bridge, argument);
                    // Only methods with a result print it, in the form androidObject.name ->
                    // value.
                    if (method.getReturnType() != void.class) {
                        System.out.println("androidObject." + name + " -> " + answer);
                    }
                    return;
                }
            }
            System.out.println("unknown command " + name);
        }

        /**
         * Lets the main looper and the gate's answers run, then prints what changed on the screen
         * and at the channel.
         */
        private void settle() throws InterruptedException {
            // Fifty passes of at least 10 ms each, so every settle takes half a second or more.
            for (int i = 0; i < 50; i++) {
                GameDevice.waitFor(() -> true);
                Thread.sleep(10);
            }
            MainActivity activity = game.get();
            String url = GameDevice.url(activity);
            // A new URL is printed once and then reported to the WebView client as finished, since
            // Robolectric's WebView loads nothing; that report is what hides the background.
            if (url != null && !url.equals(shownUrl)) {
                shownUrl = url;
                System.out.println("webview: " + url);
                shadowOf(GameDevice.webView(activity)).getWebViewClient().onPageFinished(GameDevice.webView(activity), url);
            }
            boolean background = activity.findViewById(R.id.rl_bg_image).getVisibility() == View.VISIBLE;
            if (background != backgroundShown) {
                backgroundShown = background;
                System.out.println("background: " + (background ? "shown" : "hidden"));
            }
            // Only the latest toast's text is printed, so when several appeared since the last
            // settle only the last one shows.
            if (ShadowToast.shownToastCount() != toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            // A dialog is printed once, while it is new and showing; only visible buttons are
            // listed, in positive, negative, neutral order.
            if (dialog != shownDialog && dialog != null && dialog.isShowing()) {
                StringBuilder buttons = new StringBuilder();
                for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
                    Button button = dialog.getButton(which);
                    if (button != null && button.getVisibility() == View.VISIBLE) {
                        buttons.append(" [").append(button.getText()).append("]");
                    }
                }
                System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage() + buttons);
            }
            // Stored even when it is null or dismissed, so click only ever sees the newest dialog.
            shownDialog = dialog;
            // Drains every activity start the app recorded since the last settle, printing each
            // one's action and data.
            for (Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); started != null;
                 started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
                System.out.println("started: " + started.getAction() + " " + started.getData());
            }
            // The channel's role and order are read from the last-call fields that QuickSDK's User
            // and Payment objects keep.
            GameRoleInfo role = User.getInstance().lastRoleInfo;
            if (role != null && role != reportedRole) {
                reportedRole = role;
                System.out.println("channel role: " + role.getGameRoleID() + " " + role.getGameRoleName() + " level " + role.getGameUserLevel()
                        + " " + role.getGameRoleGender() + (User.getInstance().lastRoleCreate ? " (create)" : " (update)"));
            }
            OrderInfo order = Payment.getInstance().lastOrder;
            if (order != null && order != paidOrder) {
                paidOrder = order;
                System.out.println("channel pay: order " + order.getCpOrderID() + " " + order.getGoodsName() + " x" + order.getCount()
                        + " " + order.getAmount() + " for role " + Payment.getInstance().lastRoleInfo.getGameRoleName());
            }
        }
    }
}
