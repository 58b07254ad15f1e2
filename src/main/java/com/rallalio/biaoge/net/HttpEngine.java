/*
 * Gives the rest of the app static request methods over ApiService. The static initializer builds
 * one shared ApiService client when the class is first loaded. Each request method passes its
 * Observable to setSubscribe, which runs the call on the IO scheduler and delivers the
 * BaseResponse to the caller's observer on the Android main thread. MyObserver instances are
 * accepted wherever a BaseObserver is needed, so both observer kinds go through the same path. A
 * request starts as soon as its method is called.
 */
package com.rallalio.biaoge.net;

import com.rallalio.biaoge.bean.AdvertingResponse;
import com.rallalio.biaoge.bean.PhoneLoginResponse;
import com.rallalio.mylibrary.bean.AgreeMentResponse;
import com.rallalio.mylibrary.bean.AliPayResponse;
import com.rallalio.mylibrary.bean.CustomerServiceResponse;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.bean.PayConfigResponse;
import com.rallalio.mylibrary.bean.PayType;
import com.rallalio.mylibrary.bean.UserInfoResponse;
import com.rallalio.mylibrary.bean.WeChartPayResponse;
import com.rallalio.mylibrary.net.BaseResponse;
import com.rallalio.mylibrary.net.RetrofitServiceManager;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.net.observer.MyObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 描述：网络请求引擎类.app只要一个引擎类就好了.只需要在引擎类中添加具体的网络请求具体方法
 */
public class HttpEngine {

    /**
     * Set once during class initialisation and read by every request method.
     */
    private static ApiService apiService;
    private static CompositeDisposable compositeDisposable;

    /**
     * 当前类注释:网络引擎初始化需添加一个ApiService接口类
     * 初始化ApiService
     */
    static {
        // Retrofit's create builds the working client from the annotated interface. If this
        // throws, class initialisation fails and every later use of HttpEngine fails too.
        apiService = RetrofitServiceManager.getInstance().create(ApiService.class);
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * 当前类注释:设置网络被观察者和观察者的线程和生命周期
     */
    private static <T> void setSubscribe(Observable<BaseResponse<T>> observable, BaseObserver<T> observer) {
        // subscribeOn moves the HTTP call off the main thread, and observeOn returns the callbacks
        // to the main thread so observers can touch views. subscribe(observer) returns nothing
        // here, so any cancelling has to go through the observer itself.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * 当前类注释：在HttpEngine中添加具体的网络请求方法
     */
    public static void getAccessToken(String code, BaseObserver<LoginResponse> observer) {
        // Sends code as the single form field of the wx-login request.
        setSubscribe(apiService.getAccessToken(code), observer);
    }

    public static void pay(String amount, int vip, BaseObserver<WeChartPayResponse> observer) {
        // pay_type is fixed to "wechat", so callers give only the amount and the vip value, which
        // is passed through unchanged.
        setSubscribe(apiService.pay(amount, "wechat", vip), observer);
    }

    public static void aliPay(String amount, int vip, BaseObserver<AliPayResponse> observer) {
        // Same endpoint as pay, but pay_type is fixed to "alipay" and the reply is parsed as
        // AliPayResponse.
        setSubscribe(apiService.aliPay(amount, "alipay", vip), observer);
    }

    /**
     * Takes a MyObserver, which setSubscribe accepts in place of a BaseObserver.
     */
    public static void getPayConfig(MyObserver<PayConfigResponse> observer) {
        setSubscribe(apiService.getPayConfig(), observer);
    }

    public static void getPayType(BaseObserver<List<PayType>> observer) {
        setSubscribe(apiService.getPayType(), observer);
    }

    public static void getUserInfo(BaseObserver<UserInfoResponse> observer) {
        setSubscribe(apiService.getUserInfo(), observer);
    }

    public static void getAgreementInfo(BaseObserver<AgreeMentResponse> observer) {
        setSubscribe(apiService.getAgreementInfo(), observer);
    }

    public static void getCustomerService(BaseObserver<CustomerServiceResponse> observer) {
        setSubscribe(apiService.getCustomerService(), observer);
    }

    public static void getCode(String phone, MyObserver<List<Object>> observer) {
        // The phone string is sent as the mobile field without any checks at this level.
        setSubscribe(apiService.getCode(phone), observer);
    }

    public static void phoneLogin(String phone, String code, MyObserver<PhoneLoginResponse> observer) {
        // Forwards to mobileLogin, with phone and code sent as the mobile and code fields.
        setSubscribe(apiService.mobileLogin(phone, code), observer);
    }

    public static void qqLogin(String username, String avatar, String openid, MyObserver<LoginResponse> observer) {
        // All three values go out as form fields exactly as given.
        setSubscribe(apiService.qqLogin(username, avatar, openid), observer);
    }

    public static void getAdverting(BaseObserver<AdvertingResponse> observer) {
        setSubscribe(apiService.getAdverting(), observer);
    }

    public static void statistical(int type, String model, String brand, int sdkInt, String release, BaseObserver<List<Object>> observer) {
        // Forwards the five values unchanged as form fields; no check or default is applied here.
        setSubscribe(apiService.statistical(type, model, brand, sdkInt, release), observer);
    }
}
