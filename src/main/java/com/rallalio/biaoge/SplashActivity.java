package com.rallalio.biaoge;

import android.content.Intent;
import android.view.View;

import com.rallalio.biaoge.databinding.ActivitySplashBinding;
import com.rallalio.mylibrary.base.BaseActivity;

/**
 * Entry screen that hands off to MainActivity after a fixed delay.
 */
public class SplashActivity extends BaseActivity<ActivitySplashBinding> {
    private Runnable startMainRunnable;

    @Override
    protected void initData() {
        findViewById(R.id.logoLayout).setVisibility(View.GONE);
        // Waits 3000 ms. startMain then finishes this screen, so Back from main does not return
        // here. Leaving the splash first cancels it in onDestroy.
        startMainRunnable = new Runnable() {
            @Override
            public void run() {
                startMain();
            }
        };
        binding.splashLayout.postDelayed(startMainRunnable, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding.splashLayout.removeCallbacks(startMainRunnable);
    }


    private void startMain() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }
}
