// Replacement for the WebView cache library (not served by the registries): the builder keeps
// the cache settings that it is given.
package ren.yale.android.cachewebviewlib;

import android.content.Context;

import java.io.File;

import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig;

public class WebViewCacheInterceptor {

    /**
     * Setters here only keep their value, which nothing reads, so no caching, size limit or
     * timeout takes effect, unlike the library, whose cache uses these settings.
     */
    public static class Builder {

        private final Context context;
        private boolean debug;
        private CacheExtensionConfig cacheExtensionConfig;
        private File cachePath;
        private long cacheSize;
        private long connectTimeoutSecond;
        private long readTimeoutSecond;
        private ResourceInterceptor resourceInterceptor;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setCacheExtensionConfig(CacheExtensionConfig config) {
            this.cacheExtensionConfig = config;
            return this;
        }

        public Builder setCachePath(File path) {
            this.cachePath = path;
            return this;
        }

        public Builder setCacheSize(long size) {
            this.cacheSize = size;
            return this;
        }

        public Builder setConnectTimeoutSecond(long seconds) {
            this.connectTimeoutSecond = seconds;
            return this;
        }

        public Builder setReadTimeoutSecond(long seconds) {
            this.readTimeoutSecond = seconds;
            return this;
        }

        public Builder setResourceInterceptor(ResourceInterceptor interceptor) {
            this.resourceInterceptor = interceptor;
            return this;
        }
    }
}
