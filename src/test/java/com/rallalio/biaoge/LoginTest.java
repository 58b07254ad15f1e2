/*
 * Tests the Mine tab (navigation_notifications) of MainActivity. It covers the avatar's login
 * dialog, phone login through LoginActivity, WeChat login fed through the SDK channel into
 * WXEntryActivity, and QQ login fed through onActivityResult. It also covers the logged-in header
 * with vip expiry, logout, and the ad and recommendation switches. setUp starts the ApiServer
 * replacement, clears the first-open flag and opens MainActivity on the Mine tab. Tests that
 * relaunch reassign controller, so tearDown destroys the newest instance. Assertions read login
 * state straight from SPUtils, and because the header updates asynchronously, checks on it poll
 * with waitFor.
 */
package com.rallalio.biaoge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rallalio.biaoge.dialog.TipsDialog;
import com.rallalio.biaoge.login.LoginActivity;
import com.rallalio.biaoge.server.ApiServer;
import com.rallalio.biaoge.util.Constants;
import com.rallalio.biaoge.wxapi.WXEntryActivity;
import com.rallalio.mylibrary.util.SPUtils;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The Mine tab's login dialog, phone / WeChat / QQ login and the logged-in header. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        SPUtils.setIsFirstOpen(app, false);
        controller = TestSupport.launchMain();
        main = controller.get();
        main.findViewById(R.id.navigation_notifications).performClick();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    /**
     * Reads the text of a view in MainActivity by id; the ids used here are all on the Mine tab.
     */
    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Tapping the avatar shows the login dialog; ShadowDialog returns the most recent dialog shown
     * in this test.
     */
    private Dialog loginDialog() {
        main.findViewById(R.id.imgUserIcon).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** WeChat's answer, as the SDK's own channel class sends it to the app's entry activity. */
    private WXEntryActivity wxAnswer(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=" + Constants.APP_ID;
        args.flags = MMessageActV2.Args.INVALID_FLAGS;
        args.bundle = new Bundle();
        // toBundle writes the response fields into the bundle that MMessageActV2 delivers.
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // send must report success; Robolectric records the resulting intent as the app's next
        // started activity, which is then built as WXEntryActivity.
        assertTrue(MMessageActV2.send(app, args));
        return Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void avatarOpensLoginDialogWithPhoneAndWeChatEntries() {
        // While logged out, the header reads 未登录.
        assertEquals("未登录", text(R.id.tvLoginState));
        Dialog dialog = loginDialog();
        assertTrue(dialog.isShowing());
        // The phone entry closes the dialog and starts LoginActivity.
        dialog.findViewById(R.id.phoneLogin).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Robolectric has no WeChat client installed, so the wxLogin entry shows the not-installed
        // toast instead.
        loginDialog().findViewById(R.id.wxLogin).performClick();
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneLoginFromMineDialogReachesLoggedInHeader() throws Exception {
        loginDialog().findViewById(R.id.phoneLogin).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        EditText phone = login.findViewById(R.id.etPhone);
        EditText code = login.findViewById(R.id.etCode);
        // Without a phone number, both get-code and login toast 请输入手机号; ShadowToast.reset between
        // them makes the second check see only the login tap's toast.
        login.findViewById(R.id.tvGetCode).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        code.setText("123456");
        ShadowToast.reset();
        login.findViewById(R.id.tvLogin).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13800138000");
        login.findViewById(R.id.tvGetCode).performClick();
        TestSupport.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Prefixing x gives a wrong code, so login toasts 验证码错误 and the login flag stays off.
        code.setText("x" + server.codeFor("13800138000"));
        login.findViewById(R.id.tvLogin).performClick();
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SPUtils.isLogin(app));
        code.setText(server.codeFor("13800138000"));
        login.findViewById(R.id.tvLogin).performClick();
        TestSupport.waitFor(login::isFinishing);
        assertTrue(SPUtils.isLogin(app));
        // Pausing and resuming MainActivity refreshes the Mine tab; the header masks the middle
        // four digits, so 13800138000 becomes 138****8000.
        controller.pause().resume();
        TestSupport.waitFor(() -> "138****8000".equals(text(R.id.tvLoginState)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.loginOutLayout).getVisibility());
    }

    @Test
    public void weChatAnswerThroughEntryActivityLogsIn() throws Exception {
        assertTrue(wxAnswer(BaseResp.ErrCode.ERR_USER_CANCEL, null).isFinishing());
        // An ERR_OK answer with a code: the test waits for the entry activity to finish, then
        // expects the login flag, a non-empty token and the stored user name in the header.
        WXEntryActivity wx = wxAnswer(BaseResp.ErrCode.ERR_OK, "wx-code-1");
        TestSupport.waitFor(wx::isFinishing);
        assertTrue(SPUtils.isLogin(app));
        assertFalse(SPUtils.getAccessToken(app).isEmpty());
        TestSupport.waitFor(() -> SPUtils.getUserName(app).equals(text(R.id.tvLoginState)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.loginOutLayout).getVisibility());
    }

    @Test
    public void qqAnswerThroughQqUtilsLogsIn() throws Exception {
        Dialog dialog = loginDialog();
        // The QQ entry closes the dialog; the test then hands MainActivity the QQ answer as an
        // activity result whose key_response extra holds the JSON.
        dialog.findViewById(R.id.qqLogin).performClick();
        assertFalse(dialog.isShowing());
        // The nickname in this JSON is what the header is expected to show after login.
        String json = new JSONObject().put("openid", "QQ-OPENID-1").put("nickname", "小企鹅")
                .put("figureurl_2", "http://127.0.0.1:8866/www/avatar.png")
                .put("access_token", "qq-token").put("expires_in", "7776000").toString();
        main.onActivityResult(11101, Activity.RESULT_OK, new Intent().putExtra("key_response", json));
        TestSupport.waitFor(() -> SPUtils.isLogin(app));
        assertFalse(SPUtils.getAccessToken(app).isEmpty());
        TestSupport.waitFor(() -> "小企鹅".equals(text(R.id.tvLoginState)));
    }

    @Test
    public void mineShowsServerUserVipExpiryAndLogsOut() throws Exception {
        wxAnswer(BaseResp.ErrCode.ERR_OK, "wx-code-2");
        TestSupport.waitFor(() -> SPUtils.isLogin(app) && SPUtils.getUserName(app).equals(text(R.id.tvLoginState)));
        assertEquals("QQ:800012345", text(R.id.customerTv));
        // Without vip the expiry label is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tvExpiresTime).getVisibility());
        // due is 30 days ahead in epoch seconds; the label formats due * 1000 ms as yyyy-MM-dd in
        // the default time zone, followed by 到期.
        long due = System.currentTimeMillis() / 1000 + 30 * 86400;
        server.makeVip(SPUtils.getAccessToken(app), due);
        controller.pause().resume();
        TestSupport.waitFor(() -> main.findViewById(R.id.tvExpiresTime).getVisibility() == View.VISIBLE);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(due * 1000)) + "到期", text(R.id.tvExpiresTime));
        assertTrue(SPUtils.isVip(app));
        // Logout confirms through a TipsDialog tagged loginOut in the nav host's child fragment
        // manager; sureTv resets the header, hides the expiry and clears the login flag.
        main.findViewById(R.id.loginOutLayout).performClick();
        ShadowLooper.idleMainLooper();
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
        TipsDialog tips = (TipsDialog) host.getChildFragmentManager().findFragmentByTag("loginOut");
        tips.getView().findViewById(R.id.sureTv).performClick();
        assertEquals("未登录", text(R.id.tvLoginState));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tvExpiresTime).getVisibility());
        assertFalse(SPUtils.isLogin(app));
    }

    @Test
    public void qqFailureToastsAndVipSwitchesHoldAcrossRelaunch() throws Exception {
        // The tap itself toasts QQ登录失败, because this test supplies no QQ answer.
        loginDialog().findViewById(R.id.qqLogin).performClick();
        assertEquals("QQ登录失败", ShadowToast.getTextOfLatestToast());
        wxAnswer(BaseResp.ErrCode.ERR_OK, "wx-code-3");
        TestSupport.waitFor(() -> SPUtils.isLogin(app) && SPUtils.getUserName(app).equals(text(R.id.tvLoginState)));
        server.makeVip(SPUtils.getAccessToken(app), System.currentTimeMillis() / 1000 + 86400);
        controller.pause().resume();
        TestSupport.waitFor(() -> main.findViewById(R.id.tvExpiresTime).getVisibility() == View.VISIBLE);
        // Each switch flips its SPUtils flag; with both turned off, the next launch has no AdView.
        main.findViewById(R.id.imgSlide).performClick();
        main.findViewById(R.id.tuiJianSlide).performClick();
        assertFalse(SPUtils.isAdShow(app) || SPUtils.isTuiJianShow(app));
        controller.pause().stop().destroy();
        // Relaunching reassigns controller so tearDown destroys the live instance; the old one is
        // already destroyed.
        controller = TestSupport.launchMain();
        main = controller.get();
        assertNull(TestSupport.adView(main));
        main.findViewById(R.id.navigation_notifications).performClick();
        // The test waits for the expiry label, which shows once vip status has loaded, before
        // touching the switches.
        TestSupport.waitFor(() -> main.findViewById(R.id.tvExpiresTime).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.imgSlide).performClick();
        main.findViewById(R.id.tuiJianSlide).performClick();
        assertTrue(SPUtils.isAdShow(app) && SPUtils.isTuiJianShow(app));
        main.findViewById(R.id.imgSlide).performClick();
        // With vip cleared, the next launch has an AdView even though the ad switch was last
        // turned off.
        SPUtils.setVip(app, 0);
        controller.pause().stop().destroy();
        controller = TestSupport.launchMain();
        main = controller.get();
        assertNotNull(TestSupport.adView(main));
    }
}
