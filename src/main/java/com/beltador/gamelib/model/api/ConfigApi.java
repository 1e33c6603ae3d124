/*
 * Declares one Retrofit call that posts appId and channel as form fields to client/config and
 * emits the reply parsed as a ConfigResult.
 */
package com.beltador.gamelib.model.api;

import com.beltador.gamelib.model.bean.ConfigResult;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The legacy server's client config call (RetrofitClient). */
public interface ConfigApi {
    /**
     * Both values go out as separate form-encoded fields named appId and channel.
     */
    @FormUrlEncoded
    @POST("client/config")
    Observable<ConfigResult> clientConfig(@Field("appId") String appId, @Field("channel") String channel);
}
