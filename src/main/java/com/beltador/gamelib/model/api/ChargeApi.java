/*
 * Declares one Retrofit call that posts form-encoded fields to youth/charge/report and emits the
 * reply parsed as a ChargeResult.
 */
package com.beltador.gamelib.model.api;

import com.beltador.gamelib.model.bean.ChargeResult;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The legacy server's youth charge call (RetrofitClient). */
public interface ChargeApi {
    /**
     * Each entry of the map is sent as one form field of the request.
     */
    @FormUrlEncoded
    @POST("youth/charge/report")
    Observable<ChargeResult> reportCharge(@FieldMap Map<String, String> params);
}
