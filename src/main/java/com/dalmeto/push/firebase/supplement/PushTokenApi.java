/*
 * Retrofit declaration of the device-bind endpoint: bind posts its six arguments as form fields to
 * /v1/user/device/bind and yields a Call that the caller must execute or enqueue.
 */
package com.dalmeto.push.firebase.supplement;

import com.dalmeto.sdk.bff.Result;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PushTokenApi {

    String OS = "Android";

    /**
     * Channel code sent in the channel field when binding a Firebase token.
     */
    String CHANNEL_FIREBASE = "2";

    @POST("/v1/user/device/bind")
    @FormUrlEncoded
    Call<Result> bind(@Field("nid") String nid,
                      @Field("token") String token,
                      @Field("channel") String channel,
                      @Field("deviceid") String deviceId,
                      @Field("os") String os,
                      @Field("appid") String appid);
}
