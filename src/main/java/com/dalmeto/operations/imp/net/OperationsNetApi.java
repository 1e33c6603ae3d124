/*
 * Declares a Retrofit service with one form-encoded POST to /v1/user/resource_entry; each argument
 * is sent as the form field named in its @Field annotation, and the response body is read as
 * BaseResult<Object>.
 */
package com.dalmeto.operations.imp.net;

import com.dalmeto.operations.imp.bean.BaseResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OperationsNetApi {

    /**
     * 用户领取运营活动
     * @param sceneCode 场景码
     */
    @POST("/v1/user/resource_entry")
    @FormUrlEncoded
    Call<BaseResult<Object>> resourceEntry(@Field("entry_scene_code") String sceneCode,
                                   @Field("only_effect") boolean onlyEffect,
                                   @Field("openid") String openId,
                                   @Field("zone_id") String zoneId,
                                   @Field("roleid") String roleId);
}
