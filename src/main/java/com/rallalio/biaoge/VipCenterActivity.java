/*
 * Lists VIP plans in a three-column grid and starts a payment for whichever plan is marked.
 * initData sends two independent requests: one for the plan list, whose first entry is
 * preselected, and one for the enabled payment types, which decide the pay buttons shown and what
 * the adapter is told. Selection lives as a flag on each plan bean. A grid tap sets exactly one
 * flag, and getSelected reads it back when a pay button is pressed. Each pay path asks the server
 * for an order for that plan, then hands the order to the matching payment SDK.
 */
package com.rallalio.biaoge;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rallalio.biaoge.adapter.VipDetailAdapter;
import com.rallalio.biaoge.databinding.ActivityVipCenterBinding;
import com.rallalio.biaoge.net.HttpEngine;
import com.rallalio.biaoge.util.Constants;
import com.rallalio.mylibrary.base.BaseActivity;
import com.rallalio.mylibrary.bean.AliPayResponse;
import com.rallalio.mylibrary.bean.PayConfigResponse;
import com.rallalio.mylibrary.bean.PayType;
import com.rallalio.mylibrary.bean.WeChartPayResponse;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.net.observer.MyObserver;
import com.rallalio.mylibrary.util.ToastUtils;

import java.util.List;
import java.util.Map;

/**
 * VIP levels from the server, one selected at a time, paid through WeChat or Alipay. The VIP flag
 * itself only ever comes from the server's user info.
 */
public class VipCenterActivity extends BaseActivity<ActivityVipCenterBinding> {
    private VipDetailAdapter adapter;
    /**
     * WeChat API handle, created in initData before any click can reach wxPay, which uses it both
     * for the install check and for sending the pay request.
     */
    private IWXAPI api;

    @Override
    protected void initData() {
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID, false);
        adapter = new VipDetailAdapter();
        binding.recycleView.setLayoutManager(new GridLayoutManager(this, 3));
        binding.recycleView.setAdapter(adapter);
        // Keeps a single selection. Tapping position 2 of four plans leaves the flags false,
        // false, true, false. The whole grid is redrawn because the previously selected cell
        // changes too.
        adapter.setOnItemClickListener((a, view, position) -> {
            List<PayConfigResponse.InfoBean> list = adapter.getData();
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setSelected(i == position);
            }
            adapter.notifyDataSetChanged();
        });
        binding.imgBack.setOnClickListener(v -> finish());
        binding.tvWxPay.setOnClickListener(v -> wxPay());
        binding.tvAliPay.setOnClickListener(v -> aliPay());
        HttpEngine.getPayConfig(new MyObserver<PayConfigResponse>(this) {
            @Override
            public void onSuccess(PayConfigResponse response) {
                List<PayConfigResponse.InfoBean> list = response.getInfo();
                // The guard avoids calling get(0) on an empty list. With no plans, nothing is
                // selected and both pay buttons do nothing.
                if (!list.isEmpty()) {
                    list.get(0).setSelected(true);
                }
                adapter.setList(list);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });
        HttpEngine.getPayType(new BaseObserver<List<PayType>>() {
            @Override
            public void onSuccess(List<PayType> types) {
                boolean hasWx = false;
                boolean hasAli = false;
                for (PayType type : types) {
                    // The flags are ORed across the list, so duplicate or unknown type strings
                    // have no effect. If neither string appears, both buttons are hidden.
                    hasWx |= "wechat".equals(type.getType());
                    hasAli |= "alipay".equals(type.getType());
                }
                adapter.setHasWx(hasWx);
                adapter.setHasAli(hasAli);
                adapter.notifyDataSetChanged();
                binding.tvWxPay.setVisibility(hasWx ? View.VISIBLE : View.GONE);
                binding.tvAliPay.setVisibility(hasAli ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * Returns the first plan flagged as selected, or null when none is flagged, as before the plan
     * list arrives. Callers then return without paying.
     */
    private PayConfigResponse.InfoBean getSelected() {
        for (PayConfigResponse.InfoBean bean : adapter.getData()) {
            if (bean.isSelected()) {
                return bean;
            }
        }
        return null;
    }

    /**
     * The install check runs before any order is requested, so no server order is created when the
     * WeChat client is absent.
     */
    private void wxPay() {
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, "您还未安装微信客户端！", Toast.LENGTH_LONG).show();
            return;
        }
        PayConfigResponse.InfoBean selected = getSelected();
        if (selected == null) {
            return;
        }
        // The plan's WeChat amount and its vip value go to the server. The reply's fields are
        // copied one to one into a PayReq and passed to the WeChat app.
        HttpEngine.pay(selected.getWechat_amount(), selected.getVip(), new BaseObserver<WeChartPayResponse>() {
            @Override
            public void onSuccess(WeChartPayResponse response) {
                PayReq req = new PayReq();
                req.appId = response.getAppid();
                req.partnerId = response.getPartnerid();
                req.prepayId = response.getPrepayid();
                req.nonceStr = response.getNoncestr();
                req.timeStamp = response.getTimestamp();
                req.packageValue = response.getPackageValue();
                req.sign = response.getSign();
                api.sendReq(req);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    private void aliPay() {
        PayConfigResponse.InfoBean selected = getSelected();
        if (selected == null) {
            return;
        }
        // Uses the plan's Alipay amount, which is a separate field from the WeChat amount.
        HttpEngine.aliPay(selected.getAlipay_amount(), selected.getVip(), new BaseObserver<AliPayResponse>() {
            @Override
            public void onSuccess(AliPayResponse response) {
                // PayTask blocks while it pays, so it runs off the main thread.
                new Thread(() -> {
                    Map<String, String> result = new PayTask(VipCenterActivity.this).payV2(response.getOrder_string(), true);
                    // The toast is posted back to the UI thread. Only a resultStatus of "9000"
                    // shows the success text. Any other status, or a missing key, makes equals
                    // return false and shows the failure text.
                    runOnUiThread(() -> ToastUtils.show("9000".equals(result.get("resultStatus")) ? "支付成功" : "支付失败"));
                }).start();
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });
    }
}
