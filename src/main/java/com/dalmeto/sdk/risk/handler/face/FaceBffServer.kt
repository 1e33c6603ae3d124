package com.dalmeto.sdk.risk.handler.face

import com.dalmeto.sdk.bff.Result
import retrofit2.http.POST

/** The risk server's face-check settings: options.face_verify_title, _subtitle and _agreement. */
interface FaceBffServer {
    @POST("v1/face/init")
    suspend fun init(): Result<Map<String, Any?>>
}
