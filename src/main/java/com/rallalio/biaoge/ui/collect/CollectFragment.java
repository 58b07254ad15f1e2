/*
 * Shows the collected workbooks from the local ExcelDatabase in a three-column grid. Tapping a
 * cell opens the preview, and the delete icon removes the item from the collection after a confirm
 * dialog. init builds the adapter once. onResume and a confirmed delete both call refreshData,
 * which reloads the list and switches between the grid and the empty view.
 */
package com.rallalio.biaoge.ui.collect;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.rallalio.biaoge.PreviewActivity;
import com.rallalio.biaoge.bean.CollectBean;
import com.rallalio.biaoge.dao.ExcelDatabase;
import com.rallalio.biaoge.databinding.FragmentDashboardBinding;
import com.rallalio.biaoge.dialog.TipsDialog;
import com.rallalio.biaoge.util.FileUtil;
import com.rallalio.mylibrary.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CollectFragment extends BaseFragment<FragmentDashboardBinding> {

    private CollectAdapter collectAdapter;

    @Override
    protected void init() {
        initRecycleView();
    }

    private void initRecycleView() {
        collectAdapter = new CollectAdapter();

        binding.recycleView.setLayoutManager(new GridLayoutManager(requireActivity(), 3));
        binding.recycleView.setAdapter(collectAdapter);
        // Fills the grid once at setup; later reloads go through refreshData, which also handles
        // the empty view.
        collectAdapter.setList(getCollectList());
        collectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The preview's free / VIP gate takes the workbook's index in its own category,
                // split by suffix as Home and the category list do.
                List<String> xlsxList = new ArrayList<>();
                // Lists the assets under mydata/<fileName>; the index passed to the preview counts
                // positions in this listing.
                for (String file : FileUtil.getFilesFromAssets(requireActivity(), "mydata/" + collectAdapter.getItem(position).getFileName())) {
                    // Names ending in pdf are dropped. For example, a.xlsx, a.pdf and b.xlsx give
                    // [a.xlsx, b.xlsx], so b.xlsx maps to index 1. A name not found in the list
                    // gives -1 from indexOf.
                    if (!file.endsWith("pdf")) {
                        xlsxList.add(file);
                    }
                }
                //跳转到预览界面
                PreviewActivity.goToPreviewActivity(requireActivity(),
                        collectAdapter.getItem(position).getFileName(),
                        collectAdapter.getItem(position).getXlsxName(),
                        collectAdapter.getItem(position).getPdfName(), xlsxList.indexOf(collectAdapter.getItem(position).getXlsxName()));
            }
        });
        collectAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the xlsx name is passed on, and the removal below is keyed by that name.
                showDeleteDialog(collectAdapter.getItem(position).getXlsxName());
            }
        });
    }

    private void showDeleteDialog(String xlsxName) {
        // sureIsClick runs only after the user confirms. cancelIsClick does nothing, so the
        // collection stays as it is.
        TipsDialog tipsDialog = new TipsDialog(new TipsDialog.MyDialogInterface() {
            @Override
            public void sureIsClick() {
                // The removal runs before refreshData so that the reload reflects it.
                ExcelDatabase.getInstance(requireContext())  //获取数据库
                        .getExcelDao()
                        .unCollectBiaoGeByXlsxName(xlsxName);
                //刷新数据
                refreshData();
            }

            @Override
            public void cancelIsClick() {

            }
        });
        tipsDialog.setCancelButton("取消");
        tipsDialog.setSureText("确定");
        tipsDialog.setTipsContent("确认取消收藏?");
        // "aa" is only this dialog's tag in the parent fragment manager.
        tipsDialog.show(getParentFragmentManager(), "aa");
    }

    /**
     * Queries the database on every call; the fragment keeps no cached copy.
     */
    private List<CollectBean> getCollectList() {
        return ExcelDatabase.getInstance( //获取数据库
                requireActivity())
                .getExcelDao()
                .getCollectList();          //获取全部收藏的表格
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to this screen, so collections changed while another screen was
        // open show up here.
        refreshData();
    }

    private void refreshData() {
        // A refresh can query getCollectList up to three times. A null or empty result empties the
        // adapter and shows emptyView instead of the grid.
        if (getCollectList() == null || getCollectList().size() == 0) {
            collectAdapter.setList(null);
            binding.emptyView.setVisibility(View.VISIBLE);
            return;
        }
        binding.emptyView.setVisibility(View.GONE);
        collectAdapter.setList(getCollectList());
    }
}
