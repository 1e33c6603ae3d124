package com.dalremex.share.core.model

/** The game's panel request (papersdk://api/share/panel). */
class SharePanelData {
    var sceneCode: String? = null
}
