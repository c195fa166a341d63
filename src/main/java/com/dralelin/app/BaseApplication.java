/*
 * Configures the process-wide WebView resource cache at startup and publishes the application as a
 * static Context. The cache interceptor singleton gets extra cacheable extensions, a 300 MiB
 * directory under the app cache dir, and 30-second timeouts, and it accepts every URL.
 * MainActivity later passes its game URL to this singleton.
 */
package com.dralelin.app;

import android.content.Context;
import android.util.Log;

import com.dralelin.sdk.DralelinApplicaton;

import java.io.File;

import org.xutils.x;

import ren.yale.android.cachewebviewlib.ResourceInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;
import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig;

public class BaseApplication extends DralelinApplicaton {
    /**
     * Assigned in onCreate, so it is null until the application has been created.
     */
    public static Context context;
    private void initWebView() {
        WebViewCacheInterceptor.Builder builder = new WebViewCacheInterceptor.Builder(this);
        builder.setDebug(true);
        CacheExtensionConfig config = new CacheExtensionConfig();
// 添加额外的允许缓存的type类型
        config.addExtension("json");
        config.addExtension("mp3");
        config.addExtension("zzp");
        config.addExtension("bin");
// 将扩展名文件添加至默认缓存文件中
        builder.setCacheExtensionConfig(config);
// 自定义缓存路径
        builder.setCachePath(new File(getCacheDir(),"CacheWebViewCache"))
// 设置缓存大小
                .setCacheSize(300 * 1024 * 1024)
// 设置超时时间
                .setConnectTimeoutSecond(30)
                .setReadTimeoutSecond(30);
// 所有资源都交给缓存拦截器处理
        builder.setResourceInterceptor(new ResourceInterceptor() {
            @Override
            public boolean interceptor(String url) {
                return true;
            }
        });

// 初始化
        WebViewCacheInterceptorInst.getInstance().init(builder);

    }
    @Override
    public void onCreate() {
        super.onCreate();
        // The cache singleton is initialized here, before any activity can pass it a URL to load.
        context= this;
        initWebView();
        x.Ext.init(this);
        x.Ext.setDebug(false);
    }
    public void onViewInitFinished(boolean initialized) {
        Log.d("app", " onViewInitFinished is " + initialized);
    }
}
