/*
 * Hosts a full-screen WebView game behind a login and payment SDK. onCreate binds the views,
 * configures the WebView and its JavaScript bridge, then registers the SDK listener. From there,
 * SDK callbacks drive navigation: a successful result starts login, and a login or account-switch
 * result supplies a URL that becomes mHomeUrl, is loaded into the WebView, and is passed to the
 * cache interceptor. Page script calls back through the androidObject bridge to pay, report role
 * data, read the battery level or notch inset, or open external links. Activity callbacks call
 * super and then forward the same arguments to the SDK singleton.
 */
package com.dralelin.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dralelin.app.uitls.BaseSDKUtils;
import com.dralelin.juhe.R;
import com.dralelin.sdk.AimiSdkAccount;
import com.dralelin.sdk.AimiSdkPay;
import com.dralelin.sdk.DralelinSdk;
import com.dralelin.sdk.base.AimiLoginResult;
import com.dralelin.sdk.base.AimiPayParams;
import com.dralelin.sdk.base.AimiPayResult;
import com.dralelin.sdk.base.AimiRoleData;
import com.dralelin.sdk.platform.AimiSdkResultListener;
import com.dralelin.sdk.utils.AimiStringUtils;

import org.json.JSONObject;

import java.util.Locale;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class MainActivity extends Activity {
    private static final String TAG = BaseSDKUtils.TAG;
    private WebView mWebView;
    private String mHomeUrl = "";
    String deviceId;
    String macId;

    /**
     * Becomes true once a display cutout has been measured. After that, onWindowFocusChanged stops
     * recomputing safeheight, so a later rotation keeps the first value.
     */
    Boolean initHight  = false;
    /**
     * Cutout inset in dp, formatted with two decimals and returned to page script by
     * getSafeAreaInsets. It stays "0" until measured and on devices without a cutout.
     */
    String safeheight = "0";
    
    //刘海屏高度
    private String getHeight() {
        //适配安卓9.0
        String notchScreenHeight = "0";
        // Below API 28 there is no cutout API, so "0" is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            WindowInsets windowInsets = getWindow().getDecorView().getRootWindowInsets();
            if (windowInsets != null) {
                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                if (displayCutout != null){
                    initHight = true;
                    //获取屏幕方向
                    int mScreenChangeStatus = getResources().getConfiguration().orientation;
                    //竖屏显示，获取刘海儿高度。
                    if (mScreenChangeStatus == Configuration.ORIENTATION_PORTRAIT) {
                        //取到的安全距离
                        int notchScreenHeightPX = displayCutout.getSafeInsetTop();
                        //转dp
                        notchScreenHeight = String.format(Locale.US, "%.2f",(notchScreenHeightPX / getResources().getDisplayMetrics().density));
                        // Portrait uses the top safe inset. The int pixel count divided by the
                        // float density gives a float, for example 88 px at density 2.75 gives
                        // 32.0, formatted as "32.00". Locale.US keeps the decimal separator a dot
                        // for JavaScript.
                        return  notchScreenHeight;
                    }else {
                        //横屏显示，取左右安全距离的较大值
                        int notchScreenHeightPX = Math.max(displayCutout.getSafeInsetLeft(),
                                displayCutout.getSafeInsetRight());
                        //转dp
                        notchScreenHeight = String.format(Locale.US, "%.2f",(notchScreenHeightPX / getResources().getDisplayMetrics().density));
                        // Landscape takes the larger side inset: left 0 px and right 96 px at
                        // density 3.0 give "32.00".
                        return  notchScreenHeight;
                    }
                }else {
                    // With no cutout, initHight stays false, so the next focus change measures
                    // again.
                    return notchScreenHeight;
                }
            }else {
                return notchScreenHeight;
            }
        }else{
            return notchScreenHeight;
        }
    }
    
    /**
     * Registers the SDK listener. Its login and account-switch callbacks are the only places that
     * set mHomeUrl.
     */
    private void initApp(){
        DralelinSdk.getInstance().init(MainActivity.this, new AimiSdkResultListener() {

            @Override
            public void onLoginResult(AimiLoginResult result) {
                Log.e(TAG, "MainActivity登录成功，url:"+result.getUrl());
                Toast.makeText(MainActivity.this,"登录成功，正在加载游戏",Toast.LENGTH_SHORT).show();
                mHomeUrl = "https:"+result.getUrl();
                mWebView.loadUrl(mHomeUrl);
                // The same URL and the WebView's user agent string go to the cache interceptor
                // singleton configured in BaseApplication.
                WebViewCacheInterceptorInst
                    .getInstance()
                    .loadUrl(mHomeUrl, mWebView.getSettings().getUserAgentString());
            }

            @Override
            public void onPayResult(AimiPayResult result) {
                Log.e(TAG, "支付结果，errorCode:"+result.getErrorCode());
                if (result.getErrorCode() == 20 || result.getErrorCode() == 11) {
                    return;
                }
            }

            @Override
            public void onResult(int code, String msg) {
                Log.e(TAG, "结果：paramInt="+code+",paramString:"+msg);
                // CODE_SUCCESS starts login. Code 15 asks whether to exit. Code 8 blanks the page,
                // shows the background overlay again and restarts login. Code 5 shows the message
                // and restarts login. Code -10003 only shows the message. Any other code is only
                // logged.
                switch (code){
                    case DralelinSdk.CODE_SUCCESS:
                      
                        AimiSdkAccount.getInstance().login(MainActivity.this);
                        break;
                    case 15:
                      
                        showExitDialog();
                        break;
                    case 8:
                            // Loading about:blank keeps the overlay visible, because
                            // onPageFinished hides it only for other URLs.
                            mWebView.loadUrl("about:blank");
                            relativeLayout.setVisibility(View.VISIBLE);
                            AimiSdkAccount.getInstance().login(MainActivity.this);
                        break;
                    case 5:
                    
                        Toast.makeText(MainActivity.this,msg,Toast.LENGTH_SHORT).show();
                        AimiSdkAccount.getInstance().login(MainActivity.this);
                        break;
                    case -10003:
                    
                        Toast.makeText(MainActivity.this,msg,Toast.LENGTH_SHORT).show();
                        break;
                }
                Log.e(TAG, "结果：code="+code+",msg:"+msg);
            }

            @Override
            public void onSwitchAccountResult(int code, AimiLoginResult result, String msg) {
                // Code 27 carries a URL and is handled exactly like a login result. Code 28 starts
                // login again. Other codes are ignored.
                switch (code){
                    case 27:
                        mHomeUrl = "https:"+result.getUrl();
                        mWebView.loadUrl(mHomeUrl);
                        WebViewCacheInterceptorInst
                            .getInstance()
                            .loadUrl(mHomeUrl, mWebView.getSettings().getUserAgentString());
                        break;
                    case 28:
                      
                        AimiSdkAccount.getInstance().login(MainActivity.this);
                        break;
                }
            }
        });
    }
   
    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This and the hooks below call super first and then hand the same arguments to the SDK.
        DralelinSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        DralelinSdk.getInstance().onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DralelinSdk.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BaseSDKUtils.isLog(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Sticky immersive mode hides the status and navigation bars. The LAYOUT_* flags lay
        // content out as if those bars were already hidden, so when they appear briefly the
        // WebView is not resized.
        getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Order matters: initSdk binds relativeLayout and mWebView before initApp registers
        // callbacks that use them.
        initSdk();
        initApp();
        DralelinSdk.getInstance().onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DralelinSdk.getInstance().onDestroy();
        // The null check lets onDestroy run a second time, as happens when showExitDialog calls it
        // directly; the repeat skips the WebView teardown.
        if (mWebView != null) {

            mWebView.clearHistory();

            mWebView.clearCache(true);

            // destroy() expects a WebView already removed from the view hierarchy, so it is
            // detached first. Script is then disabled, the page blanked and loading stopped, and
            // both clients cleared, so nothing calls back into this activity while the view is
            // destroyed.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }

            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.loadUrl("about:blank");
            mWebView.stopLoading();


            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);

            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and handed to the SDK's exit flow. Returning true keeps super
        // from running its default back handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            AimiSdkAccount.getInstance().exit(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DralelinSdk.getInstance().onNewIntent(intent);
        try {
            if(Intent.ACTION_VIEW.equals(intent.getAction())){
                if(intent.getData()!=null&&!"gamelink://home.example".equals(intent.getData().toString())
                        &&isHomeOrigin(intent.getData())){
                    mWebView.loadUrl( intent.getData().toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isHomeOrigin(Uri uri) {
        // Before any login mHomeUrl is empty, so every link is rejected.
        if (TextUtils.isEmpty(mHomeUrl)) {
            return false;
        }
        Uri home = Uri.parse(mHomeUrl);
        return home.getScheme() != null && home.getScheme().equalsIgnoreCase(uri.getScheme())
                && home.getHost() != null && home.getHost().equalsIgnoreCase(uri.getHost())
                && home.getPort() == uri.getPort();
    }

    @Override
    public void onPause() {
        super.onPause();
        DralelinSdk.getInstance().onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DralelinSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        DralelinSdk.getInstance().onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        DralelinSdk.getInstance().onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        DralelinSdk.getInstance().onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        DralelinSdk.getInstance().onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        DralelinSdk.getInstance().onWindowFocusChanged(hasFocus);

        // Measured on focus because root insets are null until the window is attached. The
        // measurement is retried on every focus change until a cutout is found.
        if (!initHight){
            safeheight = getHeight();
            Log.e(TAG,"刘海屏高度："+safeheight);
        }
    }



    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Finishes the activity only for the positive button; any other button leaves it open.
     */
    OnClickListener listener = new OnClickListener(){
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case Dialog.BUTTON_POSITIVE:
                    finish();
                    break;
            }

        }
    };

    private ImageView bgImage;

    /**
     * Background overlay container. It is hidden when a real page finishes loading and shown again
     * when result code 8 blanks the WebView.
     */
    private RelativeLayout relativeLayout;

    private void initSdk() {
        bgImage = findViewById(R.id.bg_image);
        relativeLayout = findViewById(R.id.rl_bg_image);
        initView();
    }



    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initView() {
        mWebView = findViewById(R.id.mWebview);
        mWebView.setVisibility(View.VISIBLE);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        // Initial scale 100 and text zoom 100 keep the page at its designed size whatever system
        // font size the user has set.
        mWebView.setInitialScale(100);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Page script reaches this object as window.androidObject. Its methods run on a WebView
        // background thread, not the UI thread.
        mWebView.addJavascriptInterface(new JavaScriptInterface(), "androidObject");
        // Clears the WebView's own cache, disk files included, every time the activity is created.
        mWebView.clearCache(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // A wide viewport plus overview mode lays the page out at its viewport meta width, then
        // zooms out to fit the screen.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        //设置是否支持缩放
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setTextZoom(100);
        //不显示缩放控件
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.setFocusable(true);
        mWebView.setFocusableInTouchMode(true);
        //没有根据Url跳转到外部浏览器
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // about:blank is excluded so the overlay stays up while the page is blanked during
                // a relogin.
                if(!"about:blank".equals(url)){
                    relativeLayout.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                BaseSDKUtils.logD(TAG, "onPageStarted URL==" + s);
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            // This and the two overrides below only delegate to the WebViewClient defaults.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
                return super.shouldInterceptRequest(webView, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
                return super.shouldInterceptRequest(webView, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                return super.shouldOverrideUrlLoading(webView, s);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Tips");
                builder.setMessage(message);
                
                builder.setPositiveButton(android.R.string.ok, new OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });
                // The dialog cannot be cancelled, so OK is the only way out, and OK calls
                // confirm(). The page's alert() stays blocked until then. Returning true tells the
                // WebView the alert was handled here.
                builder.setCancelable(false);
                builder.create().show();
                return true;
            }
           
        });
    }

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setMessage("确认退出游戏吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("退出", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Runs this activity's teardown directly, then System.exit(0) ends the whole
                // process. The cancel button has an empty handler, so the dialog simply closes.
                MainActivity.this.onDestroy();
                System.exit(0);
            }
        });
        builder.setNegativeButton("取消", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                
            }
        });
        AlertDialog dialog=builder.create();
        dialog.show();
    }

    public void pay(String payInfo) {

        
        try {
            // An empty or null string gets a not-logged-in toast and starts no payment.
            if (TextUtils.isEmpty(payInfo)) {
                Toast.makeText(MainActivity.this,"支付失败，请先登录",Toast.LENGTH_SHORT).show();
                return;
            }
            // The page must send {"orderInfo":{...},"roleInfo":{...}}. Every key read with get* is
            // required. Malformed JSON, a missing key, or a non-integer amount, count, gameCount
            // or radio throws, the catch below prints it, and no payment starts. Only notifyparams
            // is optional.
            JSONObject jsonObject = new JSONObject(payInfo);
            JSONObject jsonOrder = jsonObject.getJSONObject("orderInfo");
            JSONObject jsonRole = jsonObject.getJSONObject("roleInfo");
            AimiSdkPay.getInstance().setNeedOrder(false);
            AimiPayParams payParams = new AimiPayParams();
            payParams.setOrderid(jsonOrder.getString("orderid"));
            // getInt results are turned back into strings: amount 600 is sent as "600". A numeric
            // string such as "600" also passes, because org.json coerces it in getInt.
            payParams.setAmount(String.valueOf(jsonOrder.getInt("amount")));
            payParams.setCount(jsonOrder.getInt("count"));
            payParams.setGameCount(jsonOrder.getInt("gameCount"));
            // The page must use the key "radio" for the value given to setRatio.
            payParams.setRatio(String.valueOf(jsonOrder.getInt("radio")));
            payParams.setRoleid(jsonRole.getString("roleId"));
            payParams.setRolename(jsonRole.getString("roleName"));
            payParams.setServerid(jsonRole.getString("serverId"));
            payParams.setServername(jsonRole.getString("serverName"));
            payParams.setProductid(jsonOrder.getString("productid"));
            payParams.setProductname(jsonOrder.getString("productName"));
            payParams.setProductDesc(jsonOrder.getString("productDesc"));
            payParams.setCurrencyName(jsonOrder.getString("currencyName"));
            payParams.setRemarks(jsonOrder.getString("remarks"));
            payParams.setVip(jsonRole.getString("vip"));
            payParams.setLevel(jsonRole.getString("level"));
            payParams.setBalance(jsonRole.getString("balance"));
            payParams.setPartyName(jsonRole.getString("partyName"));
            payParams.setRoleCreateTime(jsonRole.getString("roleCreateTime"));
            // The order's payToken is sent as the signature, alongside its timestamp.
            payParams.setSign(jsonOrder.getString("payToken"));
            payParams.setTimestamp(jsonOrder.getString("timestamp"));
            if (jsonOrder.has("notifyparams")) payParams.setNotifyParams(jsonOrder.getString("notifyparams"));
            AimiSdkPay.getInstance().pay(payParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
   
    /**
     * Page script calls these as androidObject.<name>. Each one catches its own failures, so
     * script gets "0" or nothing rather than an error.
     */
    public class JavaScriptInterface {
        @JavascriptInterface
        public void channelPay(String message) {
            Log.i(TAG, "pay channelPay");
            pay(message);

        }

        @JavascriptInterface
        public String getBattery() {
            try {
                // Returns whatever string the SDK reports, or "0" if the call throws.
                String power =AimiStringUtils.getCurrentBatteryLevel(MainActivity.this);
                Log.e(TAG, "电量："+power);
                return power;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "0";
        }

        @JavascriptInterface
        public String getSafeAreaInsets() {
            try {
                Log.e(TAG, "刘海高度："+safeheight);
                // Returns the value set by onWindowFocusChanged, which stays "0" until a cutout is
                // measured.
                return safeheight;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "0";
        }
        @JavascriptInterface
        public void openUrl(String message) {
            Log.d("JS_BRIDGE", "收到H5链接：" + message);
            try {
               
                // startActivity is posted to the UI thread because bridge calls arrive on a
                // background thread. The outer catch only covers posting the runnable. Inside it,
                // NEW_TASK starts the handler in its own task, and a URL no app can open is caught
                // and printed.
                runOnUiThread(() -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(message));
                   
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                });
            } catch (Exception e) {
               
                e.printStackTrace();
            }
        }
        
        @JavascriptInterface
        public void reportRoleInfo(String roleInfo) {
            try {
                Log.i(TAG, roleInfo);
                // setNeedSubmitRole(false) runs before parsing, so it applies even if the input is
                // bad. All 19 keys are required; a missing one throws before submitData, nothing
                // is reported, and the success log is skipped. The keys roleGender, friendlist and
                // jobId feed setSex, setFriendList and setJobID.
                AimiSdkAccount.getInstance().setNeedSubmitRole(false);
                JSONObject jsonObject = new JSONObject(roleInfo);

                AimiRoleData roleData = new AimiRoleData();
                roleData.setRoleType(jsonObject.getString("roleType"));
                roleData.setRoleCreateTime(jsonObject.getString("roleCreateTime"));
                roleData.setRoleId(jsonObject.getString("roleId"));
                roleData.setRoleName(jsonObject.getString("roleName"));
                roleData.setServerId(jsonObject.getString("serverId"));
                roleData.setServerName(jsonObject.getString("serverName"));
                roleData.setLevel(jsonObject.getString("level"));
                roleData.setZs(jsonObject.getString("zs"));
                roleData.setVip(jsonObject.getString("vip"));
                roleData.setPower(jsonObject.getString("power"));
                roleData.setJob(jsonObject.getString("job"));
                roleData.setJobID(jsonObject.getString("jobId"));
                roleData.setSex(jsonObject.getString("roleGender"));
                roleData.setBalance(jsonObject.getString("balance"));
                roleData.setPartyId(jsonObject.getString("partyId"));
                roleData.setPartyName(jsonObject.getString("partyName"));
                roleData.setFriendList(jsonObject.getString("friendlist"));
                roleData.setPartyRoleId(jsonObject.getString("partyRoleId"));
                roleData.setPartyRoleName(jsonObject.getString("partyRoleName"));
                AimiSdkAccount.getInstance().submitData(roleData, MainActivity.this);
                Log.i(TAG, "上报成功");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
       
    }


}
