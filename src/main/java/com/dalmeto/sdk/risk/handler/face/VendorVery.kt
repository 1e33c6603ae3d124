/*
 * Lists the possible face-verification outcomes, each a Result whose code and info are fixed when
 * it is built. Closed and Cancel both carry code -2, so callers must tell them apart by type.
 */
package com.dalmeto.sdk.risk.handler.face

import com.dalmeto.sdk.bff.Result

sealed interface VendorVery {

    object Closed : ReadOnlyResult(-2)

    /**
     * 只读结果，code 与 info 的写入被忽略
     */
    open class ReadOnlyResult(
        private val ret: Int,
        private val msg: String? = null
    ) : Result<Map<String, Any>>(), VendorVery {

        /**
         * The setter is empty, so assignments made through Result never change the outcome.
         */
        override var info: String?
            get() = msg
            set(value) {}

        override var code: Int
            get() = ret
            set(value) {}
    }

    /**
     * 人脸认证的信息
     */
    class Information(
        ret: Int,
        msg: String?
    ) : ReadOnlyResult(ret, msg)

    /**
     * 人脸认证被Cancel
     */
    object Cancel : ReadOnlyResult(-2)

    /**
     * 人脸认证的结果
     * @param ret  认证结果
     */
    class Finish(
        ret: Int,
        msg: String?
    ) : ReadOnlyResult(ret, msg)

}
