// Replacement for the WebView cache library (not served by the registries): keeps the builder it
// is initialised with and the last page handed to it with its user agent.
package ren.yale.android.cachewebviewlib;

public class WebViewCacheInterceptorInst {

    private static WebViewCacheInterceptorInst instance;

    private WebViewCacheInterceptor.Builder builder;
    private String url;
    private String userAgent;

    public static WebViewCacheInterceptorInst getInstance() {
        if (instance == null) {
            instance = new WebViewCacheInterceptorInst();
        }
        return instance;
    }

    public void init(WebViewCacheInterceptor.Builder builder) {
        this.builder = builder;
    }

    public void loadUrl(String url, String userAgent) {
        this.url = url;
        this.userAgent = userAgent;
    }
}
