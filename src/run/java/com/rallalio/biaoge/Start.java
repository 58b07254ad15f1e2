/*
 * Runs the app end to end under Robolectric against a local ApiServer and writes the visible text
 * of the final screen to standard output. The single test method starts the server and builds
 * SplashActivity from the package's launch intent. It then advances the main looper clock so the
 * splash hands off, builds whatever activity the splash started, and drains that activity's looper
 * for about three seconds before printing. The private print walks the view tree depth first. The
 * server is stopped in a finally block, so a failure at any step still releases its port.
 */
package com.rallalio.biaoge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.rallalio.biaoge.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The README's start command: brings up the API server replacement, runs the app under Robolectric from the
 * manifest's launcher (App, SplashActivity, then what it starts after its 3 s) and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start(ApiServer.DEFAULT_PORT);
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
            Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
            // Robolectric's main looper is paused, so delayed messages posted by the splash run
            // only when its clock is moved forward like this.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            Intent next = shadowOf(splash).getNextStartedActivity();
            // The started intent names its target only as a class name, so the class is loaded by
            // reflection and narrowed to Activity; if the splash had started nothing, next would
            // be null and this line would throw.
            FragmentActivity main = (FragmentActivity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Sleeping real time between drains lets work finishing on other threads post to the
            // main looper before it is drained again: 30 × 100 ms is about 3 s.
            for (int i = 0; i < 30; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            System.out.println("Resumed activity: " + main.getClass().getName());
            print(main.getWindow().getDecorView());
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                // Only dialog fragments that actually hold a dialog are printed, because a
                // dialog's window has its own decor view outside the activity's tree.
                if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                    System.out.println("Dialog " + fragment.getClass().getSimpleName() + ":");
                    print(((DialogFragment) fragment).getDialog().getWindow().getDecorView());
                }
            }
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        // Returning here also skips the whole subtree, because the recursion below is never
        // reached.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
