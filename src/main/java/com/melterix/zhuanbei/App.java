/*
 * Initialises RxTool with the application context once per process start, before any activity is
 * created.
 */
package com.melterix.zhuanbei;

import android.app.Application;

import com.melterix.zhuanbei.utils.rxphonedemo.RxTool;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        RxTool.init(this);
    }
}
