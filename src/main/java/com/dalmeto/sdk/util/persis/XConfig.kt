package com.dalmeto.sdk.util.persis

import android.content.pm.PackageManager
import com.dalmeto.sdk.util.context
import com.dalmeto.sdk.util.tryGet

/**
 * The app's build configuration: the application's meta-data in the manifest
 * (e.g. U8_APPID, U8_APPKEY, U8_Channel, oversea).
 */
object XConfig {
    private val metaData by lazy {
        tryGet {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        }
    }

    @JvmStatic
    fun get(key: String): Any? = metaData?.get(key)

    /** True for the overseas build (meta-data oversea=true). */
    @JvmStatic
    fun getOversea(): Boolean = get("oversea") as? Boolean ?: false
}
