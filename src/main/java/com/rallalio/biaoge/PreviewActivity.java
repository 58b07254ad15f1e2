/*
 * Shows a PDF bundled in the assets folder as a preview, and offers collect, share and edit
 * actions on the spreadsheet that goes with it. Items with a currentPosition below 2 use these
 * actions freely. Any other item needs login and then VIP status, and otherwise shows the login
 * dialog or a VIP prompt. The collect button's look comes from the database each time through
 * checkView, so it stays in step after every toggle. A WeChat broadcast receiver is registered in
 * initData and unregistered in onDestroy, so the two steps must stay paired.
 */
package com.rallalio.biaoge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.liys.dialoglib.LDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rallalio.biaoge.bean.CollectBean;
import com.rallalio.biaoge.dao.ExcelDatabase;
import com.rallalio.biaoge.databinding.ActivityPreviewBinding;
import com.rallalio.biaoge.dialog.NoVipTipsDialog;
import com.rallalio.biaoge.login.LoginActivity;
import com.rallalio.biaoge.util.QqUtils;
import com.rallalio.biaoge.util.ShareIntentUtil;
import com.rallalio.biaoge.util.SystemOpenUtil;
import com.rallalio.mylibrary.base.BaseActivity;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class PreviewActivity extends BaseActivity<ActivityPreviewBinding> {

    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;
    private BroadcastReceiver wxReceiver;
    private String name;
    private String xlsx;
    private String pdf;
    /**
     * Held in a field so the anonymous click listener in login can dismiss the same dialog it
     * belongs to.
     */
    LDialog dialog;
    /**
     * Read from the launching intent and defaults to 0 when missing, so an intent without it is
     * treated as a free item.
     */
    private int currentPosition;


    @Override
    protected void initData() {
        regToWx();
        name = getIntent().getStringExtra("name");
        xlsx = getIntent().getStringExtra("xlsx");
        pdf = getIntent().getStringExtra("pdf");
        currentPosition = getIntent().getIntExtra("currentPosition", 0);
        // The title is the xlsx name up to its last dot, so "report.xlsx" shows as "report". The
        // extra must contain a dot, because lastIndexOf returns -1 otherwise and substring(0, -1)
        // throws.
        binding.title.setText(xlsx.substring(0, xlsx.lastIndexOf(".")));

        // Streams the asset at mydata/<name>/<pdf>, the folder given by the name extra.
        // getFromAssets hands back null if the open fails.
        binding.pdfView.fromStream(getFromAssets("mydata/" + name + "/" + pdf)).load();
        checkView();
        initListener();

    }

    /**
     * Toggles the collected state keyed only by the xlsx name. A missing row is inserted with
     * name, pdf and xlsx, and an existing row is deleted. checkView then redraws the button from
     * the database rather than from local state.
     */
    private void collectExe() {
        CollectBean collectBean = ExcelDatabase.getInstance(PreviewActivity.this).getExcelDao().getCollectBeanByXlsxName(xlsx);
        if (collectBean == null) {
            ExcelDatabase.getInstance(PreviewActivity.this).getExcelDao().collectExcel(new CollectBean(name, pdf, xlsx));
            ToastUtils.show("收藏成功");
        } else {
            ExcelDatabase.getInstance(PreviewActivity.this).getExcelDao().unCollectBiaoGeByXlsxName(xlsx);
            ToastUtils.show("取消收藏成功");
        }
        checkView();
    }

    private void initListener() {
        binding.collectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Positions 0 and 1, and any negative value, skip the login and VIP checks
                // entirely.
                if (currentPosition < 2) {
                    collectExe();
                    return;
                }
                // Order of checks: not logged in opens the login dialog, logged in without VIP
                // opens the VIP prompt, and only a logged-in VIP reaches the action.
                if (SPUtils.isLogin(PreviewActivity.this)) {
                    if (SPUtils.isVip(PreviewActivity.this)) {
                        collectExe();
                    } else {
                        showNoVipDialog();
                    }
                } else {
                    login();
                }

            }
        });

        binding.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (currentPosition < 2) {
                    // Shares the spreadsheet from cacheDir/<name>/<xlsx>, not from the assets used
                    // for the PDF preview. The edit button opens this same path.
                    ShareIntentUtil.shareOneFile(PreviewActivity.this, getCacheDir().getPath() + File.separator + name + "/" + xlsx, "分享");
                    return;
                }
                if (SPUtils.isLogin(PreviewActivity.this)) {
                    if (SPUtils.isVip(PreviewActivity.this)) {
                        ShareIntentUtil.shareOneFile(PreviewActivity.this, getCacheDir().getPath() + File.separator + name + "/" + xlsx, "分享");
                    } else {
                        showNoVipDialog();
                    }
                } else {
                    login();
                }


            }
        });

        binding.editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (currentPosition < 2) {
                    ToastUtils.show("正在打开");
                    SystemOpenUtil.openFile(PreviewActivity.this, getCacheDir().getPath() + File.separator + name + "/" + xlsx);
                    return;
                }

                if (SPUtils.isLogin(PreviewActivity.this)) {
                    if (SPUtils.isVip(PreviewActivity.this)) {
                        ToastUtils.show("正在打开");
                        SystemOpenUtil.openFile(PreviewActivity.this, getCacheDir().getPath() + File.separator + name + "/" + xlsx);
                    } else {
                        showNoVipDialog();
                    }
                } else {
                    login();
                }

            }
        });


        binding.imgBack.setOnClickListener(view -> {
            PreviewActivity.this.finish();
        });
    }

    /**
     * The cancel button dismisses the prompt. The confirm button opens VipCenterActivity without
     * dismissing, so the prompt is still there on return.
     */
    private void showNoVipDialog() {
        NoVipTipsDialog noVipTipsDialog = new NoVipTipsDialog();
        noVipTipsDialog.setCancelText("取消");
        noVipTipsDialog.setSureText("开通");
        noVipTipsDialog.setDialogClickInterface(new NoVipTipsDialog.DialogClickInterface() {
            @Override
            public void cancelIsClick() {
                noVipTipsDialog.dismiss();
            }

            @Override
            public void sureIsClick() {
                startActivity(new Intent(PreviewActivity.this, VipCenterActivity.class));
            }
        });
        noVipTipsDialog.show(getSupportFragmentManager(), "aa");
    }

    /**
     * Chooses the green "收藏" style or the collected "已收藏" style only by whether a row for this
     * xlsx exists.
     */
    private void checkView() {
        CollectBean collectBean = ExcelDatabase.getInstance(PreviewActivity.this).getExcelDao().getCollectBeanByXlsxName(xlsx);
        if (collectBean == null) {
            binding.collectLayout.setBackground(getResources().getDrawable(R.drawable.bg_4eca3e_22_corners));
            binding.collectImg.setImageResource(R.mipmap.collect);
            binding.collectTv.setTextColor(getResources().getColor(R.color.white));
            binding.collectTv.setText("收藏");

        } else {
            binding.collectLayout.setBackground(getResources().getDrawable(R.drawable.has_collected_corners));
            binding.collectImg.setImageResource(R.mipmap.collected);
            binding.collectTv.setText("已收藏");
            binding.collectTv.setTextColor(getResources().getColor(R.color.color_4eca3e));
        }
    }

    /**
     * Returns null after printing the stack trace when the asset cannot be opened, for example
     * when the name or pdf extra is wrong.
     */
    private InputStream getFromAssets(String fileName) {
        try {
            return getResources().getAssets().open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * The extra keys written here must match the ones read in initData. The position value decides
     * whether the buttons are free or gated.
     */
    public static void goToPreviewActivity(Context context, String name, String xlsx,
                                           String pdf, int currentPosition
    ) {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra("xlsx", xlsx);
        intent.putExtra("pdf", pdf);
        intent.putExtra("name", name);
        intent.putExtra("currentPosition", currentPosition);
        context.startActivity(intent);
    }

    //---------------------------登录-----------------------------------------------


    public void regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);

        // 动态监听微信启动广播进行注册到微信
        wxReceiver = new BroadcastReceiver() {

            // Registers the app with WeChat again whenever WeChat sends its refresh broadcast,
            // using the api created just above.
            @Override
            public void onReceive(Context context, Intent intent) {

                // 将该app注册到微信
                api.registerApp("YOUR_WX_APP_ID");
            }
        };
        // Unregistered in onDestroy, so regToWx must run exactly once per instance, as initData
        // does.
        registerReceiver(wxReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on initData having called regToWx, because unregistering a receiver that was
        // never registered throws.
        unregisterReceiver(wxReceiver);
    }

    private void login() {
        // Bottom-anchored dialog listening on three buttons. Each branch starts its login route
        // and then dismisses the dialog.
        dialog = LDialog.newInstance(this, R.layout.login_dialog).setGravity(Gravity.BOTTOM).setOnClickListener(
                new LDialog.DialogOnClickListener() {
                    @Override
                    public void onClick(View view, LDialog lDialog) {
                        switch (view.getId()) {
                            case R.id.wxLogin:
                                wxLogin();
                                dialog.dismiss();
                                break;
                            case R.id.qqLogin:
                                // QQ login runs through this activity, which is why
                                // onActivityResult forwards its results.
                                QqUtils.getInstance().login(PreviewActivity.this);
                                dialog.dismiss();
                                break;
                            case R.id.phoneLogin:
                                // Phone login is a separate screen. When it returns, the buttons
                                // check SPUtils again on the next click.
                                startActivity(new Intent(PreviewActivity.this, LoginActivity.class));
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                }, R.id.wxLogin, R.id.phoneLogin, R.id.qqLogin);
        dialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to QqUtils after the base class, so the QQ login started from the
        // dialog can receive its response.
        QqUtils.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 微信授权登录，未安装微信客户端时提示用户
     */
    public void wxLogin() {

        // Without the WeChat client installed, only a long toast is shown and no request is sent.
        if (!api.isWXAppInstalled()) {
            //提醒用户没有安装微信
            Toast.makeText(PreviewActivity.this, "您还未安装微信客户端！", Toast.LENGTH_LONG).show();
            return;
        }

        final SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for user-profile access. The state string goes with the request and
        // comes back in WeChat's reply.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }
}
