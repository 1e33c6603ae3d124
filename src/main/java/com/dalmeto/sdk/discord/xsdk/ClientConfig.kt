/*
 * Declares two Retrofit POST endpoints as suspend functions that return a Result wrapping a
 * string-keyed map, so callers must invoke them from a coroutine.
 */
package com.dalmeto.sdk.discord.xsdk

import com.dalmeto.sdk.bff.Result
import com.dalmeto.sdk.bff.annotations.ClearText
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ClientConfig {

    @ClearText
    @POST("/v1/accessories/init")
    suspend fun init(): Result<Map<String, *>>

    /**
     * Sends nid and token as form fields, with platform 2 and account_type 19 unless the caller
     * passes other values.
     */
    @FormUrlEncoded
    @POST("/v1/user/3rd/oauth/refresh")
    suspend fun discordRefresh(
        @Field("nid") nid: String,
        @Field("token") token: String,
        @Field("platform") platform: Int = 2,
        @Field("account_type") account_type: Int = 19
    ): Result<Map<String, *>>

}
