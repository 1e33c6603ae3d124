/*
 * Callbacks through which a platform share reports its init and share outcomes, each with a code
 * and message, and its tracking reports.
 */
package com.dalremex.share.core.inter

/** What a platform share reports back. */
interface IPluginShareCallBack {
    fun onInitSuccess()
    fun onInitFailed(code: Int, msg: String?)
    fun onShareSuccess(code: Int, msg: String?)
    fun onShareFailed(code: Int, msg: String?)
    fun onReport(type: Int, name: String?, routerName: String?, result: String?, extra: String?, content: String?)
}
