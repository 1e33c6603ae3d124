/*
 * Declares the configuration service contract. Callers register listeners through the onInitSticky
 * and onAsyncInit overloads, and each listener receives the config map. A listener can be a plain
 * callback, a suspend function, or a function that reports completion through an
 * AsyncInitCallback. The contract also exposes the raw config text, the parsed map, the version
 * and the router params, and putExtra adds more values.
 */
package com.dalmeto.sdk.core.service

import androidx.annotation.Keep
import java.io.Serializable

interface InitService : XService {
    /**
     * 加载配置文件参数
     */
    fun onInitSticky(onInit: (Map<String, Any?>) -> Unit)

    /**
     * 加载配置文件参数(粘性接口)
     */
    fun onInitSticky(listener: OnInitListener)

    /**
     * 加载配置文件参数
     */
    fun onAsyncInit(onInit: suspend (Map<String, Any?>) -> Unit)

    /**
     * 获取配置文件内容
     */
    val configText: String?

    /**
     * 加载配置文件参数
     */
    fun onAsyncInit(listener: AsyncInitListener)

    /**
     * 加载配置文件参数(4个参数的回调)
     */
    fun onAsyncInit(listener: AsyncInit4CallbackListener)

    /**
     * 获取配置文件参数
     */
    val configMap: Map<String, Any?>

    /**
     * 获取当前应用版本号
     */
    val version: String

    /**
     * 获取 Router 的参数集
     */
    val routerParams: Map<String, Any?>

    /**
     * 添加额外的参数
     */
    fun putExtra(name: String, value: Serializable?)

    /**
     * 粘性接口初始化完成监听器
     */
    @Keep
    fun interface OnInitListener {
        // Java callers must handle the declared IllegalAccessException.
        @Throws(IllegalAccessException::class)
        fun onInit(config: Map<String, Any?>)
    }

    /**
     * 接口初始化完成监听器(异步)
     */
    @Keep
    interface AsyncInitListener {
        /**
         * Kotlin fun interfaces cannot declare a suspend method, so this is a plain interface and
         * cannot be written as a lambda.
         */
        suspend fun onAsyncInit(config: Map<String, Any?>)
    }

    /**
     * 接口初始化完成监听器(4个参数的回调)
     */
    @Keep
    fun interface AsyncInit4CallbackListener {
        /**
         * The listener returns nothing and reports its outcome by calling onSuccess or onError on
         * the given callback.
         */
        fun onAsyncInit4Callback(config: Map<String, Any?>, callback: AsyncInitCallback)
    }

    /**
     * 回调接口
     */
    @Keep
    interface AsyncInitCallback {
        /**
         * 成功回调
         */
        fun onSuccess(data: Any?)

        /**
         * 失败回调
         */
        fun onError(tr: Throwable?)
    }
}
