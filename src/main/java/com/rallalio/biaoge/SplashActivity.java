package com.rallalio.biaoge;

import android.content.Intent;
import android.view.View;

import com.rallalio.biaoge.databinding.ActivitySplashBinding;
import com.rallalio.mylibrary.base.BaseActivity;

/**
 * Entry screen that hands off to MainActivity after a fixed delay.
 */
public class SplashActivity extends BaseActivity<ActivitySplashBinding> {
    @Override
    protected void initData() {
        findViewById(R.id.logoLayout).setVisibility(View.GONE);
        // Waits 3000 ms. startMain then finishes this screen, so Back from main does not return
        // here.
        binding.splashLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                startMain();
            }
        }, 3000);
    }


    private void startMain() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }
}
