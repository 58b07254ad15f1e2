package com.rallalio.mylibrary.bean;

public class AliPayResponse {

    // the signed order string handed to Alipay's PayTask
    private String order_string;

    public String getOrder_string() {
        return order_string;
    }
}
