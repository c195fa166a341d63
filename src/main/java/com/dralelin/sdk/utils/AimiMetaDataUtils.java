/*
 * Looks up one manifest meta-data value of the running app's own package and returns it as text.
 */
package com.dralelin.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class AimiMetaDataUtils {

    /**
     * application 的 meta-data 值（数字也转为字符串），不存在时返回 null
     */
    public static String getApplicationMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Returns null both when the manifest has no meta-data and when the key is absent.
            if (info.metaData == null || info.metaData.get(key) == null) {
                return null;
            }
            // Non-string values are converted, so a numeric value 123 comes back as "123".
            return String.valueOf(info.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("MTZXSDK", "meta-data " + key, e);
            return null;
        }
    }
}
