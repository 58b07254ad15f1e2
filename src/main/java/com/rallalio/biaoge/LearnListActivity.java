/*
 * Lists the asset files of one category in a three-column grid. The category title arrives as an
 * intent extra, is shown in the header, and is mapped through DataUtil.getFolderName to a folder
 * under "mydata" whose files getData splits into pdfList and xlsxList. The adapter's rows are the
 * spreadsheet entries, and tapping a cell or one of its child views opens PreviewActivity with the
 * spreadsheet and pdf at that same position.
 */
package com.rallalio.biaoge;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.rallalio.biaoge.adapter.LearnListAdapter;
import com.rallalio.biaoge.databinding.ActivityLearnListBinding;
import com.rallalio.biaoge.util.DataUtil;
import com.rallalio.biaoge.util.FileUtil;
import com.rallalio.mylibrary.base.BaseActivity;
import com.rallalio.mylibrary.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LearnListActivity extends BaseActivity<ActivityLearnListBinding> {

    private LearnListAdapter adapter;

    private String title;

    /**
     * Paired by index: click handlers read both lists at the clicked position, so each row needs
     * an entry in both lists, in matching order.
     */
    private List<String> pdfList = new ArrayList<>();
    private List<String> xlsxList = new ArrayList<>();

    public static void goToLearnListActivity(Context context, String title) {
        Intent intent = new Intent(context, LearnListActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        title = getIntent().getStringExtra("title");
        binding.titleTv.setText(title);
        adapter = new LearnListAdapter(this);
        binding.recycleView.setLayoutManager(new GridLayoutManager(this, 3));
        binding.recycleView.setAdapter(adapter);
        // Must come after the adapter is created, because getData hands the lists to it.
        getData();
        binding.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                PreviewActivity.goToPreviewActivity(LearnListActivity.this, DataUtil.getFolderName(title), xlsxList.get(position), pdfList.get(position), position);
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // A child-view click also toasts the pdf name before opening the same preview as a
                // cell click.
                ToastUtils.show(pdfList.get(position));
                PreviewActivity.goToPreviewActivity(LearnListActivity.this, DataUtil.getFolderName(title), xlsxList.get(position), pdfList.get(position), position);
            }
        });

    }

    // Splits the asset files of the chosen category into pdf and spreadsheet lists
    private void getData() {
        List<String> list = Arrays.asList(FileUtil.getFilesFromAssets(this, "mydata/" + DataUtil.getFolderName(title)));
        for (int i = 0; i < list.size(); i++) {
            // Only a name ending in "pdf" goes to pdfList; every other entry counts as a
            // spreadsheet. For ["a.pdf", "a.xlsx"] this gives pdfList ["a.pdf"] and xlsxList
            // ["a.xlsx"], kept in the order the asset listing returns.
            if (list.get(i).endsWith("pdf")) {
                pdfList.add(list.get(i));
            } else {
                xlsxList.add(list.get(i));
            }
        }
        // setList runs last, so the pdf list and folder name are already on the adapter when the
        // rows are handed over.
        adapter.setPdfList(pdfList);
        adapter.setTitle(DataUtil.getFolderName(title));
        adapter.setList(xlsxList);
    }
}
