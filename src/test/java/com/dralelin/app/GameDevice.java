package com.dralelin.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.dralelin.juhe.R;
import com.dralelin.sdk.AimiPluginManager;
import com.dralelin.sdk.AimiSdkRequests;
import com.dralelin.sdk.DralelinSdk;
import com.dralelin.sdk.base.AimiLoginResult;
import com.dralelin.sdk.base.AimiPayResult;
import com.dralelin.sdk.http.HttpClient;
import com.dralelin.sdk.platform.AimiSdkResultListener;
import com.dralelin.sdk.utils.AimiDateChecker;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import gate.GateServer;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * What the tests and the launcher share: the gate stand-in, the main looper, the game's WebView.
 */
public final class GameDevice {

    /**
     * Shared by all tests in the JVM; fresh() does not reset it.
     */
    private static GateServer gate;

    private GameDevice() {
    }

    /**
     * The gate stand-in, started once for this JVM where aimi_sdk.json points.
     */
    public static GateServer gate() throws IOException {
        if (gate == null) {
            // A relative path, resolved against the working directory, so tests must run from the
            // module root.
            gate = GateServer.start(new File("src/main/assets/aimi_sdk.json"));
        }
        return gate;
    }

    /**
     * Runs the main looper until the condition holds (the gate answers on another thread).
     */
    public static void waitFor(BooleanSupplier condition) {
        // Gives up after 10000 ms with an AssertionError.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idles before testing the condition, so waitFor(() -> true) still runs one pass of
            // posted main-thread work.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // Lets the gate's thread make progress between passes.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static WebView webView(MainActivity activity) {
        return activity.findViewById(R.id.mWebview);
    }

    public static String url(MainActivity activity) {
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }

    /**
     * The page's androidObject bridge.
     */
    public static MainActivity.JavaScriptInterface bridge(MainActivity activity) {
        return (MainActivity.JavaScriptInterface) shadowOf(webView(activity)).getJavascriptInterface("androidObject");
    }

    /**
     * Records each result that the SDK hands to the game from now on, as "result|pay|login|switch"
     * followed by the code, message or URL, and uid.
     */
    public static List<String> results() {
        // Only results after this call are recorded; the listener stays registered until the SDK
        // singleton is cleared.
        List<String> results = new ArrayList<>();
        listen(results::add);
        return results;
    }

    public static void listen(Consumer<String> sink) {
        DralelinSdk.getInstance().addSDKListenerList(new AimiSdkResultListener() {
            public void onLoginResult(AimiLoginResult result) {
                sink.accept("login " + result.getUrl() + " " + result.getUid());
            }

            public void onPayResult(AimiPayResult result) {
                sink.accept("pay " + result.getErrorCode() + " " + result.getResult());
            }

            public void onResult(int code, String msg) {
                sink.accept("result " + code + " " + msg);
            }

            public void onSwitchAccountResult(int code, AimiLoginResult result, String msg) {
                sink.accept("switch " + code + " " + msg + " " + (result == null ? null : result.getUid()));
            }
        });
    }

    /**
     * Opens MainActivity and waits until the game page is loaded for the signed-in user.
     */
    public static ActivityController<MainActivity> startGame() throws IOException {
        gate();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The page loads only after the gate answers, so a URL starting with https: marks sign-in
        // as done.
        waitFor(() -> url(controller.get()) != null && url(controller.get()).startsWith("https:"));
        return controller;
    }

    /**
     * Each test gets a new HTTP client (Robolectric ends every test with Application.onTerminate,
     * which closes it) and leaves no singleton of the SDK or the channel stand-in to the next.
     */
    public static TestRule fresh() {
        return new ExternalResource() {
            @Override
            protected void before() throws Throwable {
                // Without this, getInstance would return the client the previous test closed, and
                // its requests would be rejected.
                clear(HttpClient.class, "instance");
            }

            @Override
            protected void after() {
                try {
                    reset();
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        };
    }

    private static void clear(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // Static fields only: the target argument is ignored for statics.
        field.set(null, null);
    }

    private static void reset() throws ReflectiveOperationException {
        // Must come before the singletons are cleared; once instance is null, its pending
        // main-looper task could no longer be removed.
        AimiDateChecker.getInstance().release();
        Object[][] singletons = {
                {DralelinSdk.class, "instance"}, {AimiPluginManager.class, "instance"},
                {com.dralelin.sdk.AimiSdkAccount.class, "account"}, {com.dralelin.sdk.AimiSdkPay.class, "aimiSdkPay"},
                {AimiSdkRequests.class, "instance"}, {com.dralelin.sdk.QUICKSDKAdapter.class, "instance"},
                {AimiDateChecker.class, "instance"}, {QuickSDK.class, "instance"}, {User.class, "instance"},
                {Payment.class, "instance"}};
        for (Object[] singleton : singletons) {
            clear((Class<?>) singleton[0], (String) singleton[1]);
        }
    }
}
