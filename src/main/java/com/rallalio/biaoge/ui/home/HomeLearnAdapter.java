/*
 * Fills the category grid cells with each bean's icon as the image background; the title is not
 * shown and is only read by the fragment's click handler.
 */
package com.rallalio.biaoge.ui.home;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.biaoge.R;

public class HomeLearnAdapter extends BaseQuickAdapter<HomeLearnBean, BaseViewHolder> {

    public HomeLearnAdapter(){
        super(R.layout.home_learn_item);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, HomeLearnBean homeLearnBean) {
       ImageView image = baseViewHolder.getView(R.id.image);
       image.setBackgroundResource(homeLearnBean.getDrawableId());
    }
}
