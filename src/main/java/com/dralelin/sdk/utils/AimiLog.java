/*
 * Points logFile at aimi_sdk.log in the app's files directory; until init runs, it stays null.
 */
package com.dralelin.sdk.utils;

import android.content.Context;

import java.io.File;

/**
 * SDK 日志文件，位于应用的 files 目录
 */
public class AimiLog {

    public static File logFile;

    public static void init(Context context) {
        File dir = context.getFilesDir();
        dir.mkdirs();
        logFile = new File(dir, "aimi_sdk.log");
    }
}
