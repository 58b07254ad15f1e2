/*
 * Opens a web page inside the app. startH5Activity packs a title and a URL into the intent as
 * extras, and initData reads them back under the same two keys to fill the title row and load the
 * page.
 */
package com.rallalio.biaoge;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebViewClient;

import com.rallalio.biaoge.databinding.ActivityH5Binding;
import com.rallalio.mylibrary.base.BaseActivity;

/**
 * Shows one web page under a title row with a back button.
 */
public class H5Activity extends BaseActivity<ActivityH5Binding> {

    public static void startH5Activity(Context context, String title, String url) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        binding.title.setText(getIntent().getStringExtra("title"));
        binding.imgBack.setOnClickListener(v -> finish());
        binding.webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
