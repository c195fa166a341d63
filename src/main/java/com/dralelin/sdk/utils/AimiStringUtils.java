/*
 * Provides small helpers for empty checks, lenient int parsing, logging maps and reading the
 * battery level.
 */
package com.dralelin.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.Log;

import java.util.Map;

public class AimiStringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * null 或非数字返回 0
     */
    public static int str2Int(String str) {
        if (isEmpty(str)) {
            return 0;
        }
        try {
            // Whitespace is trimmed: " 42 " gives 42, while "4.2" or an out-of-range value such as
            // 3000000000 gives 0.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static void printMap(Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Logs at error level, one line per entry.
            Log.e("MTZXSDK", entry.getKey() + "=" + entry.getValue());
        }
    }

    /**
     * 当前电量百分比
     */
    public static String getCurrentBatteryLevel(Context context) {
        // A null receiver just returns the last sticky battery intent without registering
        // anything.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Uses integer division: level 7 of scale 8 gives "87".
        return String.valueOf(level * 100 / scale);
    }
}
