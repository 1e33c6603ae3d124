/*
 * Supplies empty default bodies for the activity lifecycle, result, permission and focus hooks of
 * IActivityCallback declared here. An implementing class or object can therefore override only the
 * hooks it cares about, and every other listed hook does nothing.
 */
package com.dalmeto.sdk.discord.xsdk

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import com.dalmeto.sdk.core.api.IActivityCallback

/**
 * IActivityCallback 的空实现，方便只重写部分方法。
 */
interface SimpleActivityCallback : IActivityCallback {
    /**
     * The result is ignored here, so an implementer that starts activities for results must
     * override this to read data, which may be null.
     */
    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {}
    override fun onCreate(activity: Activity, bundle: Bundle?) {}
    override fun onStart(activity: Activity) {}
    override fun onResume(activity: Activity) {}
    override fun onPause(activity: Activity) {}
    override fun onStop(activity: Activity) {}
    override fun onDestroy(activity: Activity) {}
    override fun onNewIntent(activity: Activity, intent: Intent?) {}
    /**
     * Nothing is written to outState, so the empty onRestoreInstanceState below has nothing of its
     * own to read back.
     */
    override fun onSaveInstanceState(activity: Activity, outState: Bundle?) {}
    override fun onRestoreInstanceState(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onRestart(activity: Activity) {}
    override fun onConfigurationChanged(activity: Activity, newConfig: Configuration?) {}
    /**
     * In Android, grantResults lines up index by index with permissions, so an override should
     * read the two arrays together.
     */
    override fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {}
    override fun onWindowFocusChanged(activity: Activity, hasFocus: Boolean) {}
}
