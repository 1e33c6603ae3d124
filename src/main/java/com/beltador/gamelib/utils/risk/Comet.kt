/*
 * Retrofit declaration of a form-encoded POST that sends nid and token and returns a Result
 * wrapping a Receipt.
 */
package com.beltador.gamelib.utils.risk

import com.dalmeto.sdk.bff.Result
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

private interface Comet {

    @FormUrlEncoded
    @POST("/v1/user/comet/acquire")
    suspend fun acquire(
        @Field("nid") nid: String,
        @Field("token") token: String
    ): Result<Receipt>
}
