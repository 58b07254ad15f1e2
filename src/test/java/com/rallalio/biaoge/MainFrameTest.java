package com.rallalio.biaoge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rallalio.biaoge.server.ApiServer;
import com.rallalio.biaoge.ui.collect.CollectFragment;
import com.rallalio.biaoge.ui.home.HomeFragment;
import com.rallalio.biaoge.ui.notifications.NotificationsFragment;
import com.rallalio.mylibrary.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainFrameTest {
    private ApiServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        SPUtils.setIsFirstOpen(RuntimeEnvironment.getApplication(), false);
        controller = TestSupport.launchMain();
        main = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    private Fragment tab(int item) {
        main.findViewById(item).performClick();
        ShadowLooper.idleMainLooper();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(shown.isResumed());
        return shown;
    }

    @Test
    public void bottomNavigationShowsEachTabAndBackTwiceExits() {
        assertTrue(tab(R.id.navigation_dashboard) instanceof CollectFragment);
        assertTrue(tab(R.id.navigation_notifications) instanceof NotificationsFragment);
        assertTrue(tab(R.id.navigation_home) instanceof HomeFragment);
        // Each tab's WeChat refresh receiver goes with its view: only Home's is left.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.intentFilter.hasAction("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")).count());
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void h5ShowsItsTitleAndLoadsTheGivenUrl() {
        String url = "http://127.0.0.1:8866/www/agreement.html";
        H5Activity.startH5Activity(main, "用户协议", url);
        ActivityController<H5Activity> h5 = Robolectric.buildActivity(H5Activity.class, shadowOf(main).getNextStartedActivity()).setup();
        assertEquals("用户协议", ((TextView) h5.get().findViewById(R.id.title)).getText().toString());
        assertEquals(url, shadowOf((WebView) h5.get().findViewById(R.id.webView)).getLastLoadedUrl());
        h5.get().findViewById(R.id.imgBack).performClick();
        assertTrue(h5.get().isFinishing());
        h5.pause().stop().destroy();
    }
}
