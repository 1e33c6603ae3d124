package com.dalremex.share.core.service

import com.alibaba.fastjson.JSON
import com.dalmeto.sdk.core.api.Callback
import com.dalmeto.sdk.core.api.RouterRequest
import com.dalmeto.sdk.core.impl.SimpleRouter
import com.dalremex.share.core.XUniShareSDK
import com.dalremex.share.core.model.SharePanelData

/** The share core's route in the SDK's chain: the share panel. Its answer comes through XUniShareSDK's router compat. */
class ShareAdapter : SimpleRouter() {
    override fun accept(request: RouterRequest, callback: Callback): Boolean {
        if (request.api != "papersdk://api/share/panel") return false
        XUniShareSDK.showSharePanel(JSON.parseObject(request.json, SharePanelData::class.java))
        return true
    }
}
