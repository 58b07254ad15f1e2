/*
 * Seven string fields, each passed out through a getter to build WeChat's payment request; there
 * are no setters.
 */
package com.rallalio.mylibrary.bean;

import com.google.gson.annotations.SerializedName;

/**
 * What WeChat's PayReq needs for one order.
 */
public class WeChartPayResponse {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;
    /**
     * package is a Java keyword, so the JSON key "package" is mapped onto packageValue.
     */
    @SerializedName("package")
    private String packageValue;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getPackageValue() {
        return packageValue;
    }
}
