/*
 * Checks the first-open consent dialog and the floating AdView on MainActivity against the
 * ApiServer replacement. launch() keeps every MainActivity it starts in a list, and tearDown
 * destroys all of them before stopping the server. The consent test starts with the first-open
 * flag set. It cancels once (the activity finishes and the flag stays), then relaunches to follow
 * both links, turns the network off to see the offline toast, and agrees. The ad test clears the
 * flag first so no consent dialog is shown.
 */
package com.rallalio.biaoge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.rallalio.biaoge.server.ApiServer;
import com.rallalio.biaoge.util.AdView;
import com.rallalio.mylibrary.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** First-open consent and the floating ad, from the launcher against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class ConsentAndAdTest {
    /**
     * Base URL that the link and ad assertions expect, on the loopback address where setUp starts
     * the server.
     */
    private static final String WWW = "http://127.0.0.1:8866/www/";
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<MainActivity>> launched = new ArrayList<>();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        for (ActivityController<MainActivity> c : launched) {
            c.pause().stop().destroy();
        }
        server.stop();
    }

    private MainActivity launch() {
        ActivityController<MainActivity> c = TestSupport.launchMain();
        launched.add(c);
        return c.get();
    }

    /**
     * Returns the span covering the first character of link in the dialog text; link must be
     * present and inside a ClickableSpan, or the [0] index throws.
     */
    private static ClickableSpan span(TextView tv, String link) {
        Spanned text = (Spanned) tv.getText();
        int at = text.toString().indexOf(link);
        return text.getSpans(at, at + 1, ClickableSpan.class)[0];
    }

    /** Taps the link until the agreement answer has arrived and the page it opens has a URL. */
    private static Intent open(MainActivity main, TextView tv, String link) throws Exception {
        // A one-element array lets the lambda pass its last intent out, since captured locals must
        // be effectively final.
        Intent[] started = new Intent[1];
        // Every attempt taps again and pops a fresh intent, so an early intent without a url is
        // discarded rather than returned.
        TestSupport.waitFor(() -> {
            span(tv, link).onClick(tv);
            started[0] = shadowOf(main).getNextStartedActivity();
            return started[0].getStringExtra("url") != null;
        });
        assertEquals(H5Activity.class.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    @Test
    public void consentLinksOpenServerPagesOfflineToastsAgreeClearsFlag() throws Exception {
        MainActivity first = launch();
        DialogFragment dialog = (DialogFragment) first.getSupportFragmentManager().findFragmentByTag("dialog");
        dialog.getView().findViewById(R.id.cancelTv).performClick();
        assertTrue(first.isFinishing());
        assertTrue(SPUtils.getIsFirstOpen(app));

        MainActivity main = launch();
        dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog");
        TextView tv = dialog.getView().findViewById(R.id.tipsTv);
        Intent agreement = open(main, tv, "《用户协议》");
        assertEquals("用户协议", agreement.getStringExtra("title"));
        assertEquals(WWW + "agreement.html", agreement.getStringExtra("url"));
        Intent privacy = open(main, tv, "《隐私协议》");
        assertEquals("隐私协议", privacy.getStringExtra("title"));
        assertEquals(WWW + "privacy.html", privacy.getStringExtra("url"));

        // Robolectric's ConnectivityManager shadow now reports a disconnected Wi-Fi network, so
        // the next link tap shows a toast and starts nothing.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        span(tv, "《隐私协议》").onClick(tv);
        assertEquals("请确认网络连接", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // sureTv agrees: the dialog is removed, MainActivity stays open and the first-open flag is
        // cleared, so a further launch has no dialog.
        dialog.getView().findViewById(R.id.sureTv).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isAdded());
        assertFalse(main.isFinishing());
        assertFalse(SPUtils.getIsFirstOpen(app));
        assertNull(launch().getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void adShowsOpensItsUrlCountsTheClickAndCloses() throws Exception {
        SPUtils.setIsFirstOpen(app, false);
        MainActivity main = launch();
        AdView ad = TestSupport.adView(main);
        // The ad becomes visible asynchronously, so the test polls for VISIBLE instead of
        // asserting at once.
        TestSupport.waitFor(() -> ad.getVisibility() == View.VISIBLE);
        // Child 0 is the ad body and opens the ad URL with ACTION_VIEW; child 1 closes the ad.
        ad.getChildAt(0).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(WWW + "ad.html", opened.getDataString());
        // The click count reaches the server separately from opening the URL, so the test polls
        // adClicks(1) until it reads 1.
        TestSupport.waitFor(() -> server.adClicks(1) == 1);
        ad.getChildAt(1).performClick();
        assertEquals(View.GONE, ad.getVisibility());
    }
}
