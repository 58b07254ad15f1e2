package com.rallalio.biaoge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.rallalio.biaoge.server.ApiServer;
import com.rallalio.biaoge.ui.collect.CollectFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainFrameTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void smoke() throws Exception {
        MainActivity main = TestSupport.launchMain().get();
        main.findViewById(R.id.navigation_dashboard).performClick();
        TestSupport.waitFor(() -> main.findViewById(R.id.emptyView) != null && main.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
    }
}
