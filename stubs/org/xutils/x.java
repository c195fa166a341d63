// Replacement for xUtils' entry class (not served by the registries): keeps the application and
// the debug switch it is given.
package org.xutils;

import android.app.Application;

public final class x {

    private x() {
    }

    public static class Ext {

        private static Application application;
        private static boolean debug;

        public static void init(Application app) {
            application = app;
        }

        public static void setDebug(boolean isDebug) {
            debug = isDebug;
        }
    }
}
