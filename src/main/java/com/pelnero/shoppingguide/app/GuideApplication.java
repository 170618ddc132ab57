/*
 * Stores the application Context statically in onCreate so static cache and network helpers can
 * reach preferences and resources without one.
 */
package com.pelnero.shoppingguide.app;

import android.app.Application;
import android.content.Context;

/**
 * 说明：应用，保存静态工具类所需的Context
 */
public class GuideApplication extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
