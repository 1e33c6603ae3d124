package com.dalremex.share.core.base

/** The share platforms (XUniShareSDK maps the game's numeric share types to these). */
enum class ShareTypeParams { WX, WB, QQ, Facebook, Social, Twitter, XHS, Douyin, TIKTOK, BiliBili, TAPTAP }
