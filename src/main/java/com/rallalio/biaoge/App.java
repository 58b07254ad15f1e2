/*
 * Application subclass that stores itself in a static field, initialises the library, then copies
 * the bundled asset data into the cache directory at each process start, skipped when a "bgcy"
 * file already exists there.
 */
package com.rallalio.biaoge;

import android.app.Application;
import android.util.Log;

import com.rallalio.biaoge.util.FileUtil;
import com.rallalio.mylibrary.MyLibraryApp;

import java.io.File;
import java.io.IOException;

public class App extends Application {

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MyLibraryApp.init(this);
        copy();
    }

    /**
     * Returns null until onCreate has run for this process.
     */
    public static App getInstance() {
        return instance;
    }

    // Copies the bundled "mydata" assets into the cache directory unless already present
    private void copy() {
        File file = new File(getCacheDir().getPath(), "bgcy");
        if (file.exists()) {
            Log.e("devlog", "aaaa");
            return;
        }
        try {
            FileUtil.doCopy(this, "mydata", getCacheDir().getPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
