/*
 * Each incoming intent goes to the WeChat API, which calls onReq or onResp back on this activity.
 * Only a successful SendAuth response with a non-empty code reaches HttpEngine.getAccessToken.
 * Every other path closes the screen at once.
 */
package com.rallalio.biaoge.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rallalio.biaoge.net.HttpEngine;
import com.rallalio.biaoge.util.Constants;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives WeChat's answer to the login request. An auth code is exchanged with the server for
 * the user, who is saved and posted on EventBus; then this screen closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The false argument turns off the SDK's signature check.
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID, false);
        // handleIntent returns false when the intent carries no WeChat data, so such a launch
        // closes with no callback.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest launch when this activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests from WeChat are not served; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Responses of any other type give a null code here, so they take the failure branch
        // below.
        String code = baseResp instanceof SendAuth.Resp ? ((SendAuth.Resp) baseResp).code : null;
        // A cancelled or denied login closes without a toast.
        if (baseResp.errCode != BaseResp.ErrCode.ERR_OK || TextUtils.isEmpty(code)) {
            finish();
            return;
        }
        // BaseObserver shows no loading dialog; the screen stays until the server answers, and
        // both outcomes finish it.
        HttpEngine.getAccessToken(code, new BaseObserver<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse loginResponse) {
                SPUtils.setHasLogin(WXEntryActivity.this, true);
                SPUtils.setAccessToken(WXEntryActivity.this, loginResponse.getAccess_token());
                SPUtils.setUid(WXEntryActivity.this, loginResponse.getClient().getId());
                SPUtils.setVip(WXEntryActivity.this, loginResponse.getClient().getIs_vip());
                SPUtils.setUserName(WXEntryActivity.this, loginResponse.getClient().getUsername());
                // The SPUtils writes come first, and apply() updates the in-memory values at once,
                // so a subscriber that reads SPUtils on this event already sees the new user.
                EventBus.getDefault().post(loginResponse);
                finish();
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
                finish();
            }
        });
    }
}
