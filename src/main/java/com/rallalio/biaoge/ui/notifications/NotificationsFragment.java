/*
 * Builds the "mine" account screen: login state and avatar, VIP expiry, two on/off switches for
 * ads and recommendations, links to the agreement and privacy pages, and a customer-service
 * contact that can be copied. init creates the WeChat API object, registers a broadcast receiver
 * and an EventBus subscription, sets up the click listeners, loads the stored switch states and
 * fetches the agreement URLs and service contact. onResume redraws the login area from SPUtils
 * every time the fragment returns. Any control that needs an account opens a bottom login dialog
 * with three routes. A LoginResponse event delivered through EventBus triggers getUserInfo, and
 * onDestroy removes both registrations made in init.
 */
package com.rallalio.biaoge.ui.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Vibrator;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.liys.dialoglib.LDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rallalio.biaoge.H5Activity;
import com.rallalio.biaoge.R;
import com.rallalio.biaoge.VipCenterActivity;
import com.rallalio.biaoge.databinding.FragmentMineBinding;
import com.rallalio.biaoge.dialog.TipsDialog;
import com.rallalio.biaoge.login.LoginActivity;
import com.rallalio.biaoge.net.HttpEngine;
import com.rallalio.biaoge.util.BuildConfigUtil;
import com.rallalio.biaoge.util.QqUtils;
import com.rallalio.mylibrary.base.BaseFragment;
import com.rallalio.mylibrary.bean.AgreeMentResponse;
import com.rallalio.mylibrary.bean.CustomerServiceResponse;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.bean.UserInfoResponse;
import com.rallalio.mylibrary.channel.WalleChannelReader;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.net.util.AppUtil;
import com.rallalio.mylibrary.net.util.NetWorkUtil;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationsFragment extends BaseFragment<FragmentMineBinding> {

    /**
     * Mirrors the stored ad preference. checkShow loads it and each tap on imgSlide flips it, so
     * it must be loaded before the first tap.
     */
    private boolean adIsShow = true;
    private boolean tuiJianIsShow = true;

    /**
     * Holds the most recent login dialog so its click listener can dismiss it. Each call to
     * login() replaces it.
     */
    LDialog dialog;
    /**
     * Filled asynchronously by getAgreementInfo. They stay null until that request succeeds, and
     * are passed unchanged to H5Activity.
     */
    private String userAgreement, privacyPolicy;
    private IWXAPI api;
    /**
     * Kept in a field so onDestroy can unregister the same instance that regToWx registered.
     */
    private BroadcastReceiver wxReceiver;

    @Override
    protected void init() {
        // Runs first so api exists before any WeChat login tap can reach wxLogin.
        regToWx();
        // Required for receiveLoginInfo to get events. It pairs with the unregister call in
        // onDestroy.
        EventBus.getDefault().register(this);
        binding.versionTv.setText("V24.06.14");
        Linkify.addLinks(binding.linkTv, Linkify.ALL);
        initListener();
        checkShow();
        getAgreementInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so a login completed in another screen, such as LoginActivity,
        // shows up as soon as the user comes back.
        if (SPUtils.isLogin(requireActivity())) {
            binding.tvLoginState.setText(SPUtils.getUserName(requireActivity()));
            // The avatar opens the login dialog only while logged out, so its click is disabled
            // here.
            binding.imgUserIcon.setClickable(false);
            binding.loginOutLayout.setVisibility(View.VISIBLE);
            getUserInfo();
        } else {
            binding.tvLoginState.setText("未登录");
            binding.imgUserIcon.setClickable(true);
            binding.loginOutLayout.setVisibility(View.INVISIBLE);
            Glide.with(this).load(R.mipmap.ic_launcher).into(binding.imgUserIcon);
        }
        // Depends on build configuration and install channel. It is re-evaluated on each resume,
        // not only in init.
        checkRemoveAdIsShow();
    }

    private void checkShow() {
        adIsShow = SPUtils.isAdShow(requireActivity());
        tuiJianIsShow = SPUtils.isTuiJianShow(requireActivity());
        // Image mapping: a true flag shows slide_close and a false flag shows slide_open.
        if (adIsShow) {
            binding.imgSlide.setImageResource(R.mipmap.slide_close);
        } else {
            binding.imgSlide.setImageResource(R.mipmap.slide_open);
        }
        if (tuiJianIsShow) {
            binding.tuiJianSlide.setImageResource(R.mipmap.slide_close);
        } else {
            binding.tuiJianSlide.setImageResource(R.mipmap.slide_open);
        }
    }

    private void checkRemoveAdIsShow() {
        if (BuildConfigUtil.isShowTime()) {
            binding.vipRemoveAd.setVisibility(View.VISIBLE);
        } else {
            binding.vipRemoveAd.setVisibility(View.GONE);
        }
        // The comparison ignores case, so a channel of "OPPO" or "oppo" shows the recommendation
        // switch. Every other channel hides it.
        if (WalleChannelReader.getChannel(requireActivity()).equalsIgnoreCase("oppo")) {
            binding.tuiJianLayout.setVisibility(View.VISIBLE);
        } else {
            binding.tuiJianLayout.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        binding.zhuxiaozhanghao.setOnClickListener(v -> showCancelAccountDialog());
        binding.proviceLayout.setOnClickListener(v -> {
            // Connectivity is checked before opening the web page. Its URL comes from
            // getAgreementInfo and may still be null if that request has not finished.
            if (!NetWorkUtil.currentNetConn(requireActivity())) {
                ToastUtils.show("请确认网络连接");
                return;
            }
            H5Activity.startH5Activity(requireActivity(), "隐私政策", privacyPolicy);
        });
        binding.customerLayout.setOnClickListener(v -> {
            if (!NetWorkUtil.currentNetConn(requireActivity())) {
                ToastUtils.show("请确认网络连接");
                return;
            }
            H5Activity.startH5Activity(requireActivity(), "用户协议", userAgreement);
        });
        binding.contactService.setOnClickListener(v -> {
            Vibrator vibrator = (Vibrator) requireActivity().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(200);
            String s = binding.customerTv.getText().toString();
            if (!TextUtils.isEmpty(s)) {
                // The displayed text starts with the three-character "QQ:" prefix added in
                // getAgreementInfo and getUserInfo. For example, "QQ:12345" copies "12345".
                AppUtil.copyTxt(requireActivity(), s.substring(3, s.length()));
                Toast.makeText(requireActivity(), "复制成功", Toast.LENGTH_LONG).show();
            }
        });
        binding.imgUserIcon.setOnClickListener(v -> login());
        binding.loginOutLayout.setOnClickListener(v -> showLoginOutDialog());
        binding.vipLayout.setOnClickListener(v -> {
            if (!SPUtils.isLogin(requireActivity())) {
                login();
            } else {
                startActivity(new Intent(requireActivity(), VipCenterActivity.class));
            }
        });
        binding.imgSlide.setOnClickListener(v -> {
            // There are three outcomes. Logged-out users get the login dialog, VIP users toggle
            // the switch, and other users are sent to the VIP center.
            if (!SPUtils.isLogin(requireActivity())) {
                login();
            } else if (SPUtils.isVip(requireActivity())) {
                // The flag, set from the stored value in checkShow, decides the next state;
                // slide_close means shown and slide_open means hidden, the same mapping checkShow uses.
                if (adIsShow) {
                    binding.imgSlide.setImageResource(R.mipmap.slide_open);
                    adIsShow = false;
                } else {
                    binding.imgSlide.setImageResource(R.mipmap.slide_close);
                    adIsShow = true;
                }
                // The new value is persisted so that checkShow shows the same state the next time
                // the fragment is created.
                SPUtils.setAdShow(requireActivity(), adIsShow);
            } else {
                startActivity(new Intent(requireActivity(), VipCenterActivity.class));
            }
        });
        binding.tuiJianSlide.setOnClickListener(v -> {
            // Unlike the ad switch, this one requires login but not VIP status.
            if (!SPUtils.isLogin(requireActivity())) {
                login();
            } else {
                if (tuiJianIsShow) {
                    binding.tuiJianSlide.setImageResource(R.mipmap.slide_open);
                    tuiJianIsShow = false;
                } else {
                    binding.tuiJianSlide.setImageResource(R.mipmap.slide_close);
                    tuiJianIsShow = true;
                }
                SPUtils.setTuiJianShow(requireActivity(), tuiJianIsShow);
            }
        });

        binding.vipRemoveAd.setOnClickListener(v -> {
            if (SPUtils.isLogin(requireActivity())) {
                startActivity(new Intent(requireActivity(), VipCenterActivity.class));
            } else {
                login();
            }
        });
    }

    private void getAgreementInfo() {
        // Two independent requests are made, and they can complete in either order. Each failure
        // only shows the returned message as a toast.
        HttpEngine.getAgreementInfo(new BaseObserver<AgreeMentResponse>() {
            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(AgreeMentResponse response) {
                userAgreement = response.getUser_agreement();
                privacyPolicy = response.getPrivacy_policy();
            }
        });
        HttpEngine.getCustomerService(new BaseObserver<CustomerServiceResponse>() {
            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(CustomerServiceResponse response) {
                // An empty value leaves the current text in place. If it is set, getUserInfo later
                // replaces it with the contact from the user record.
                if (!TextUtils.isEmpty(response.getInfo())) {
                    binding.customerTv.setText("QQ:" + response.getInfo());
                }
            }
        });
    }

    private void showLoginOutDialog() {
        // The cancel callback changes nothing, so only the confirm callback has an effect.
        TipsDialog dialog = new TipsDialog(new TipsDialog.MyDialogInterface() {
            @Override
            public void sureIsClick() {
                loginOut();
            }

            @Override
            public void cancelIsClick() {

            }
        });
        dialog.setTipsContent("确认退出登陆?");
        dialog.setSureText("确认");
        dialog.setCancelButton("取消");
        dialog.show(getParentFragmentManager(), "loginOut");
    }

    private void showCancelAccountDialog() {
        TipsDialog dialog = new TipsDialog(new TipsDialog.MyDialogInterface() {
            @Override
            public void sureIsClick() {
                // Clears the stored user locally through loginOut and then shows a success toast.
                loginOut();
                ToastUtils.show("注销成功");
            }

            @Override
            public void cancelIsClick() {

            }
        });
        dialog.setTipsContent("确认退出登陆?");
        dialog.setSureText("确认");
        dialog.setCancelButton("取消");
        dialog.show(getParentFragmentManager(), "loginOut");
    }

    private void loginOut() {
        // Clears stored user data first and then resets the views to the same logged-out state as
        // onResume's else branch. It also hides the VIP expiry text, which that branch does not
        // touch.
        SPUtils.clearUser(requireActivity());
        binding.tvLoginState.setText("未登录");
        binding.imgUserIcon.setClickable(true);
        binding.loginOutLayout.setVisibility(View.INVISIBLE);
        binding.tvExpiresTime.setVisibility(View.INVISIBLE);
        Glide.with(requireActivity()).load(R.mipmap.ic_launcher).into(binding.imgUserIcon);
    }

    public void regToWx() {
        // The api object created here is used later by wxLogin and by the receiver below.
        api = WXAPIFactory.createWXAPI(requireActivity(), "YOUR_WX_APP_ID", true);
        wxReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp("YOUR_WX_APP_ID");
            }
        };
        // Registered on the activity, not the fragment. When WeChat sends this refresh broadcast,
        // the receiver registers the app ID with the SDK again.
        requireActivity().registerReceiver(wxReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    private void login() {
        // The dialog opens at the bottom of the screen. Each of the three button IDs is listed as
        // clickable, and every branch dismisses the dialog after starting its login route.
        dialog = LDialog.newInstance(requireActivity(), R.layout.login_dialog).setGravity(Gravity.BOTTOM).setOnClickListener(new LDialog.DialogOnClickListener() {
                    @Override
                    public void onClick(View v, LDialog mDialog) {
                        switch (v.getId()) {
                            case R.id.wxLogin:
                                wxLogin();
                                dialog.dismiss();
                                break;
                            case R.id.phoneLogin:
                                startActivity(new Intent(requireActivity(), LoginActivity.class));
                                dialog.dismiss();
                                break;
                            case R.id.qqLogin:
                                // Delegates to the QqUtils singleton with the current activity.
                                QqUtils.getInstance().login(requireActivity());
                                dialog.dismiss();
                                break;
                        }
                    }
                }, R.id.wxLogin, R.id.phoneLogin, R.id.qqLogin
        );
        dialog.show();
    }

    public void wxLogin() {
        // Shows a toast instead of sending the request when WeChat is not installed. This method
        // only sends the auth request; the fragment learns of a successful login through
        // receiveLoginInfo.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(requireActivity(), "您还未安装微信客户端！", Toast.LENGTH_LONG).show();
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);
        }
    }

    /**
     * Delivered on the main thread so the views can be changed directly. The event's payload is
     * not read, and fresh user data comes from getUserInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveLoginInfo(LoginResponse loginResponse) {
        ToastUtils.show("登陆成功");
        binding.imgUserIcon.setClickable(false);
        binding.loginOutLayout.setVisibility(View.VISIBLE);
        getUserInfo();
    }

    private void getUserInfo() {
        HttpEngine.getUserInfo(new BaseObserver<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse response) {
                binding.tvLoginState.setText(response.getUsername());
                // Stores the VIP flag that the imgSlide click handler checks with isVip.
                SPUtils.setVip(requireActivity(), response.getIs_vip());
                //vip到期时间

                if (response.getIs_vip() != 0) {
                    if (response.getVip_due_time_text() != null && !TextUtils.isEmpty(response.getVip_due_time_text())) {
                        binding.tvExpiresTime.setVisibility(View.VISIBLE);
                        binding.tvExpiresTime.setText(AppUtil.formatTime(response.getVip_due_time()) + "到期");
                    }
                } else {
                    // Hides the expiry line for non-VIP users, so no stale date stays visible
                    // after VIP status ends.
                    binding.tvExpiresTime.setVisibility(View.INVISIBLE);
                }
                //显示客服QQ
                binding.customerTv.setText("QQ:" + response.getCustomer_service());
                // Replaces the launcher icon shown while logged out with the user's avatar URL.
                Glide.with(requireActivity()).load(response.getAvatar()).into(binding.imgUserIcon);
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in init, the EventBus subscription and the activity-level
        // receiver.
        EventBus.getDefault().unregister(this);
        requireActivity().unregisterReceiver(wxReceiver);
    }
}
