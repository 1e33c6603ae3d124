/*
 * Runs the face check for a risk answer and answers with the check's outcome. handle picks the
 * vendor factory named by the answer's data, shows a verify dialog over the top activity on the
 * main thread, and suspends until the dialog reports a result or is closed.
 */
package com.dalmeto.sdk.risk.handler.face

import com.dalmeto.sdk.bff.Result
import com.dalmeto.sdk.risk.ErrorCode
import com.dalmeto.sdk.risk.RcHandler
import com.dalmeto.sdk.risk.RiskEventDispatcher
import com.dalmeto.sdk.risk.handler.face.aliyun.AliyunFactory
import com.dalmeto.sdk.risk.util.topActivity
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * The face check: the verify dialog over the top activity, with the vendor that the risk answer's
 * data names ("vendor"). Its result answers the call; closing it answers CHECK_CANCEL.
 */
internal class FaceRcHandler : RcHandler {
    override var dispatcher: RiskEventDispatcher? = null

    override suspend fun handle(result: Result<Map<String, Any>>): Result<Map<String, Any>> {
        // With no matching vendor or no top activity, the answer is returned unchanged.
        val factory = FACTORIES.firstOrNull { it.vendor == result.data?.get("vendor") } ?: return result
        val activity = topActivity ?: return result
        return withContext(Dispatchers.Main) {
            // The isActive checks let only the first of the back and verify callbacks resume the
            // call; closing the dialog answers CHECK_CANCEL, -20.
            suspendCancellableCoroutine { cont ->
                FaceVerifyDialog(activity).apply {
                    server = factory.create(activity, result)
                    onBackClick = {
                        it.dismiss()
                        if (cont.isActive) cont.resume(VendorVery.Information(ErrorCode.CHECK_CANCEL.value, "cancel"))
                    }
                    onVerifyResult = { dialog, verified ->
                        dialog.dismiss()
                        if (cont.isActive) cont.resume(verified)
                    }
                }.show()
            }
        }
    }

    companion object {
        val FACTORIES: List<FaceService.Factory> = listOf(AliyunFactory())
    }
}
