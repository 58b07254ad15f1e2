/*
 * Builds the home screen: a three-column grid of spreadsheet templates under two header views, a
 * banner leading to the VIP center and a five-column category grid. Template names and preview
 * pdfs come from one asset folder and are kept in two lists matched by index, which both the
 * adapter and the click handler read. Tapping one of the first two templates opens its preview
 * directly; the others require login and then VIP status. On init a WeChat API handle is created
 * and a broadcast receiver registered, and the receiver is unregistered when the view is
 * destroyed.
 */
package com.rallalio.biaoge.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.liys.dialoglib.LDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rallalio.biaoge.LearnListActivity;
import com.rallalio.biaoge.PreviewActivity;
import com.rallalio.biaoge.R;
import com.rallalio.biaoge.VipCenterActivity;
import com.rallalio.biaoge.databinding.FragmentHomeBinding;
import com.rallalio.biaoge.dialog.NoVipTipsDialog;
import com.rallalio.biaoge.login.LoginActivity;
import com.rallalio.biaoge.util.DataUtil;
import com.rallalio.biaoge.util.FileUtil;
import com.rallalio.biaoge.util.QqUtils;
import com.rallalio.mylibrary.base.BaseFragment;
import com.rallalio.mylibrary.util.SPUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeFragment extends BaseFragment<FragmentHomeBinding> {
    private HomeAdapter homeAdapter;
    private List<String> pdfList = new ArrayList<>();
    private List<String> xlsxList = new ArrayList<>();
    private IWXAPI api;
    private BroadcastReceiver wxReceiver;
    LDialog dialog;

    @Override
    protected void init() {
        // WeChat setup runs first so the api field is set before any click can reach wxLogin.
        regToWx();
        initRecycleView();
    }


    private void initRecycleView() {
        homeAdapter = new HomeAdapter();
        binding.recycleView.setLayoutManager(new GridLayoutManager(requireActivity(), 3));
        binding.recycleView.setAdapter(homeAdapter);
        // Headers are added before the data loads; they sit above the template cells and are not
        // part of xlsxList.
        homeAdapter.addHeaderView(getBannerView());
        homeAdapter.addHeaderView(getHomeLearnView());
        // Fills both lists and hands them to the adapter; the click listener below relies on them
        // staying in step.
        getHomeData();
        homeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Same free threshold as the badge rule in HomeAdapter: indexes 0 and 1 open
                // without checks, so with four templates only the last two are gated.
                if (position < 2) {
                    // One index picks both the spreadsheet and its pdf from the two parallel
                    // lists, and is also passed on as the last argument.
                    PreviewActivity.goToPreviewActivity(requireActivity(), DataUtil.getFolderName("通用表格"), xlsxList.get(position), pdfList.get(position), position);
                } else {
                    // Login is checked before VIP, so a user who is not logged in gets the login
                    // sheet and never the VIP dialog.
                    if (!SPUtils.isLogin(requireActivity())) {
                        login();
                        return;
                    }
                    if (SPUtils.isVip(requireActivity())) {
                        PreviewActivity.goToPreviewActivity(requireActivity(), DataUtil.getFolderName("通用表格"), xlsxList.get(position), pdfList.get(position), position);
                    } else {
                        showNoVipDialog();
                    }
                }
            }
        });
    }

    private void showNoVipDialog() {
        NoVipTipsDialog vipTipsDialog = new NoVipTipsDialog();
        vipTipsDialog.setCancelText("取消");
        vipTipsDialog.setSureText("开通");
        vipTipsDialog.setDialogClickInterface(new NoVipTipsDialog.DialogClickInterface() {
            @Override
            public void cancelIsClick() {
                // Cancel only dismisses; the confirm button starts the VIP center without
                // dismissing.
                vipTipsDialog.dismiss();
            }

            @Override
            public void sureIsClick() {
                startActivity(new Intent(requireActivity(), VipCenterActivity.class));
            }
        });
        vipTipsDialog.show(getParentFragmentManager(), "aa");
    }

    private View getBannerView() {
        View view = LayoutInflater.from(requireActivity()).inflate(R.layout.home_banner, binding.recycleView, false);
        // Banner taps go to the VIP center only for logged-in users; everyone else gets the login
        // sheet.
        view.setOnClickListener(v -> {
            if (!SPUtils.isLogin(requireActivity())) {
                login();
                return;
            }
            startActivity(new Intent(requireActivity(), VipCenterActivity.class));
        });
        return view;
    }

    private View getHomeLearnView() {
        View view = LayoutInflater.from(requireActivity()).inflate(R.layout.home_learn_layout, binding.recycleView, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycleView);
        HomeLearnAdapter homeLearnAdapter = new HomeLearnAdapter();
        // Five columns over the ten categories gives two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(requireActivity(), 5));
        recyclerView.setAdapter(homeLearnAdapter);
        homeLearnAdapter.setList(getHomeLearnData());
        homeLearnAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                // Passes the tapped category's title, so the titles in getHomeLearnData are what
                // the list screen receives.
                LearnListActivity.goToLearnListActivity(requireActivity(), homeLearnAdapter.getItem(position).getTitle());
            }
        });
        return view;
    }

    private List<HomeLearnBean> getHomeLearnData() {
        List<HomeLearnBean> list = new ArrayList<>();
        // The order here fixes the grid order; only the icons are drawn.
        list.add(new HomeLearnBean("通用表格", R.mipmap.home_tybg));
        list.add(new HomeLearnBean("财务管理", R.mipmap.home_cwgl));
        list.add(new HomeLearnBean("采购仓储", R.mipmap.home_cgcc));
        list.add(new HomeLearnBean("工程项目", R.mipmap.home_gcxm));
        list.add(new HomeLearnBean("教育培训", R.mipmap.home_jypx));
        list.add(new HomeLearnBean("进度规划", R.mipmap.home_jdgz));
        list.add(new HomeLearnBean("人事行政", R.mipmap.home_rsxz));
        list.add(new HomeLearnBean("办公常用", R.mipmap.home_bgcy));
        list.add(new HomeLearnBean("销售管理", R.mipmap.home_xsgl));
        list.add(new HomeLearnBean("其他", R.mipmap.home_other));
        return list;
    }

    private void getHomeData() {
        String[] filesFromAssets = FileUtil.getFilesFromAssets(requireActivity(), "mydata/" + DataUtil.getFolderName("通用表格"));
        List<String> list = Arrays.asList(filesFromAssets);
        for (int i = 0; i < list.size(); i++) {
            // Splits by suffix alone, so anything not ending in "pdf" counts as a spreadsheet. A
            // folder holding a.pdf, a.xlsx, b.pdf and b.xlsx gives [a.pdf, b.pdf] and [a.xlsx,
            // b.xlsx], paired in the order the listing returns them.
            if (list.get(i).endsWith("pdf")) {
                pdfList.add(list.get(i));
            } else {
                xlsxList.add(list.get(i));
            }

        }
        Log.e("mxyang", filesFromAssets.length + "");
        Log.e("mxyang", list.size() + "");
        // The spreadsheet names become the adapter data; pdfList is only a side table read by
        // position.
        homeAdapter.setList(xlsxList);
        homeAdapter.setPdfList(pdfList);
    }

    //微信
    public void regToWx() {
        api = WXAPIFactory.createWXAPI(requireActivity(), "YOUR_WX_APP_ID", true);
        // 将应用ID注册到微信
        wxReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp("YOUR_WX_APP_ID");
            }
        };
        // On every broadcast of this action, the app registers itself with WeChat again using the
        // same app ID.
        requireActivity().registerReceiver(wxReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in regToWx, so the activity does not keep a receiver for a
        // destroyed view.
        requireActivity().unregisterReceiver(wxReceiver);
    }

    private void login() {
        // Shows a bottom sheet with three login buttons; each handled button starts its login path
        // and then dismisses the sheet.
        dialog = LDialog.newInstance(requireActivity(), R.layout.login_dialog).setGravity(Gravity.BOTTOM).setOnClickListener(new LDialog.DialogOnClickListener() {
            @Override
            public void onClick(View v, LDialog lDialog) {
                switch (v.getId()) {
                    case R.id.wxLogin:
                        wxLogin();
                        // Closes the sheet through the field, which each call to login()
                        // overwrites.
                        dialog.dismiss();
                        break;
                    case R.id.phoneLogin:
                        startActivity(new Intent(requireActivity(), LoginActivity.class));
                        dialog.dismiss();
                        break;
                    case R.id.qqLogin:
                        QqUtils.getInstance().login(requireActivity());
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }

            }
        }, R.id.wxLogin, R.id.phoneLogin, R.id.qqLogin);
        dialog.show();
    }

    public void wxLogin() {
        // If the WeChat client is not installed, a long toast is shown and no request is sent.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(requireActivity(), "您还未安装微信客户端！", Toast.LENGTH_LONG).show();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // Requests the user-info scope; the state string comes back with the auth response.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }
}
