package com.dalmeto.sdk.risk.handler.face

import android.content.Context
import com.dalmeto.sdk.bff.Result

/** A face vendor's check: the user's real-name info, then the face verification. */
interface FaceService {
    suspend fun realInfo(): Result<Map<String, Any?>>

    /** The check's result; a [VendorVery] for the vendor's own outcomes. */
    suspend fun verify(): Result<Map<String, Any>>

    /** Makes the service of one vendor from the risk answer. */
    interface Factory {
        val vendor: String

        fun create(context: Context, result: Result<Map<String, Any>>): FaceService
    }
}
