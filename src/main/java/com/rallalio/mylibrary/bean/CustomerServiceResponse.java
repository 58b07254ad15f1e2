package com.rallalio.mylibrary.bean;

public class CustomerServiceResponse {

    // the customer-service QQ number
    private String info;

    public String getInfo() {
        return info;
    }
}
