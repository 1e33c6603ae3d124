package com.dalremex.share.core

import com.beltador.gamelib.Plugin.base.IShare
import com.dalremex.share.core.base.ShareTypeParams

/** The platform shares by platform: each platform module adds its own. None is in this build. */
object UniShareSDK {
    @JvmField
    val shareMap = HashMap<ShareTypeParams?, IShare>()
}
