/*
 * Finds one share panel scene in the init service's config map: the SDK_Share_Panel map, then the
 * scene's map, whose three values become a MediaControlData.
 */
package com.dalremex.share.core.data

import com.dalremex.share.core.model.MediaControlData
import com.dalmeto.sdk.core.XServiceManager
import com.dalmeto.sdk.core.service.InitService

/** The share panel's scenes: the config's "SDK_Share_Panel" entry, by scene code. */
object ShareDataSource {
    fun getMediaControlData(sceneCode: String): MediaControlData? {
        val panel = XServiceManager.getService(InitService::class.java).configMap["SDK_Share_Panel"] as? Map<*, *>
        // Null when the panel or the scene is missing or is not a map.
        val scene = panel?.get(sceneCode) as? Map<*, *> ?: return null
        return MediaControlData(scene["entry_strategy_id"]?.toString(), scene["entry_code"]?.toString(), scene["aCode"]?.toString())
    }
}
