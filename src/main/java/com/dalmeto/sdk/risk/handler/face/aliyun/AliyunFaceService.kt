/*
 * Runs one vendor's face check for a risk session. realInfo is a single server call, while verify
 * chains three steps that must go in order. First the server's init, sent the device meta info,
 * gives a certify id. Then the vendor's scan runs on the main thread with that id. Only a passed
 * scan goes back to the server for its verdict, and every outcome of verify is a VendorVery.
 */
package com.dalmeto.sdk.risk.handler.face.aliyun

import android.content.Context
import com.alipay.face.api.ZIMFacade
import com.alipay.face.api.ZIMFacadeBuilder
import com.dalmeto.sdk.bff.Result
import com.dalmeto.sdk.risk.RiskCtrl
import com.dalmeto.sdk.risk.handler.face.FaceService
import com.dalmeto.sdk.risk.handler.face.InitResponse
import com.dalmeto.sdk.risk.handler.face.VendorVery
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The aliyun face check of one risk session (nid, token): the real-name info; the vendor's init
 * (certify id), the face scan (ZIM), and the server's verdict on the scan.
 */
internal class AliyunFaceService(private val context: Context, private val nid: String, private val token: String) : FaceService {

    internal interface Api {
        @FormUrlEncoded
        @POST("v1/face/realinfo")
        suspend fun realInfo(@Field("nid") nid: String, @Field("token") token: String): Result<Map<String, Any?>>

        @FormUrlEncoded
        @POST("v1/face/aliyun/init")
        suspend fun init(@Field("nid") nid: String, @Field("token") token: String, @Field("meta_info") metaInfo: String): Result<InitResponse>

        @FormUrlEncoded
        @POST("v1/face/aliyun/verify")
        suspend fun verify(@Field("nid") nid: String, @Field("token") token: String, @Field("certify_id") certifyId: String): Result<Map<String, Any>>
    }

    /**
     * Created on the first call, not when the service is constructed.
     */
    private val api by lazy { RiskCtrl.create(Api::class.java) }

    override suspend fun realInfo(): Result<Map<String, Any?>> = api.realInfo(nid, token)

    override suspend fun verify(): Result<Map<String, Any>> {
        val init = api.init(nid, token, ZIMFacade.getMetaInfos(context))
        val certifyId = init.data?.certifyId
        // A failed init or a missing certify id ends the check here with the server's code and
        // info, and no scan starts.
        if (init.error || certifyId == null) return VendorVery.Information(init.code, init.info)
        // The scan is started on the main thread. The coroutine resumes with whatever the vendor's
        // callback delivers, and the callback itself returns true.
        val scan = withContext(Dispatchers.Main) {
            suspendCancellableCoroutine { cont ->
                ZIMFacadeBuilder.create(context).verify(certifyId, true, null) { cont.resume(it); true }
            }
        }
        // Only SCAN_PASSED reaches the server's verify, whose code and info become Finish.
        // SCAN_CANCELLED becomes Cancel. Any other scan code becomes Information with the scan's
        // reason.
        return when (scan.code) {
            SCAN_PASSED -> api.verify(nid, token, certifyId).let { VendorVery.Finish(it.code, it.info) }
            SCAN_CANCELLED -> VendorVery.Cancel
            else -> VendorVery.Information(scan.code, scan.reason)
        }
    }

    private companion object {
        const val SCAN_PASSED = 1000
        const val SCAN_CANCELLED = 1003
    }
}
