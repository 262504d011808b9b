package com.star.app.api;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import com.star.app.bean.HeaderUploadInfo;
import com.star.app.bean.LoginUserInfo;
import com.star.app.bean.MeInfo;
import com.star.app.bean.ServerTimeInfo;
import com.star.app.bean.VerifyPhoneInfo;
import com.star.app.rxjava.RxBaseResponse;

import okhttp3.MultipartBody;

public interface UserApi {
	/**
     * 登录
     *
     * @param phone    手机号
     * @param password 密码
     * @return 登录用户信息
     */
    @FormUrlEncoded()
    @POST("phoneLogin.php")
    rx.Observable<LoginUserInfo> loginByPhone(@Field("phone") String phone, @Field("password") String password);

    /**
     * 请求注册验证码
     *
     * @param phone 手机号
     * @return 请求结果
     */
    @FormUrlEncoded()
    @POST("phoneRegisterYZM.php")
    rx.Observable<RxBaseResponse> sendVerifyCode(@Field("phone") String phone, @Field("smstoken") String smstoken);

    /**
     * 验证验证码并注册
     *
     * @param phone    账号
     * @param vphone  验证码
     * @param password 密码
     * @return 注册结果
     */
    @FormUrlEncoded()
    @POST("phoneRegisterByMobile.php")
    rx.Observable<RxBaseResponse> register(@Field("phone") String phone, @Field("vphone") String vphone
            , @Field("password") String password, @Field("channel") String channel);

    /**
     * 请求重置密码的验证码
     *
     * @param phone 手机号
     * @return 请求结果
     */
    @FormUrlEncoded()
    @POST("phoneFindBackPwdYZM.php")
    rx.Observable<RxBaseResponse> requestResetPwdCode(@Field("phone") String phone, @Field("smstoken") String smstoken);

    /**
     * 验证账号存在
     *
     * @param phone 手机号
     * @return 验证结果
     */
    @FormUrlEncoded()
    @POST("phoneRegistered.php")
    rx.Observable<RxBaseResponse> checkPhoneRegistered(@Field("phone") String phone, @Field("smstoken") String smstoken);

    /**
     * 验证验证码并重置密码
     *
     * @param phone    手机号
     * @param vphone  验证码
     * @param password 密码
     * @return 重置结果
     */
    @FormUrlEncoded()
    @POST("phoneResetPwd.php")
    rx.Observable<RxBaseResponse> resetPhonePassword(@Field("phone") String phone, @Field("vphone") String vphone
            , @Field("password") String password);

    /**
     * 修改密码
     * @param phone 手机号
     * @param oldPassword 旧密码
     * @param password 新密码
     * @param passwordRepeat 确认密码
     */
    @FormUrlEncoded()
    @POST("phoneModifyPwd.php")
    rx.Observable<RxBaseResponse> modifyPhonePassword(@Field("phone") String phone, @Field("oldPassword") String oldPassword
            , @Field("password") String password, @Field("passwordRepeat") String passwordRepeat);

    /**
     * 修改绑定手机号 验证旧号
     *
     * @param phone 验证码接收号
     * @param vphone  验证码
     */
    @FormUrlEncoded()
    @POST("validateOldPhone.php")
    rx.Observable<VerifyPhoneInfo> verifyOldPhone(@Field("phone") String phone, @Field("vphone")
    String vphone);

    /**
     * 修改绑定手机号
     *
     * @param newPhone 新手机号
     * @param vphone  验证码
     * @param userId 用户ID
     */
    @FormUrlEncoded()
    @POST("changePhone.php")
    rx.Observable<RxBaseResponse> modifyPhone(@Field("newPhone") String newPhone, @Field("vphone") String vphone
            , @Field("userId") String userId);

    /**
     * The file goes in the multipart body, while phone is appended to the URL as a query
     * parameter. A server reading phone from the form body will not find it.
     */
    @Multipart
    @POST("upload.php")
    rx.Observable<HeaderUploadInfo> uploadHeader(@Part MultipartBody.Part file, @Query("phone") String phone);

    /**
     * 修改绑定手机号 请求旧号验证码
     * @param phone 手机号
     */
    @FormUrlEncoded()
    @POST("oldPhoneYZM.php")
    rx.Observable<RxBaseResponse> sendOldPhoneCode(@Field("phone") String phone, @Field("smstoken") String smstoken);

    /**
     * 修改绑定手机号 请求新号验证码
     * @param newPhone 新手机号
     */
    @FormUrlEncoded()
    @POST("newPhoneYZM.php")
    rx.Observable<RxBaseResponse> sendNewPhoneCode(@Field("newPhone") String newPhone, @Field("smstoken") String smstoken);

    /**
     * Both values are sent URL-encoded in the query string rather than as a form body. A name with
     * spaces or non-ASCII characters is escaped by Retrofit, not by the caller.
     */
    @GET("modifyName.php")
    rx.Observable<RxBaseResponse> modifyName(@Query("phone") String phone, @Query("name") String name);

    /**
     * 获取用户信息
     * @param phone 手机号
     */
    @GET("myInfo.php")
    rx.Observable<MeInfo> getMeInfo(@Query("phone") String phone);

    /**
     * 修改用户信息
     *
     * @param userId  用户ID
     * @param sex  性别
     * @param province   省
     * @param city   城市
     * @param area 区
     * @param address 街道
     * @return 修改结果
     */
    @GET("modifyUserInfo.php")
    rx.Observable<RxBaseResponse> updateUserInfo(@Query("userId") String userId, @Query("sex") String sex
            , @Query("province") String province, @Query("city") String city
            , @Query("area") String area,@Query("address") String address);

    /**
     * 获取服务器当前时间
     *
     * @return 时间
     */
    @GET("getCurrentTime.php")
    rx.Observable<ServerTimeInfo> getServerTime();
}
