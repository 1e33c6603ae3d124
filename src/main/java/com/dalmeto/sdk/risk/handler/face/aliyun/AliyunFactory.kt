package com.dalmeto.sdk.risk.handler.face.aliyun

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.dalmeto.sdk.bff.Result
import com.dalmeto.sdk.risk.handler.face.FaceService
import com.dalmeto.sdk.util.gson.convert
import com.dalmeto.sdk.util.gson.evaluatePath
import com.dalmeto.sdk.util.gson.splitPath

internal class AliyunFactory : FaceService.Factory {

    override val vendor: String = VENDOR

    /**
     * A missing or null nid or token throws IllegalArgumentException, so no service is built from
     * partial data.
     */
    override fun create(context: Context, result: Result<Map<String, Any>>): FaceService {
        // 按路径取值，非 String 时经 Gson 转换
        val nid = result.data?.evaluatePath(*splitPath("nid").toTypedArray())?.let {
            val typeToken = object : TypeToken<String>() {}
            // For String the raw type always equals the type, so a String passes as is; any other
            // value, such as a number, goes through convert.
            if (it is String && typeToken.rawType == typeToken.type) it else it.convert<String>(typeToken.type)
        } as String? ?: throw IllegalArgumentException("data.nid == null")
        val token = result.data?.evaluatePath(*splitPath("token").toTypedArray())?.let {
            val typeToken = object : TypeToken<String>() {}
            if (it is String && typeToken.rawType == typeToken.type) it else it.convert<String>(typeToken.type)
        } as String? ?: throw IllegalArgumentException("data.token == null")
        return AliyunFaceService(context, nid, token)
    }

    companion object {
        const val VENDOR = "aliyun"
    }

}
