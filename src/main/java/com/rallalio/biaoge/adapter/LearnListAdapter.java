/*
 * Shows a list of workbook file names as home_item rows. Each row shows the name without its
 * extension and a thumbnail drawn from a matching PDF in the app cache. Every row from the third
 * onward also shows a badge. setTitle and setPdfList must be called before rows bind, because
 * convert reads both.
 */
package com.rallalio.biaoge.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.biaoge.App;
import com.rallalio.biaoge.R;
import com.rallalio.biaoge.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class LearnListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;
    private List<String> pdfList;
    private String title;

    public void setPdfList(List<String> pdfList) {
        this.pdfList = pdfList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public LearnListAdapter(Context context) {
        super(R.layout.home_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String xlsxName) {
        ImageView image = baseViewHolder.getView(R.id.image);
        ImageView vipJiaoBiao = baseViewHolder.getView(R.id.vipJiaoBiao);
        // getItemPosition gives the item's index in the data list, so positions 0 and 1 hide the
        // badge; with duplicate names the first index is used for both.
        if (getItemPosition(xlsxName) < 2) {
            vipJiaoBiao.setVisibility(View.GONE);
        } else {
            vipJiaoBiao.setVisibility(View.VISIBLE);
        }

        // Each name must contain a '.', since lastIndexOf returns -1 otherwise and substring(0,
        // -1) throws.
        baseViewHolder.setText(R.id.title, xlsxName.substring(0, xlsxName.lastIndexOf(".")));
        // The path is cacheDir/title/pdfList[index]; for example, title "T" and pdfList.get(2) =
        // "a.pdf" give <cache>/T/a.pdf, so pdfList must line up index by index with the data list.
        image.setImageBitmap(FileUtil.getPDFBitmap(getContext().getCacheDir().getPath() + File.separator + title + "/" + pdfList.get(getItemPosition(xlsxName))));
    }

    private InputStream getFromAssets(String fileName) {
        InputStream is = null;
        try {
            is = App.getInstance().getResources().getAssets().open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return is;
    }
}
