/*
 * Hosts the bottom-navigation screen and its first-launch consent flow. onCreate binds the bottom
 * bar to the NavController, may attach a floating ad, starts fetching the agreement URLs, and
 * shows the consent dialog while the first-open flag is set. Its two links open those URLs in
 * H5Activity; agreeing clears the flag, while cancelling closes the activity and leaves the flag,
 * so the dialog returns on the next launch. Leaving by Back takes two presses within two seconds.
 */
package com.rallalio.biaoge;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rallalio.biaoge.databinding.ActivityMainBinding;
import com.rallalio.biaoge.dialog.UserAgreementDialog;
import com.rallalio.biaoge.net.HttpEngine;
import com.rallalio.biaoge.util.AdView;
import com.rallalio.biaoge.util.QqUtils;
import com.rallalio.mylibrary.bean.AgreeMentResponse;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.net.util.NetWorkUtil;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;

public class MainActivity extends AppCompatActivity {
    /**
     * Starts at 0, so the first Back press always sees a gap far above 2000 ms and only shows the
     * hint.
     */
    private long firstTime = 0;
    private ActivityMainBinding binding;

    private UserAgreementDialog userAgreementDialog;
    /**
     * Both stay null until getAgreementInfo succeeds; a link tapped before that, or after a failed
     * request, passes null to H5Activity.
     */
    private String privacyPolicy;
    private String userAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        BottomNavigationView navView = findViewById(R.id.nav_view);
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_home, R.id.navigation_dashboard, R.id.navigation_notifications)
                .build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main);
        // The bottom bar's item clicks now drive navController, and its selected item follows the
        // current destination.
        NavigationUI.setupWithNavController(binding.navView, navController);
        // A VIP who turned 显示广告 off in the Mine tab gets no floating ad.
        if (!SPUtils.isVip(this) || SPUtils.isAdShow(this)) {
            loadAd();
        }
        // Started before the dialog is shown, so the URLs can arrive while the user is still
        // reading.
        getAgreementInfo();
        if (SPUtils.getIsFirstOpen(this)) {
            showDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also forwarded to the QqUtils singleton.
        QqUtils.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    private void loadAd() {
        // The window's decor view is passed as the container, so the ad sits over the whole
        // activity, bottom bar included.
        AdView.loadDialogAd(this, (ViewGroup) getWindow().getDecorView());
    }

    private void getAgreementInfo() {
        HttpEngine.getAgreementInfo(new BaseObserver<AgreeMentResponse>() {
            @Override
            public void onSuccess(AgreeMentResponse response) {
                privacyPolicy = response.getPrivacy_policy();
                userAgreement = response.getUser_agreement();
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    private void showDialog() {
        SpannableStringBuilder content = new SpannableStringBuilder();
        content.append("　本产品尊重并保护所有使用本产品的用户的个人信息及个人隐私。\n");
        content.append("　我们承诺：");
        content.append("我们回严格按照《网络安全法》，《信息网络传播保护条例》等保护您的个人信息。在未征得您事先许可的情况下，本产品不会将这些信息对外透漏或向第三方提供。\n");
        content.append("　为保障我们的APP正常功能使用，我们将会申请：存储权限，摄像头权限，相册权限。\n");
        content.append("　在使用本产品之前，请您阅读本产品的");

        // Each span's range comes from content.length() read just before and just after its
        // append, so it covers exactly the bracketed title; SPAN_EXCLUSIVE_EXCLUSIVE keeps text
        // appended later, such as "和", from extending the link.
        int agreement = content.length();
        content.append("《用户协议》");
        int agreementEnd = content.length();
        content.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Without a connection the page cannot load, so a toast is shown instead of
                // opening H5Activity.
                if (!NetWorkUtil.currentNetConn(MainActivity.this)) {
                    ToastUtils.show("请确认网络连接");
                    return;
                }
                H5Activity.startH5Activity(MainActivity.this, "用户协议", userAgreement);

            }
        }, agreement, agreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_4eca3e)), agreement, agreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        content.append("和");

        int privacy = content.length();
        content.append("《隐私协议》");
        int privacyEnd = content.length();
        content.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (!NetWorkUtil.currentNetConn(MainActivity.this)) {
                    ToastUtils.show("请确认网络连接");
                    return;
                }
                H5Activity.startH5Activity(MainActivity.this, "隐私协议", privacyPolicy);
            }
        }, privacy, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_4eca3e)), privacy, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.append("，点击“同意”表示您已同意我们按照本协议来收集，存储，使用，共享和保护您的个人信息。");
        // Cancel finishes the activity without clearing the first-open flag; only the confirm
        // button records consent.
        userAgreementDialog = new UserAgreementDialog(content, new UserAgreementDialog.OnClickListener() {
            @Override
            public void cancelClick() {
                finish();
            }

            @Override
            public void sureClick() {
                SPUtils.setIsFirstOpen(MainActivity.this, false);
            }
        });

        // commitAllowingStateLoss lets the dialog be added even after the activity state is saved,
        // at the cost that the transaction may be lost on restore.
        getSupportFragmentManager().beginTransaction().add(userAgreementDialog, "dialog").commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        long secondTime = System.currentTimeMillis();
        // E.g. a press at 10000 ms gives 10000 - 0 > 2000, so the hint shows and firstTime becomes
        // 10000; a press at 11500 (gap 1500) exits, while one at 13000 (gap 3000) shows the hint
        // again and restarts the window.
        if (secondTime - firstTime > 2000) {//如果两次按键时间间隔大于2秒，则不退出
            Toast.makeText(this, getString(R.string.exit_hint), Toast.LENGTH_SHORT).show();
            firstTime = secondTime;//更新firstTime
        } else {//两次按键小于2秒时，退出应用
            finish();
        }
    }
}
