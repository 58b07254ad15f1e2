package com.rallalio.mylibrary;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context used by the library's preferences, toasts and network setup.
 */
public class MyLibraryApp {

    private static Context context;

    public static void init(Application application) {
        context = application.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
