/*
 * Declares one Retrofit call that posts form fields to push/device/bind and emits the reply as a
 * BaseSvrResult holding ret and msg.
 */
package com.beltador.gamelib.model.api;

import com.beltador.gamelib.model.bean.BaseSvrResult;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The legacy push server's call (RetrofitClient). */
public interface PushApi {
    @FormUrlEncoded
    @POST("push/device/bind")
    Observable<BaseSvrResult> bindDeviceId(@FieldMap Map<String, String> params);
}
