package com.dalremex.share.core.model

import com.beltador.gamelib.model.bean.ShareData

/** What the share core shares: the game's ShareData, as the platform shares (IShare) take it. */
class XShareData : ShareData()
