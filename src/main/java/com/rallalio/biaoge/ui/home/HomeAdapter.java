/*
 * Binds spreadsheet names to grid cells. Each cell shows the name without its extension, a preview
 * image rendered from the matching cached pdf, and a VIP badge on every cell after the first two.
 */
package com.rallalio.biaoge.ui.home;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.biaoge.R;
import com.rallalio.biaoge.util.FileUtil;

import java.io.File;
import java.util.List;

public class HomeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Runs parallel to the adapter data: the pdf at index i belongs to the spreadsheet at index i,
     * and convert reads it for every row.
     */
    private List<String> pdfList;

    public HomeAdapter() {
        super(R.layout.home_item);
    }

    public void setPdfList(List<String> pdfList) {
        this.pdfList = pdfList;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String xlsxName) {
        // Cuts at the last dot, so "a.b.xlsx" shows "a.b"; every name needs a dot.
        baseViewHolder.setText(R.id.title, xlsxName.substring(0, xlsxName.lastIndexOf(".")));
        ImageView image = baseViewHolder.getView(R.id.image);
        ImageView vipView = baseViewHolder.getView(R.id.vipJiaoBiao);
        Log.e("mxyang",pdfList.get(getItemPosition(xlsxName)));
        if (getItemPosition(xlsxName)<2){
            vipView.setVisibility(View.GONE);
        }else {
            vipView.setVisibility(View.VISIBLE);
        }
        image.setImageBitmap(FileUtil.getPDFBitmap(getContext().getCacheDir().getPath() + File.separator + "tybg/" + pdfList.get(getItemPosition(xlsxName))));
    }
}
