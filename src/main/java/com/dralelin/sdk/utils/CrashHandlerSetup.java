/*
 * Writes tagged messages to Logcat and appends them, with a timestamp, to AimiLog.logFile. It also
 * supplies an uncaught-exception handler that records the thread name and stack trace there before
 * ending the process.
 */
package com.dralelin.sdk.utils;

import android.app.Application;
import android.os.Process;
import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 写 SDK 日志，并记录未捕获的异常
 */
public class CrashHandlerSetup {

    public static Application application;

    /**
     * Synchronized so that concurrent callers append whole lines; without AimiLog.init, only
     * Logcat receives the message.
     */
    public static synchronized void log(String tag, String msg) {
        Log.e(tag, msg);
        if (AimiLog.logFile == null) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        // Opens the file in append mode on each call, so entries survive restarts; a failed write
        // is only logged.
        try (FileWriter writer = new FileWriter(AimiLog.logFile, true)) {
            writer.write(time + " " + tag + " " + msg + "\n");
        } catch (IOException e) {
            Log.e(tag, "写日志失败", e);
        }
    }

    public static class UncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            StringWriter trace = new StringWriter();
            throwable.printStackTrace(new PrintWriter(trace));
            log("MTZXSDK", "崩溃 线程:" + thread.getName() + "\n" + trace);
            // 与系统默认处理一致：结束进程
            Process.killProcess(Process.myPid());
            System.exit(10);
        }
    }
}
