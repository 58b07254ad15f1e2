package com.rallalio.biaoge;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.rallalio.biaoge.server.ApiServer;
import com.rallalio.biaoge.util.AdView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Shared by the tests: the app from its launcher, the API server replacement in-process, the looper idled. */
public final class TestSupport {

    public static ApiServer startServer() throws Exception {
        return ApiServer.start(ApiServer.DEFAULT_PORT);
    }

    /** From the launcher intent through the splash's 3 s to the activity it starts, set up. */
    public static ActivityController<MainActivity> launchMain() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
    }

    /** Idles the main looper until the condition holds (an IO answer has arrived), for at most 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        ShadowLooper.idleMainLooper();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The floating ad that MainActivity adds to its window, or null when it loaded none. */
    public static AdView adView(MainActivity main) {
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof AdView) {
                return (AdView) decor.getChildAt(i);
            }
        }
        return null;
    }
}
