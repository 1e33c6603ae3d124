/*
 * Holds UI configuration parsed from JSON by fastjson: image file paths, color strings, protocol
 * texts and colors, account ordering and a few plain strings. Every field is nullable and stays
 * null until set. Most string fields name a deserializer from the adapter package, which fastjson
 * runs on that field's value while parsing. The companion object is itself a TypeReference for
 * this class, so fromJson can pass its own type to JSON.parseObject. BaseUiConfig keeps an
 * instance of this class in its config field.
 */
package com.dalmeto.bfflogin.uiconfig

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.alibaba.fastjson.annotation.JSONField
import com.dalmeto.bfflogin.uiconfig.adapter.ColorStringCheck
import com.dalmeto.bfflogin.uiconfig.adapter.ImagePathCheck
import com.dalmeto.bfflogin.uiconfig.adapter.NinePatchImagePathCheck
import com.dalmeto.bfflogin.uiconfig.adapter.ProtocolListCheck
import com.dalmeto.bfflogin.uiconfig.type.ProtocolInfo

/**
 *
 * 封面相关的 uiconfig
 */
open class UiConfigEntity {
    // Logo图
    @JSONField(deserializeUsing = ImagePathCheck::class)
    var largeLogoIcon: String? = null

    // 蓝色按钮背景图
    @JSONField(deserializeUsing = ImagePathCheck::class)
    var buttonBackground: String? = null

    // 部分引导界面按钮颜色
    @JSONField(deserializeUsing = ColorStringCheck::class)
    var loginButtonColor: String? = null

    // 删除图标
    @JSONField(deserializeUsing = ImagePathCheck::class)
    var accountDeleteIcon: String? = null

    // 刷新图标
    @JSONField(deserializeUsing = ImagePathCheck::class)
    var refreshIcon: String? = null

    // 错误提示背景图
    @JSONField(deserializeUsing = NinePatchImagePathCheck::class)
    var loginTipBackground: String? = null

    // 协议复选框选中时的图标图
    @JSONField(deserializeUsing = ImagePathCheck::class)
    var agreeIcon: String? = null

    // 协议复选框未选中时的图标图
    @JSONField(deserializeUsing = ImagePathCheck::class)
    var disagreeIcon: String? = null

    // 返回按钮图标
    @JSONField(deserializeUsing = ImagePathCheck::class)
    var backIcon: String? = null

    @JSONField(deserializeUsing = ImagePathCheck::class)
    var verifyCodeBackground: String? = null

    /**
     * 启动页父页面即入口页的按钮颜色色值
     */
    @JSONField(deserializeUsing = ColorStringCheck::class)
    var buttonColor: String? = null

    /**
     * 下发的自定义颜色，封面、输入页登陆按钮色值
     */
    @JSONField(deserializeUsing = ColorStringCheck::class)
    var extendColor: String? = null

    /**
     * 下发的自定义颜色，封面、输入页协议文案色值
     */
    @JSONField(deserializeUsing = ColorStringCheck::class)
    var protocolColor: String? = null

    /**
     * 下方的通用颜色，主要用于封面页协议和banner上的链接按钮文字颜色
     */
    @JSONField(deserializeUsing = ColorStringCheck::class)
    var protocolCommonColor: String? = null

    /**
     * Like the other image fields except loginTipBackground, which uses NinePatchImagePathCheck,
     * this field goes through ImagePathCheck.
     */
    @JSONField(deserializeUsing = ImagePathCheck::class)
    var dialogBackground: String? = null

    //=== 协议配置相关 ===//

    var protocols: Array<String>? = null

    /**
     * Unlike protocols, this list is run through ProtocolListCheck when parsed, while protocols
     * and the explanation arrays bind with fastjson's default conversion.
     */
    @JSONField(deserializeUsing = ProtocolListCheck::class)
    var protocolMap: List<ProtocolInfo>? = null


    /**
     * 自定义三网隐私协议内容
     */
    var explanation1Text: Array<String>? = null

    /**
     * 自定义三网隐私协议附加内容颜色
     */
    var explanation1Color: Array<String>? = null

    /**
     * 协议2、3文字前后自定义协议名显示
     */
    var explanation4Text: Array<String>? = null

    /**
     * 自定义协议1，2，3的颜色
     */
    var explanation4Color: Array<String>? = null

    //==================协议配置end===================//


    @JSONField(deserializeUsing = ColorStringCheck::class)
    var recentTextColor: String? = null

    @JSONField(deserializeUsing = ImagePathCheck::class)
    var recentBackgroundIcon: String? = null

    /**
     * accountOrder has no custom deserializer, so a JSON array of integers maps straight to the
     * IntArray, and it stays null when the key is absent.
     */
    var accountOrder: IntArray? = null

    //==================icon====================//
    @JSONField(deserializeUsing = ImagePathCheck::class)
    var phoneIcon: String? = null

    @JSONField(deserializeUsing = ImagePathCheck::class)
    var emailIcon: String? = null

    @JSONField(deserializeUsing = ImagePathCheck::class)
    var googleIcon: String? = null

    @JSONField(deserializeUsing = ImagePathCheck::class)
    var facebookIcon: String? = null

    @JSONField(deserializeUsing = ImagePathCheck::class)
    var appleIcon: String? = null

    @JSONField(deserializeUsing = ImagePathCheck::class)
    var paperIcon: String? = null

    @JSONField(deserializeUsing = ImagePathCheck::class)
    var exitIcon: String? = null

    @JSONField(deserializeUsing = ImagePathCheck::class)
    var customerServiceIcon: String? = null

    @JSONField(deserializeUsing = ImagePathCheck::class)
    var twitterIcon: String? = null

    @JSONField(deserializeUsing = ImagePathCheck::class)
    var guestIcon: String? = null
    //=================icon End==================//

    @JSONField(deserializeUsing = ImagePathCheck::class)
    var unclickableButtonBackground: String? = null

    @JSONField(deserializeUsing = ColorStringCheck::class)
    var splitColor: String? = null


    /**
     * extendText and customerServiceUrl take whatever string the JSON holds, with no check
     * applied.
     */
    var extendText: String? = null

    var customerServiceUrl: String? = null

    /**
     * Subclassing TypeReference with UiConfigEntity as its argument lets the inherited type
     * property carry this class type, which fromJson reads.
     */
    companion object : TypeReference<UiConfigEntity>() {
        @JvmStatic
        fun fromJson(json: String): UiConfigEntity {
            // parseObject with this type builds a new UiConfigEntity and runs the per-field
            // deserializers. Malformed JSON makes fastjson throw rather than return a default.
            return JSON.parseObject(json, type)
        }
    }
}
