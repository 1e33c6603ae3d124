/*
 * Keeps a snapshot of the application configuration. On each change it computes the diff against
 * the new configuration, logs the readable difference, passes both to every registered listener,
 * then updates the snapshot. Listeners live in a concurrent deque and can be tied to a view, so
 * that they are registered on attach and removed on detach.
 */
package com.dalmeto.sdk.util.internal

import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.view.View
import com.dalmeto.sdk.util.application
import com.dalmeto.sdk.util.interfaces.OnConfigurationChangedListener
import com.dalmeto.sdk.util.ui.internal.diffToString
import java.util.concurrent.ConcurrentLinkedDeque

object InternalComponentCallbacks :
    ComponentCallbacks {

    private val listeners = ConcurrentLinkedDeque<OnConfigurationChangedListener>()

    fun registerOnConfigurationChangedListener(listener: OnConfigurationChangedListener?) {
        // Null listeners are ignored.
        listener ?: return
        listeners.add(listener)
    }

    fun unregisterOnConfigurationChangedListener(listener: OnConfigurationChangedListener?) {
        listener ?: return
        listeners.remove(listener)
    }

    /**
     *
     * 监听屏幕宽高/尺寸变化
     *
     */
    private var config: Configuration = Configuration(application.resources.configuration)

    @Synchronized
    override fun onConfigurationChanged(newConfig: Configuration) {
        // Taken before setTo at the end, so listeners get the bits that changed since the previous
        // call.
        val diff = config.diff(newConfig)
         // 对比是否有变化
        config.diffToString(newConfig, diff).apply {
            if (this.isNotBlank()) {
                UtilLog.d("ConfigurationChange $this")
            }
        }
        listeners.forEach {
            it?.onConfigurationChanged(newConfig, diff)
        }
        config.setTo(newConfig)
    }

    override fun onLowMemory() {

    }

    data class ConfigurationChangedAttachedListener(
        private val listener: OnConfigurationChangedListener? = null
    ) : View.OnAttachStateChangeListener {

        override fun onViewAttachedToWindow(v: View) {
            registerOnConfigurationChangedListener(listener)
        }

        override fun onViewDetachedFromWindow(v: View) {
            listener?.let { unregisterOnConfigurationChangedListener(it) }
        }
    }
}
