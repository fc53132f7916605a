package com.melterix.zhuanbei.utils.rxphonedemo;

import android.content.Context;

/**
 * Holds the application Context in a static field for code that has no Context of its own.
 */
public class RxTool {
    private static Context context;

    public static void init(Context ctx) {
        // Keeping the application context means the static field never holds an Activity;
        // getContext returns null until init has been called.
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
