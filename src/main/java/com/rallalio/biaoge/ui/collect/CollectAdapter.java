/*
 * Binds each saved CollectBean into a grid cell that shows the workbook title and a bitmap drawn
 * from its PDF in the app cache. The cell's delete icon is made visible and clickable so the
 * fragment can handle taps on it.
 */
package com.rallalio.biaoge.ui.collect;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.biaoge.R;
import com.rallalio.biaoge.bean.CollectBean;
import com.rallalio.biaoge.util.FileUtil;

import java.io.File;

public class CollectAdapter extends BaseQuickAdapter<CollectBean, BaseViewHolder> {
    public CollectAdapter() {
        super(R.layout.home_item);
        // Registers deleteImg so taps on it reach the fragment's OnItemChildClickListener instead
        // of its item click.
        addChildClickViewIds(R.id.deleteImg);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectBean item) {
        helper.setVisible(R.id.deleteImg,true);
        ImageView imageView = helper.getView(R.id.image);
        Log.e("mxyang", item.getFileName());
        // The title is the xlsx name up to its last dot, so "Budget.xlsx" shows "Budget". A name
        // with no dot makes lastIndexOf return -1, and substring then throws.
        helper.setText(R.id.title, item.getXlsxName().substring(0, item.getXlsxName().lastIndexOf(".")));
        // Builds the path cacheDir/fileName/pdfName; for example, a cache dir /c with fileName a
        // and pdfName b.pdf reads /c/a/b.pdf.
        Bitmap bitmap = FileUtil.getPDFBitmap(getContext().getCacheDir().getPath()
                + File.separator + item.getFileName()  +  "/" + item.getPdfName());
        imageView.setImageBitmap(bitmap);
    }
}
