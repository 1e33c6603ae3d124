package com.dalremex.share.core.ui

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import com.bratetia.x3.R
import com.dalremex.share.core.XUniShareSDK
import com.dalremex.share.core.model.SharePanelData

/** The share panel of a scene; leaving it (cancel or back) answers the panel route -2. */
class SharePanelDialog(activity: Activity, private val data: SharePanelData?) : Dialog(activity) {
    init {
        setContentView(R.layout.dalremex_share_panel)
        findViewById<TextView>(R.id.dalremex_share_title).text = data?.sceneCode
        findViewById<TextView>(R.id.dalremex_share_cancel).setOnClickListener { cancel() }
        setOnCancelListener { XUniShareSDK.sendCancelCallback(true) }
    }
}
