/*
 * Shows a self-loading image ad inside a FrameLayout. The constructor reads the ad type from XML,
 * builds a full-size image with a 20dp close button at the top end, starts the ad request and
 * hides the view. When the request succeeds, the callback picks the image field that matches type,
 * loads it with Glide and shows the view. A tap on the image then opens the ad's link or store
 * page and sends a statistics call. loadDialogAd builds one from code and adds it to a container.
 */
package com.rallalio.biaoge.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rallalio.biaoge.App;
import com.rallalio.biaoge.R;
import com.rallalio.biaoge.bean.AdEntity;
import com.rallalio.biaoge.bean.AdvertingResponse;
import com.rallalio.biaoge.net.HttpEngine;
import com.rallalio.mylibrary.net.observer.BaseObserver;

import java.util.List;

public class AdView extends FrameLayout {

    private ImageView icon;
    private ImageView close;
    /**
     * Selects which image field of the response is shown: 1 uses image, 3 uses image_banner, and
     * any other value uses image_home, so the default 2 falls through to image_home.
     */
    private int type = 2;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * type is read from attrs before init() so it is already set when the request started there
     * reaches its success callback, which reads it.
     */
    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdView);
            type = a.getInt(R.styleable.AdView_adType, 2);
            a.recycle();
        }
        init();
        // Stays hidden until the ad request succeeds; on failure the view is never shown.
        setVisibility(GONE);
    }

    private void init(){
        icon = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        icon.setLayoutParams(layoutParams);
        addView(icon);

        close = new ImageView(getContext());
        layoutParams = new LayoutParams(DeviceUtils.dip2px(20), DeviceUtils.dip2px(20));
        layoutParams.gravity = Gravity.END;
        close.setImageResource(R.mipmap.ad_close);
        close.setLayoutParams(layoutParams);
        addView(close);

        // Taps before the ad has loaded do nothing, because entity is only created in the success
        // callback.
        icon.setOnClickListener(view -> {
            if (entity == null){
                return;
            }

            // Type 1 opens url with a VIEW intent; type 2 treats url as a package id and opens its
            // market details page; other types open nothing but still send the statistics call.
            if (entity.type == 1){
                Uri uri = Uri.parse(entity.url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK, and getContext() may be one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }else if (entity.type == 2){
                Uri uri = Uri.parse("market://details?id=" + entity.url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//这里好像必须得加
                getContext().startActivity(intent);
            }

            // Reports the click with the ad type and the device model, brand, SDK level and
            // release; both results are ignored.
            HttpEngine.statistical(entity.type, android.os.Build.MODEL, android.os.Build.BRAND, android.os.Build.VERSION.SDK_INT,
                    android.os.Build.VERSION.RELEASE, new BaseObserver<List<Object>>() {
                        @Override
                        public void onSuccess(List<Object> o) {

                        }

                        @Override
                        public void onFail(String msg) {

                        }
                    });
        });

        // Close only hides the view; it stays attached and keeps its loaded entity.
        close.setOnClickListener(view -> {
            setVisibility(GONE);
        });

        // Runs once per instance, during construction.
        HttpEngine.getAdverting(new BaseObserver<AdvertingResponse>() {
            @Override
            public void onSuccess(AdvertingResponse advertingResponse) {
                entity = new AdEntity();

                if (type == 1){
                    entity.image = advertingResponse.getInfo().getImage();
                }else if (type == 3){
                    entity.image = advertingResponse.getInfo().getImage_banner();
                }else {
                    entity.image = advertingResponse.getInfo().getImage_home();
                }
                // Passing the application to Glide ties the load to the app's lifecycle rather
                // than an activity's.
                Glide.with(App.getInstance()).load(entity.image).into(icon);
                // The view becomes visible before type and url are copied; all of these steps run
                // in this one callback.
                setVisibility(VISIBLE);
                entity.type = advertingResponse.getInfo().getType();
                entity.url = advertingResponse.getInfo().getUrl();
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    private AdEntity entity;

    /**
     * Only affects which image the pending success callback picks; once the ad has loaded, type is
     * not read again.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Defaults to an 80dp square placed 180dp above the container's bottom.
     */
    public static void loadDialogAd(Context context, ViewGroup container){
        loadDialogAd(context, container, 80, 180);
    }

    /**
     * Sizes are in dp: size 80 at density 2.0 gives 160px. LayoutParams here is the FrameLayout
     * type inherited by this class, carrying the END|BOTTOM gravity and bottom margin.
     */
    public static void loadDialogAd(Context context, ViewGroup container, int size, int marginDp){
        AdView adView = new AdView(context);
        LayoutParams layoutParams = new LayoutParams(DeviceUtils.dip2px(size), DeviceUtils.dip2px(size));
        layoutParams.bottomMargin = DeviceUtils.dip2px(marginDp);
        layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
        adView.setLayoutParams(layoutParams);
        container.addView(adView);
    }

}
