/*
 * Renders one row per membership plan from the pay configuration entries. Each row shows the plan
 * name and a WeChat and an Alipay price, highlights the selected plan's background, and shows or
 * hides an icon per entry. The two payment flags are shared by every row and read only while a row
 * binds, so after changing them the list must be refreshed before bound rows change.
 */
package com.rallalio.biaoge.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.biaoge.R;
import com.rallalio.mylibrary.bean.PayConfigResponse;

public class VipDetailAdapter extends BaseQuickAdapter<PayConfigResponse.InfoBean, BaseViewHolder> {
    private boolean hasAli = true;
    private boolean hasWx = true;

    public boolean isHasAli() {
        return hasAli;
    }

    public void setHasAli(boolean hasAli) {
        this.hasAli = hasAli;
    }

    public boolean isHasWx() {
        return hasWx;
    }

    public void setHasWx(boolean hasWx) {
        this.hasWx = hasWx;
    }

    public VipDetailAdapter() {
        super(R.layout.vip_item);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, PayConfigResponse.InfoBean resultBean) {
        // setGone(id, true) hides the price view; both flags start as true, so both prices show
        // unless a setter turns one off.
        if (hasWx) {
            baseViewHolder.setGone(R.id.tvWechatAmount, false);
        } else {
            baseViewHolder.setGone(R.id.tvWechatAmount, true);
        }
        if (hasAli) {
            baseViewHolder.setGone(R.id.tvAliAmount, false);
        } else {
            baseViewHolder.setGone(R.id.tvAliAmount, true);
        }
        baseViewHolder.setText(R.id.tvVipLevel, resultBean.getName());
        baseViewHolder.setText(R.id.tvWechatAmount, resultBean.getWechat_amount());
        baseViewHolder.setText(R.id.tvAliAmount, resultBean.getAlipay_amount());
        // The highlight follows each bean's own selected flag, so several rows can be highlighted
        // at once if several beans are marked.
        if (resultBean.isSelected()) {
            baseViewHolder.setBackgroundResource(R.id.itemLayout, R.drawable.bg_232df_corners);
        } else {
            baseViewHolder.setBackgroundResource(R.id.itemLayout, R.drawable.bg_f3f3f3_5corners);
        }
        if (resultBean.isShow()) {
            baseViewHolder.setVisible(R.id.imgVip, true);
        } else {
            baseViewHolder.setVisible(R.id.imgVip, false);
        }
    }
}
