/*
 * Drives QQ sign-in through the Tencent SDK, then signs the user in to the app's own server. A
 * lazily created singleton holds the Tencent client and receives the SDK callbacks. login() starts
 * authorization, and the hosting activity must forward its onActivityResult here. onComplete
 * stores the token and open id, requests the user profile, and once nickname and avatar URL are
 * both known calls the server login. That login saves the session through SPUtils and posts the
 * LoginResponse on EventBus; most failure callbacks show one generic toast.
 */
package com.rallalio.biaoge.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.connect.UserInfo;
import com.tencent.open.utils.HttpUtils;
import com.tencent.tauth.IRequestListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.rallalio.biaoge.App;
import com.rallalio.biaoge.R;
import com.rallalio.biaoge.net.HttpEngine;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.net.observer.MyObserver;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class QqUtils implements IUiListener, IRequestListener {

    private Tencent tencent;
    /**
     * Created on the first getInstance call; it keeps mActivity and the parsed fields between
     * logins.
     */
    private static QqUtils qqUtils;
    private String appId;
    private Activity mActivity;

    private QqUtils() {
        tencent = Tencent.createInstance(App.getInstance().getString(R.string.qq_id), App.getInstance(), "com.rallalio.biaoge");
    }

    /**
     * Double-checked creation: the outer test skips the lock once the instance exists, and the
     * inner test keeps two threads from both constructing it.
     */
    public static QqUtils getInstance() {
        if (qqUtils == null) {
            synchronized (QqUtils.class) {
                if (qqUtils == null) {
                    qqUtils = new QqUtils();
                }
            }
        }
        return qqUtils;
    }

    /**
     * Must be called from the launching activity's onActivityResult so the SDK can deliver the
     * auth result to this listener. It does nothing while SPUtils reports a logged-in user.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (tencent != null && !SPUtils.isLogin(App.getInstance())) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this);
        }
    }

    /**
     * 登录授权
     */
    public void login(Activity activity) {
        mActivity = activity;
        // A new login waits for this account's own user info, not the last one's.
        nickname = null;
        figureurl_2 = null;
        // Logging out first drops any session the SDK holds, so the login call starts a new
        // authorization.
        tencent.logout(activity);
        tencent.login(activity, "all", this);
    }

    /**
     * Each field is overwritten only when a reply contains its key, so it can hold a value from an
     * earlier reply.
     */
    String openId;
    String nickname;
    String figureurl_2;
    @Override
    public void onComplete(Object response) {
        try {
            //登录成功
            JSONObject jsonObject = new JSONObject(response.toString());
            // 只记录字段名，不记录令牌
            Log.e("mxyang---->", String.valueOf(jsonObject.names()));

            if (jsonObject.has("openid")) {
                openId = jsonObject.getString("openid");
            }
            if (jsonObject.has("nickname")) {
                nickname = jsonObject.getString("nickname");
            }
            if (jsonObject.has("figureurl_2")) {
                figureurl_2 = jsonObject.getString("figureurl_2");
            }

            // getString throws when a key is missing; that case and any empty value both end in
            // the failure toast.
            String accessToken;
            String expires;
            try {
                accessToken = jsonObject.getString("access_token");
                expires = jsonObject.getString("expires_in");
                // Only a reply with a token, an expiry and a known openId configures the client
                // and requests the profile.
                if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                    tencent.setAccessToken(accessToken, expires);
                    tencent.setOpenId(openId);
                    appId = openId;
                    //请求用户信息
                    UserInfo userInfo = new UserInfo(App.getInstance(), tencent.getQQToken());
                    userInfo.getUserInfo(this);
                } else {
                    toast();
                }
            } catch (Exception e) {
                e.printStackTrace();
                toast();
            }

            // Waits until both profile values are present. A login reply without them only
            // triggers the profile request, and the reply that carries them calls loginServer.
            if (!TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(figureurl_2)){
                loginServer(nickname, figureurl_2, openId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            toast();
        }
    }

    /**
     * MyObserver receives the activity from the latest login() call as its context.
     */
    private void loginServer(String nickname, String figureurl_2, String openid) {
        HttpEngine.qqLogin(nickname, figureurl_2, openid, new MyObserver<LoginResponse>(mActivity) {

            @Override
            public void onSuccess(LoginResponse loginResponse) {
                ToastUtils.show("登陆成功");
                saveLoginUser(loginResponse);
                // Posted after the session is saved, so subscribers can already read it from
                // SPUtils.
                EventBus.getDefault().post(loginResponse);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * Saves the login flag, server token, client id and VIP flag, using mActivity as the context.
     */
    private void saveLoginUser(LoginResponse loginResponse){
        //保存用户信息
        SPUtils.setHasLogin(mActivity, true);
        SPUtils.setAccessToken(mActivity, loginResponse.getAccess_token());
        SPUtils.setUid(mActivity, loginResponse.getClient().getId());
        SPUtils.setVip(mActivity, loginResponse.getClient().getIs_vip());
    }

    @Override
    public void onError(UiError uiError) {
        toast();
        Log.i("mxyang", "  onError   " + uiError.errorMessage);
    }

    /**
     * Connection timeouts produce no toast and no log.
     */
    @Override
    public void onConnectTimeoutException(ConnectTimeoutException e) {

    }

    @Override
    public void onSocketTimeoutException(SocketTimeoutException e) {
        toast();
    }

    @Override
    public void onIOException(IOException e) {
        toast();
    }

    /**
     * A cancelled login is only logged, with no toast.
     */
    @Override
    public void onCancel() {
        Log.i("mxyang", "  onCancel   ");
    }

    @Override
    public void onWarning(int i) {
        Log.i("mxyang", "  onWarning   " + i);
    }

    /**
     * The IRequestListener success overload only logs the JSON it receives.
     */
    @Override
    public void onComplete(JSONObject jsonObject) {
        Log.i("mxyang", " 获取到用户信息    " + jsonObject.toString());
    }

    @Override
    public void onMalformedURLException(MalformedURLException e) {
        toast();
    }

    @Override
    public void onJSONException(JSONException e) {
        toast();
    }

    @Override
    public void onNetworkUnavailableException(HttpUtils.NetworkUnavailableException e) {
        toast();
    }

    @Override
    public void onHttpStatusException(HttpUtils.HttpStatusException e) {
        toast();
    }

    @Override
    public void onUnknowException(Exception e) {
        toast();
    }

    /**
     * Shared by the failure paths so each shows the same message.
     */
    private void toast(){
        ToastUtils.show("QQ登录失败");
    }

}
