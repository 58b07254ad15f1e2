/*
 * Checks SplashActivity's timed hand-off to MainActivity and that leaving the splash early cancels
 * it. The first run idles the paused main looper to 2.9 s, when nothing has started, and then 0.1
 * s more. At that point MainActivity has started, the splash is finishing and each of the ten
 * category folders in the cache holds six files. The second run presses back and destroys the
 * splash before 3 s pass, and afterwards no activity has started.
 */
package com.rallalio.biaoge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherOpensMainAfterThreeSecondsWithTemplatesCopied() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.rallalio.biaoge");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        for (String code : new String[]{"tybg", "cwgl", "cgcc", "gcxm", "jypx", "jdgh", "rsxz", "bgcy", "xsgl", "other"}) {
            // The message is the category code, so a failure names the folder.
            assertEquals(code, 6, new File(cache, code).list().length);
        }

        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(null, shadowOf(left.get()).getNextStartedActivity());
    }
}
