/*
 * getInstance builds the single Retrofit on first use. create turns an API interface into a proxy
 * whose calls return RxJava2 types and parse JSON with Gson. The interceptor reads SPUtils on
 * every request, so logging in or clearing the user changes the header without rebuilding the
 * client.
 */
package com.rallalio.mylibrary.net;

import android.text.TextUtils;

import com.rallalio.mylibrary.MyLibraryApp;
import com.rallalio.mylibrary.R;
import com.rallalio.mylibrary.util.SPUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the app's API: base URL from the base_url string, the saved access token in a
 * "token" header on every request once there is one.
 */
public class RetrofitServiceManager {

    /**
     * Null until the first getInstance; MyLibraryApp.init must have run by then, because the
     * constructor reads its context.
     */
    private static RetrofitServiceManager instance;
    private final Retrofit retrofit;

    private RetrofitServiceManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    String token = SPUtils.getAccessToken(MyLibraryApp.getContext());
                    // SPUtils returns "" when no token is saved, so a logged-out request goes
                    // without the header.
                    if (!TextUtils.isEmpty(token)) {
                        request = request.newBuilder().header("token", token).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        // Retrofit requires the base URL to end in '/', or it throws.
        retrofit = new Retrofit.Builder()
                .baseUrl(MyLibraryApp.getContext().getString(R.string.base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static synchronized RetrofitServiceManager getInstance() {
        if (instance == null) {
            instance = new RetrofitServiceManager();
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
