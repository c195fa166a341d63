// Replacement for the WebView cache library (not served by the registries): decides which URLs
// the cache handles.
package ren.yale.android.cachewebviewlib;

public interface ResourceInterceptor {

    boolean interceptor(String url);
}
