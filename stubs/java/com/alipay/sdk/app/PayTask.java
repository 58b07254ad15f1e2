// Stand-in for the Alipay SDK's PayTask (not served): billing stand-in, reaches no Alipay and
// answers every order unpaid (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "未支付（支付宝替身）");
        result.put("result", "");
        return result;
    }
}
