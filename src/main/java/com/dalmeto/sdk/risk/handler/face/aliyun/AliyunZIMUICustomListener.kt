/*
 * Supplies the Aliyun face SDK's UI hooks. Alert texts pass through unchanged, and the scan page
 * keeps its default close image, placed on the left. Permission requests are handed to the SDK's
 * compliance permission route.
 */
package com.dalmeto.sdk.risk.handler.face.aliyun

import android.app.Activity
import com.alipay.face.api.ZIMUICustomListener
import com.dalmeto.sdk.core.XSdk
import com.dalmeto.sdk.util.gson.json

/**
 * 阿里云自定义弹窗;这里如果有些需求需要单独定制可以实现，否则不需要做任何改变
 */
internal object AliyunZIMUICustomListener : ZIMUICustomListener {
    override fun onAlertTitle(title: String?): String? = title
    override fun onAlertMessage(message: String?): String? = message
    override fun onAlertOKButton(message: String?): String? = message
    override fun onAlertCancelButton(message: String?): String? = message
    override fun onPageScanCloseImage(): Int {
        //关闭按钮的图片资源，0 表示不设置
        return 0
    }
    override fun onIsPageScanCloseImageLeft(): Boolean {
        //这里是告知阿里云扫脸上一页面关闭按钮是左侧还是右侧，选项为左侧
        return true
    }

    override fun onPermissionRequest(
        activity: Activity?,
        requestPerms: MutableList<String>?,
        verifyType: String?
    ): Boolean {
        // When there is nothing to request, false is returned and no route is opened.
        if (requestPerms.isNullOrEmpty()) {
            return false
        }
        // Only the first permission is sent, as JSON like
        // {"permission":"android.permission.CAMERA"}; any others in the list are dropped.
        val result = mapOf("permission" to requestPerms[0]).json
        XSdk.route("papersdk://api/permission/compliancerequest", result)
        // True is returned once the route call has been made; its outcome is not checked.
        return true
    }
}
