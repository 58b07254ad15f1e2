/*
 * A list of purchasable items, each with a name, separate WeChat and Alipay amounts as strings, a
 * vip level, and show and selected flags. Only selected has a setter, so it is the one field code
 * changes after parsing.
 */
package com.rallalio.mylibrary.bean;

import java.util.List;

public class PayConfigResponse {

    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {

        private String name;
        private String wechat_amount;
        private String alipay_amount;
        // the VIP level bought with this item
        private int vip;
        private boolean selected;
        private boolean show;

        public String getName() {
            return name;
        }

        public String getWechat_amount() {
            return wechat_amount;
        }

        public String getAlipay_amount() {
            return alipay_amount;
        }

        public int getVip() {
            return vip;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * Selection is per item; keeping a single item selected is up to the caller.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isShow() {
            return show;
        }
    }
}
