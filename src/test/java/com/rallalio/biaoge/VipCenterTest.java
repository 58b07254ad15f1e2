package com.rallalio.biaoge;

import static com.rallalio.biaoge.HomeTest.next;
import static com.rallalio.biaoge.HomeTest.row;
import static com.rallalio.biaoge.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallalio.biaoge.adapter.VipDetailAdapter;
import com.rallalio.biaoge.net.HttpEngine;
import com.rallalio.biaoge.server.ApiServer;
import com.rallalio.mylibrary.bean.UserInfoResponse;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.util.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class VipCenterTest {
    private ApiServer server;
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    /** Server from the given settings, then Home's banner: login dialog, phone login, banner again. */
    private VipCenterActivity open(JsonObject settings) throws Exception {
        File file = File.createTempFile("settings", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), settings.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("api.settings", file.getPath());
        try {
            server = TestSupport.startServer();
        } finally {
            System.clearProperty("api.settings");
        }
        SPUtils.setIsFirstOpen(RuntimeEnvironment.getApplication(), false);
        controller = TestSupport.launchMain();
        MainActivity main = controller.get();
        View banner = ((ViewGroup) row(main.findViewById(R.id.recycleView), 0)).getChildAt(0);
        banner.performClick();
        HomeTest.loginFromDialog(server, main, "13900000002");
        banner.performClick();
        return Robolectric.buildActivity(VipCenterActivity.class, next(main, VipCenterActivity.class)).setup().get();
    }

    private static JsonObject settings() throws Exception {
        return new Gson().fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/settings.json")), StandardCharsets.UTF_8), JsonObject.class);
    }

    @Test
    public void serverLevelsAndChannelsThenAlipayEndsUnpaid() throws Exception {
        JsonObject settings = settings();
        JsonArray types = settings.getAsJsonArray("pay_types");
        types.remove(0);
        assertEquals("alipay", types.get(0).getAsJsonObject().get("type").getAsString());
        VipCenterActivity vip = open(settings);
        RecyclerView levels = vip.findViewById(R.id.recycleView);
        VipDetailAdapter adapter = (VipDetailAdapter) levels.getAdapter();
        TestSupport.waitFor(() -> adapter.getItemCount() == 3 && vip.findViewById(R.id.tvWxPay).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, vip.findViewById(R.id.tvAliPay).getVisibility());
        JsonArray expected = settings.getAsJsonArray("vip_levels");
        for (int i = 0; i < 3; i++) {
            JsonObject level = expected.get(i).getAsJsonObject();
            View item = row(levels, i);
            assertEquals(level.get("name").getAsString(), text(item, R.id.tvVipLevel));
            assertEquals(level.get("alipay_amount").getAsString(), text(item, R.id.tvAliAmount));
            assertEquals(View.GONE, item.findViewById(R.id.tvWechatAmount).getVisibility());
            assertEquals(i == 0, adapter.getItem(i).isSelected());
        }
        row(levels, 2).performClick();
        for (int i = 0; i < 3; i++) {
            assertEquals(i == 2, adapter.getItem(i).isSelected());
        }

        vip.findViewById(R.id.tvAliPay).performClick();
        TestSupport.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        UserInfoResponse[] info = new UserInfoResponse[1];
        HttpEngine.getUserInfo(new BaseObserver<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse response) {
                info[0] = response;
            }

            @Override
            public void onFail(String msg) {
                throw new AssertionError(msg);
            }
        });
        TestSupport.waitFor(() -> info[0] != null);
        assertEquals(0, info[0].getIs_vip());
        assertFalse(SPUtils.isVip(vip));
    }

    @Test
    public void weChatPayWithoutWeChatSaysSo() throws Exception {
        VipCenterActivity vip = open(settings());
        TestSupport.waitFor(() -> ((RecyclerView) vip.findViewById(R.id.recycleView)).getAdapter().getItemCount() == 3);
        vip.findViewById(R.id.tvWxPay).performClick();
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast());
    }
}
