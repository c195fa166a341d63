// Stand-in for the QuickSDK channel SDK (not served by any registry): no extras, parent channel 0.
package com.quicksdk;

public class Extend {

    private static Extend instance;

    public static Extend getInstance() {
        if (instance == null) {
            instance = new Extend();
        }
        return instance;
    }

    public String getExtrasConfig(String key) {
        return null;
    }

    public int getParentChannelType() {
        return 0;
    }
}
