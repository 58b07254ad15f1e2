/*
 * One payment option: a display name and a type key, readable through getters only.
 */
package com.rallalio.mylibrary.bean;

public class PayType {

    private String name;
    // "wechat" or "alipay"
    private String type;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
