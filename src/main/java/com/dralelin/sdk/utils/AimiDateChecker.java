/*
 * Keeps a saved day as yyyy-MM-dd text. Once checkDate starts, it compares that day with today on
 * the main thread every minute and passes the result to a listener. The checked flag is separate
 * state that only check() sets.
 */
package com.dralelin.sdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 记录角色上报的日期，每分钟在主线程比较一次是否已跨天
 */
public class AimiDateChecker {

    private static AimiDateChecker instance;
    private static final long CHECK_INTERVAL = 60 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String savedDate;
    private boolean checked = false;
    private Runnable checkTask;

    public static AimiDateChecker getInstance() {
        if (instance == null) {
            instance = new AimiDateChecker();
        }
        return instance;
    }

    /**
     * 记录该日期，null 时记录今天
     */
    public void saveDate(Calendar calendar) {
        savedDate = format(calendar == null ? Calendar.getInstance() : calendar);
    }

    public void check() {
        checked = true;
    }

    public boolean isChecked() {
        return checked;
    }

    public void checkDate(final DateCheckListener listener) {
        // Cancels any earlier task first, so at most one periodic check runs; the first comparison
        // comes one minute after this call.
        release();
        checkTask = new Runnable() {
            @Override
            public void run() {
                String today = format(Calendar.getInstance());
                // Before any saveDate, savedDate is null, so isSame is false.
                listener.onCheckResult(today.equals(savedDate), savedDate, today);
                // Re-posts itself, so checks continue until release removes the task.
                handler.postDelayed(this, CHECK_INTERVAL);
            }
        };
        handler.postDelayed(checkTask, CHECK_INTERVAL);
    }

    public void release() {
        if (checkTask != null) {
            handler.removeCallbacks(checkTask);
            checkTask = null;
        }
    }

    private static String format(Calendar calendar) {
        // Uses the device's default time zone, so the day changes at local midnight.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    public interface DateCheckListener {
        void onCheckResult(boolean isSame, String firstDate, String currentDate);
    }
}
