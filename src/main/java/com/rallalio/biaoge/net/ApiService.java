/*
 * Declares the app's HTTP endpoints for Retrofit. Each method maps to one GET or form-encoded POST
 * under api/v1 and returns an RxJava Observable of a BaseResponse that wraps the typed payload.
 * The interface does nothing by itself: HttpEngine turns it into a client through Retrofit and
 * subscribes to these observables. No request goes out until one of them is subscribed.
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

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * pay and aliPay post the same fields to the same /api/v1/pay endpoint. Only the pay_type value
 * tells the two apart, and the caller picks the matching result type, WeChartPayResponse or
 * AliPayResponse. The advertising and agreement paths have no leading slash, so Retrofit resolves
 * them against the base URL's own path, while the slashed paths resolve from the host root.
 * getCode and statistical read their payload as an untyped List<Object>.
 */
public interface ApiService {

    //用户登录
    @FormUrlEncoded
    @POST("/api/v1/wx-login")
    Observable<BaseResponse<LoginResponse>> getAccessToken(@Field("code") String code);

    //微信支付
    @FormUrlEncoded
    @POST("/api/v1/pay")
    Observable<BaseResponse<WeChartPayResponse>> pay(@Field("amount") String amount, @Field("pay_type") String payType, @Field("vip") int vip);

    //支付宝支付
    @FormUrlEncoded
    @POST("/api/v1/pay")
    Observable<BaseResponse<AliPayResponse>> aliPay(@Field("amount") String amount, @Field("pay_type") String payType, @Field("vip") int vip);

    //获取广告位详情
    @GET("api/v1/advertising")
    Observable<BaseResponse<AdvertingResponse>> getAdverting();

    //获取支付方式集合
    @GET("/api/v1/get-pay-type")
    Observable<BaseResponse<List<PayType>>> getPayType();

    //获取支付配置列表
    @GET("/api/v1/get-pay-config")
    Observable<BaseResponse<PayConfigResponse>> getPayConfig();

    //获取用户信息
    @GET("/api/v1/user-info")
    Observable<BaseResponse<UserInfoResponse>> getUserInfo();

    //获取用户协议隐私政策信息
    @GET("api/v1/get-agreement")
    Observable<BaseResponse<AgreeMentResponse>> getAgreementInfo();

    //获取客服信息
    @GET("/api/v1/get-customer-service")
    Observable<BaseResponse<CustomerServiceResponse>> getCustomerService();

    //获取验证码
    @FormUrlEncoded
    @POST("/api/v1/sms")
    Observable<BaseResponse<List<Object>>> getCode(@Field("mobile") String mobile);

    //手机号登录
    @FormUrlEncoded
    @POST("/api/v1/mobile-login")
    Observable<BaseResponse<PhoneLoginResponse>> mobileLogin(@Field("mobile") String mobile,@Field("code") String code);

    //QQ号登录
    @FormUrlEncoded
    @POST("/api/v1/qq-login")
    Observable<BaseResponse<LoginResponse>> qqLogin(@Field("username") String username,
                                                    @Field("avatar") String avatar,
                                                    @Field("openid") String openid);

    //统计广告位点击
    @FormUrlEncoded
    @POST("/api/v1/advertising-statistical")
    Observable<BaseResponse<List<Object>>> statistical(@Field("type") int type,
                                                       @Field("model") String model,
                                                       @Field("brand") String brand,
                                                       @Field("sdkInt") int sdkInt,
                                                       @Field("release") String release);

}
