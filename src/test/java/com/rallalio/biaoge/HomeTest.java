/*
 * Drives the Home tab of MainActivity, the category list, PreviewActivity and phone login against
 * the ApiServer replacement; setUp clears the first-open flag and launches MainActivity. Home row
 * 0 holds a nested list of categories. Rows 1 to 3 are the tybg templates in TYBG order: the first
 * two are free, and the third is locked behind login and then vip. The static, package-visible
 * helpers look up rows, read text, check started intents and check the login dialog. login drives
 * LoginActivity with the code the server generated for the phone, and loginFromDialog enters it
 * through the dialog's phone entry.
 */
package com.rallalio.biaoge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.liys.dialoglib.LDialog;
import com.rallalio.biaoge.dao.ExcelDao;
import com.rallalio.biaoge.dao.ExcelDatabase;
import com.rallalio.biaoge.login.LoginActivity;
import com.rallalio.biaoge.server.ApiServer;
import com.rallalio.mylibrary.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Titles of the tybg templates; TYBG[i] sits at Home row i + 1 because row 0 is the category
     * list.
     */
    private static final String[] TYBG = {"个人月预算", "工作记录表", "日常费用明细表"};
    private ApiServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        SPUtils.setIsFirstOpen(RuntimeEnvironment.getApplication(), false);
        controller = TestSupport.launchMain();
        main = controller.get();
        list = main.findViewById(R.id.recycleView);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    /**
     * Drains the main looper first so pending layout passes run; findViewByPosition gives null for
     * a position that is not laid out.
     */
    static View row(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper();
        return list.getLayoutManager().findViewByPosition(position);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Pops the next intent started from the activity's shadow and checks its target class; each
     * call consumes one intent.
     */
    static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The latest dialog shown must be an LDialog and still be showing, which is how the login
     * choices appear.
     */
    static void assertLoginDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LDialog && dialog.isShowing());
    }

    /** Phone login through LoginActivity with the code the server sent. */
    static void login(ApiServer server, Intent intent, String phone) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.etPhone)).setText(phone);
        login.findViewById(R.id.tvGetCode).performClick();
        // The code arrives asynchronously, so the test polls codeFor(phone) until the server has
        // generated one for this phone.
        TestSupport.waitFor(() -> server.codeFor(phone) != null);
        ((EditText) login.findViewById(R.id.etCode)).setText(server.codeFor(phone));
        login.findViewById(R.id.tvLogin).performClick();
        // Login counts as done once LoginActivity finishes itself.
        TestSupport.waitFor(login::isFinishing);
    }

    /** The shown login dialog's phone entry, then the phone login. */
    static void loginFromDialog(ApiServer server, Activity host, String phone) throws Exception {
        assertLoginDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.phoneLogin).performClick();
        login(server, next(host, LoginActivity.class), phone);
    }

    /**
     * Checks the extras of a PreviewActivity intent: the category code, the xlsx and pdf names
     * built from the same base, and the template's index within its category.
     */
    private static void assertPreview(Intent intent, String name, String base, int position) {
        assertEquals(name, intent.getStringExtra("name"));
        assertEquals(base + ".xlsx", intent.getStringExtra("xlsx"));
        assertEquals(base + ".pdf", intent.getStringExtra("pdf"));
        assertEquals(position, intent.getIntExtra("currentPosition", -1));
    }

    @Test
    public void homeListsTemplatesAndOpensFreeItemAndCategoryList() {
        String[] titles = new String[3];
        for (int i = 0; i < 3; i++) {
            titles[i] = text(row(list, i + 1), R.id.title);
            // Only the third tybg template shows the vip badge.
            assertEquals(i < 2 ? View.GONE : View.VISIBLE, row(list, i + 1).findViewById(R.id.vipJiaoBiao).getVisibility());
        }
        assertArrayEquals(TYBG, titles);
        row(list, 1).performClick();
        assertPreview(next(main, PreviewActivity.class), "tybg", TYBG[0], 0);

        // Position 1 of the nested category list opens LearnListActivity for 财务管理.
        row(row(list, 0).findViewById(R.id.recycleView), 1).performClick();
        LearnListActivity learn = Robolectric.buildActivity(LearnListActivity.class, next(main, LearnListActivity.class)).setup().get();
        assertEquals("财务管理", text(learn.getWindow().getDecorView(), R.id.titleTv));
        RecyclerView items = learn.findViewById(R.id.recycleView);
        String[] cwgl = {"应收账款明细表", "月度收支表", "费用报销汇总表"};
        for (int i = 0; i < 3; i++) {
            assertEquals(cwgl[i], text(row(items, i), R.id.title));
        }
        // The third cwgl template, at position 2, still opens a preview, but sharing it asks for
        // login and starts nothing.
        row(items, 2).performClick();
        Intent locked = next(learn, PreviewActivity.class);
        assertPreview(locked, "cwgl", cwgl[2], 2);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, locked).setup().get();
        preview.findViewById(R.id.shareLayout).performClick();
        assertLoginDialog();
        assertNull(shadowOf(preview).getNextStartedActivity());
    }

    @Test
    public void lockedTemplateAsksLoginThenVipAndOpensForVip() throws Exception {
        // While logged out, tapping the locked template starts nothing and shows the login dialog
        // instead.
        row(list, 3).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        loginFromDialog(server, main, "13800000001");
        assertTrue(SPUtils.isLogin(main));
        assertFalse(SPUtils.isVip(main));

        // Logged in without vip, the tap shows a no-vip dialog, a child fragment of the nav host
        // tagged aa; confirming it opens VipCenterActivity.
        row(list, 3).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment noVip = (DialogFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main).getChildFragmentManager().findFragmentByTag("aa");
        assertTrue(noVip.getDialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        noVip.getView().findViewById(R.id.sureTv).performClick();
        next(main, VipCenterActivity.class);

        // Grants vip on the server for one day (expiry in epoch seconds, now + 86400). A fresh
        // login then lets the locked tap open the preview at position 2.
        server.makeVip(SPUtils.getAccessToken(main), System.currentTimeMillis() / 1000 + 86400);
        login(server, new Intent(main, LoginActivity.class), "13800000001");
        row(list, 3).performClick();
        assertPreview(next(main, PreviewActivity.class), "tybg", TYBG[2], 2);
    }

    @Test
    public void previewCollectsSharesAndOpensTheCachedWorkbook() throws Exception {
        String xlsx = TYBG[0] + ".xlsx";
        ExcelDao dao = ExcelDatabase.getInstance(main).getExcelDao();
        // Starts uncollected, since the collect store may still hold entries from other tests.
        dao.unCollectBiaoGeByXlsxName(xlsx);
        row(list, 1).performClick();
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, next(main, PreviewActivity.class)).setup().get();
        View root = preview.getWindow().getDecorView();
        assertEquals(TYBG[0], text(root, R.id.title));
        assertEquals("收藏", text(root, R.id.collectTv));
        // Collect toggles: the first tap stores tybg under the xlsx name and shows 已收藏, and the
        // second tap removes it.
        root.findViewById(R.id.collectLayout).performClick();
        assertEquals("已收藏", text(root, R.id.collectTv));
        assertEquals("tybg", dao.getCollectBeanByXlsxName(xlsx).getFileName());
        root.findViewById(R.id.collectLayout).performClick();
        assertEquals("收藏", text(root, R.id.collectTv));
        assertNull(dao.getCollectBeanByXlsxName(xlsx));

        // Sharing wraps an ACTION_SEND intent in a chooser; the stream is a FileProvider content
        // URI whose query reports the cached workbook's name and size.
        root.findViewById(R.id.shareLayout).performClick();
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.rallalio.biaoge.fileprovider", uri.getAuthority());
        // The workbook is expected in the cache under its category folder, the same layout
        // LaunchTest checks after the splash.
        File cached = new File(preview.getCacheDir(), "tybg/" + xlsx);
        try (Cursor c = preview.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst() && cached.length() > 0);
            assertEquals(xlsx, c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(cached.length(), c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }

        // Editing toasts 正在打开 and starts ACTION_VIEW on the same content URI that sharing used.
        root.findViewById(R.id.editLayout).performClick();
        assertEquals("正在打开", ShadowToast.getTextOfLatestToast());
        Intent view = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(uri, view.getData());
    }
}
