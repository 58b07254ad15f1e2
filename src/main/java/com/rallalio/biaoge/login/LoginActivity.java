/*
 * initData wires the back, get-code and login buttons, and BaseActivity calls it after inflating
 * ActivityLoginBinding. Both network calls go through HttpEngine with a MyObserver bound to this
 * activity, so a loading dialog covers the screen until the answer arrives. A successful login
 * writes the user into SPUtils and closes the screen. A failure only toasts the message and leaves
 * the screen open for another try.
 */
package com.rallalio.biaoge.login;

import android.text.TextUtils;

import com.rallalio.biaoge.bean.PhoneLoginResponse;
import com.rallalio.biaoge.databinding.ActivityLoginBinding;
import com.rallalio.biaoge.net.HttpEngine;
import com.rallalio.mylibrary.base.BaseActivity;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.net.observer.MyObserver;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;

import java.util.List;

/**
 * Phone login: asks the server for a code, logs in with it, saves the user and closes.
 */
public class LoginActivity extends BaseActivity<ActivityLoginBinding> {

    @Override
    protected void initData() {
        binding.imgBack.setOnClickListener(v -> finish());
        binding.tvGetCode.setOnClickListener(v -> getCode());
        binding.tvLogin.setOnClickListener(v -> login());
    }

    /**
     * Only checks that the trimmed phone is not empty before the request; the returned list is
     * never read.
     */
    private void getCode() {
        String phone = binding.etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入手机号");
            return;
        }
        HttpEngine.getCode(phone, new MyObserver<List<Object>>(this) {
            @Override
            public void onSuccess(List<Object> list) {
                ToastUtils.show("验证码已发送");
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    private void login() {
        String phone = binding.etPhone.getText().toString().trim();
        String code = binding.etCode.getText().toString().trim();
        // The phone is checked first, so with both fields empty only the phone prompt appears.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show("请输入验证码");
            return;
        }
        HttpEngine.phoneLogin(phone, code, new MyObserver<PhoneLoginResponse>(this) {
            @Override
            public void onSuccess(PhoneLoginResponse response) {
                // Saved the same way as QqUtils.saveLoginUser, plus the name the Mine tab shows.
                LoginResponse.ClientBean client = response.getClient();
                // Unlike WXEntryActivity, no EventBus event is posted after these writes.
                SPUtils.setHasLogin(LoginActivity.this, true);
                SPUtils.setAccessToken(LoginActivity.this, response.getAccess_token());
                SPUtils.setUid(LoginActivity.this, client.getId());
                SPUtils.setVip(LoginActivity.this, client.getIs_vip());
                SPUtils.setUserName(LoginActivity.this, client.getUsername());
                ToastUtils.show("登陆成功");
                // Closing only after the writes means the screen underneath resumes with the new
                // token and uid already readable from SPUtils.
                finish();
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });
    }
}
