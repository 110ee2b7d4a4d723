/*
 * Declares the game's HTTP endpoints for Retrofit, with paths resolved against the client's base
 * URL. GET calls pass arguments as query parameters. POST calls are form-encoded, taking single
 * fields or, for login, a whole field map. Most calls return RxJava Observables that emit the
 * parsed model, while downloadFile returns a raw Call.
 */
package com.velvitra.solitaire.impl;

import com.velvitra.login.UserInfoModel;
import com.velvitra.solitaire.model.AdAlertViewModel;
import com.velvitra.solitaire.model.BaseModel;
import com.velvitra.solitaire.model.ProtocolModel;
import com.velvitra.solitaire.model.ServiceTimeModel;
import com.velvitra.solitaire.model.VersionCheckModel;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {
    /*版本检查*/
    @GET("common/versionCheck")
    Observable<VersionCheckModel> versionCheck(@Query("packetVersion") String packetVersion, @Query("packetMd5") String packetMd5);
    /*Token上报*/
    @GET("common/reporttoken")
    Observable<BaseModel> reportToken(@Query("token") String token);

    @GET("common/protocolUrl")
    Observable<ProtocolModel> getProtocolUrl();

    @GET("advert")
    Observable<AdAlertViewModel> getBanner(@Query("location") int location);

    @FormUrlEncoded
    @POST("Advert/Track")
    Observable<BaseModel> uploadAdAnalysis(@Field("info") String info);

    @FormUrlEncoded
    @POST("Common/Analysis")
    Observable<BaseModel> uploadAnalysis(@Field("tags") String tags);

    @GET("common/time")
    Observable<ServiceTimeModel> getServiceTime();

    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String url);


    /*上报游戏访问时间*/
    @FormUrlEncoded
    @POST("common/reportTime")
    Observable<BaseModel> accessLog(@Field("time") int time);

//account
    @FormUrlEncoded
    @POST("account/oauth")
    Observable<UserInfoModel> login(@FieldMap Map<String, String> params);
    @GET("account/userInfo")
    Observable<UserInfoModel> getUserInfo();
}
