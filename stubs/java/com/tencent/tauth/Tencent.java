// Stand-in for the QQ SDK's Tencent (not served): plain sign-in stand-in, reaches no QQ.
// login reports that as an error; onActivityResultData hands a QQ client's JSON answer
// (extra "key_response" of the result intent) to the listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    public static final String KEY_RESPONSE = "key_response";
    private final QQToken qqToken;

    private Tencent(String appId) {
        qqToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(-1, "未安装QQ，无法登录"));
    }

    public void logout(Context context) {
        qqToken.setAccessToken(null, null);
        qqToken.setOpenId(null);
    }

    public static void onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        String json = data == null ? null : data.getStringExtra(KEY_RESPONSE);
        if (json == null) {
            listener.onCancel();
            return;
        }
        try {
            listener.onComplete(new JSONObject(json));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage()));
        }
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        qqToken.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        qqToken.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return qqToken;
    }
}
