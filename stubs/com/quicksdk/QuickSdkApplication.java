// Stand-in for the QuickSDK channel SDK (not served by any registry): the channel's Application base.
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {
}
