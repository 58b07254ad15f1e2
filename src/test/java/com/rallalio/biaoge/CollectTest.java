/*
 * Drives the Collect tab of MainActivity, reached through the navigation_dashboard item, against
 * the ApiServer replacement and the ExcelDao collect store. setUp clears the first-open flag and
 * deletes every collected entry, so each test starts from an empty list. The DAO and the UI read
 * the same store: rows inserted with collectExcel appear in the list, and deletions made through
 * the UI show up in the DAO. Helpers read the titles of the attached rows, read the emptyView
 * visibility and delete the top row through its confirm dialog. tearDown uses controller, so every
 * test must launch MainActivity before it ends.
 */
package com.rallalio.biaoge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rallalio.biaoge.bean.CollectBean;
import com.rallalio.biaoge.dao.ExcelDao;
import com.rallalio.biaoge.dao.ExcelDatabase;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CollectTest {
    private ApiServer server;
    private ExcelDao dao;
    /**
     * Assigned when a test launches MainActivity; tearDown drives it to destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // With the flag cleared, MainActivity launches without the first-open consent dialog that
        // ConsentAndAdTest exercises.
        SPUtils.setIsFirstOpen(RuntimeEnvironment.getApplication(), false);
        dao = ExcelDatabase.getInstance(RuntimeEnvironment.getApplication()).getExcelDao();
        // Leftover entries are removed one at a time by xlsx name, so each test starts from an
        // empty collect list.
        for (CollectBean bean : dao.getCollectList()) {
            dao.unCollectBiaoGeByXlsxName(bean.getXlsxName());
        }
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    /**
     * The recycleView id is looked up only after the tab switch and a drained looper, so it
     * resolves to the list shown on the Collect tab.
     */
    private RecyclerView openCollectTab() {
        controller = TestSupport.launchMain();
        main = controller.get();
        main.findViewById(R.id.navigation_dashboard).performClick();
        ShadowLooper.idleMainLooper();
        return main.findViewById(R.id.recycleView);
    }

    /**
     * Reads only the attached child views, which are the rows laid out on screen rather than the
     * whole adapter; the looper is drained first so pending adapter updates are laid out.
     */
    private List<String> titles(RecyclerView rows) {
        ShadowLooper.idleMainLooper();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    private int emptyView() {
        return main.findViewById(R.id.emptyView).getVisibility();
    }

    /**
     * Always deletes the first row. The confirm dialog is a child fragment of the nav host
     * fragment tagged aa; its tipsTv text is checked before sureTv confirms.
     */
    private void delete(RecyclerView rows) {
        rows.getChildAt(0).findViewById(R.id.deleteImg).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main)
                .getChildFragmentManager().findFragmentByTag("aa");
        assertEquals("确认取消收藏?", ((TextView) dialog.requireView().findViewById(R.id.tipsTv)).getText().toString());
        dialog.requireView().findViewById(R.id.sureTv).performClick();
    }

    @Test
    public void listsNewestFirstOpensPreviewAndDeletesDownToTheEmptyView() {
        dao.collectExcel(new CollectBean("tybg", "个人月预算.pdf", "个人月预算.xlsx"));
        dao.collectExcel(new CollectBean("cwgl", "月度收支表.pdf", "月度收支表.xlsx"));
        RecyclerView rows = openCollectTab();
        // The order is the reverse of insertion: cwgl was collected last, so its row comes first.
        assertEquals(Arrays.asList("月度收支表", "个人月预算"), titles(rows));
        assertEquals(View.GONE, emptyView());
        // Tapping a row starts PreviewActivity with the row's category code as name and its
        // workbook as xlsx.
        rows.getChildAt(0).performClick();
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("cwgl", preview.getStringExtra("name"));
        assertEquals("月度收支表.xlsx", preview.getStringExtra("xlsx"));
        delete(rows);
        assertEquals(Arrays.asList("个人月预算"), titles(rows));
        // The second delete empties the list; the DAO agrees and the empty view comes back.
        delete(rows);
        assertEquals(0, titles(rows).size());
        assertEquals(0, dao.getCollectList().size());
        assertEquals(View.VISIBLE, emptyView());
    }

    @Test
    public void emptyViewGoesOnceATemplateIsCollectedInThePreview() {
        controller = TestSupport.launchMain();
        main = controller.get();
        RecyclerView home = main.findViewById(R.id.recycleView);
        // Scrolling first makes sure a view holder exists for position 2 before it is clicked.
        home.scrollToPosition(2);
        ShadowLooper.idleMainLooper();
        home.findViewHolderForAdapterPosition(2).itemView.performClick();
        // the Home grid's intent for its first free template, opened later over the empty Collect tab
        Intent free = shadowOf(main).getNextStartedActivity();
        String xlsx = free.getStringExtra("xlsx");
        main.findViewById(R.id.navigation_dashboard).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView rows = main.findViewById(R.id.recycleView);
        assertEquals(View.VISIBLE, emptyView());
        // MainActivity is paused and stopped while PreviewActivity runs and is restarted
        // afterwards, so the checks that follow show the Collect tab picking up the new entry when
        // it comes back.
        controller.pause().stop();
        ActivityController<PreviewActivity> preview = Robolectric.buildActivity(PreviewActivity.class, free).setup();
        preview.get().findViewById(R.id.collectLayout).performClick();
        assertEquals("已收藏", ((TextView) preview.get().findViewById(R.id.collectTv)).getText().toString());
        // imgBack only finishes the preview; the collect tap has already stored the entry.
        preview.get().findViewById(R.id.imgBack).performClick();
        assertTrue(preview.get().isFinishing());
        preview.pause().stop().destroy();
        controller.restart().resume();
        assertEquals(View.GONE, emptyView());
        // A row title is the xlsx name without its extension, for example 个人月预算.xlsx gives 个人月预算.
        assertEquals(Arrays.asList(xlsx.substring(0, xlsx.lastIndexOf('.'))), titles(rows));
    }

    @Test
    public void opensEachTemplateWithItsIndexInItsCategoryFreeAndWithoutBadge() {
        dao.collectExcel(new CollectBean("rsxz", "员工花名册.pdf", "员工花名册.xlsx"));
        dao.collectExcel(new CollectBean("tybg", "个人月预算.pdf", "个人月预算.xlsx"));
        dao.collectExcel(new CollectBean("cwgl", "应收账款明细表.pdf", "应收账款明细表.xlsx"));
        RecyclerView rows = openCollectTab();
        assertEquals(Arrays.asList("应收账款明细表", "个人月预算", "员工花名册"), titles(rows));
        int[] positions = new int[3];
        Intent last = null;
        for (int i = 0; i < 3; i++) {
            // vipJiaoBiao stays GONE on every collected row.
            assertEquals(View.GONE, rows.getChildAt(i).findViewById(R.id.vipJiaoBiao).getVisibility());
            rows.getChildAt(i).performClick();
            last = shadowOf(main).getNextStartedActivity();
            positions[i] = last.getIntExtra("currentPosition", -1);
        }
        // currentPosition is the template's index within its own category, not its row here:
        // 应收账款明细表 is index 0 of cwgl, 个人月预算 is index 0 of tybg and 员工花名册 is index 1 of rsxz.
        assertArrayEquals(new int[]{0, 0, 1}, positions);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, last).setup().get();
        // Tapping collect on a preview that is already collected removes the entry, so the last
        // row's workbook is gone from the DAO.
        preview.findViewById(R.id.collectLayout).performClick();
        assertNull(dao.getCollectBeanByXlsxName("员工花名册.xlsx"));
    }
}
