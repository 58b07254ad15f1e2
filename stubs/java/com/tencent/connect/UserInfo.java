// Stand-in for the QQ SDK's UserInfo (not served): plain sign-in stand-in, reaches no QQ, so the
// profile request is reported to the listener as an error.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError(-1, "未安装QQ，无法获取用户信息"));
    }
}
