/*
 * Holds the WeChat app id as a shared string constant.
 */
package com.rallalio.biaoge.util;

public class Constants {

    /**
     * 微信AppId
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
}
