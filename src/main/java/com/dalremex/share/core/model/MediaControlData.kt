package com.dalremex.share.core.model

/** A panel scene's settings (the config's SDK_Share_Panel entry). */
data class MediaControlData(val entry_strategy_id: String?, val entry_code: String?, val aCode: String?)
