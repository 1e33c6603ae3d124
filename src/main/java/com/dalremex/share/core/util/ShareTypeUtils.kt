package com.dalremex.share.core.util

/** The game's numeric share types by channel name (the platforms of XUniShareSDK.getType), for the tracker. */
object ShareTypeUtils {
    val TYPE_TO_CHANNEL_MAP: Map<Int, String> = HashMap<Int, String>().apply {
        listOf(0, 1, 2, 3, 4, 5, 22).forEach { put(it, "wechat") }
        listOf(6, 7, 23).forEach { put(it, "weibo") }
        listOf(8, 9, 10, 20, 21, 32).forEach { put(it, "qq") }
        listOf(11, 12, 17).forEach { put(it, "facebook") }
        listOf(13, 14, 15, 16, 18, 19, 33).forEach { put(it, "social") }
        listOf(24, 25, 26).forEach { put(it, "twitter") }
        put(27, "xiaohongshu")
        put(28, "douyin")
        put(29, "tiktok")
        put(30, "bilibili")
        put(31, "taptap")
    }
}
