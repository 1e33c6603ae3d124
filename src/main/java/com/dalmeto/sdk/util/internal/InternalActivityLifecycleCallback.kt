/*
 * Tracks started activities to tell when the app enters the foreground or background, and
 * remembers the most recently resumed activity. Each start prunes dead references, adds a weak
 * reference and increments a counter. Each stop decrements the counter and drops that activity's
 * reference. Listeners hear true when a start brings the count to one, and false when a stop
 * brings it to zero.
 */
package com.dalmeto.sdk.util.internal

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dalmeto.sdk.util.interfaces.OnStageChangedListener
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger

object InternalActivityLifecycleCallback : Application.ActivityLifecycleCallbacks {
    //region TopActivity

    private var topReference: WeakReference<Activity?> = WeakReference(null)

    /**
     * Null once the last resumed activity is garbage collected; it is not cleared on pause or
     * destroy.
     */
    internal val topActivity: Activity? get() = topReference.get()

    //endregion

    //region BackStageAndFrontStage

    private val activatedCount: AtomicInteger = AtomicInteger()

    internal val references: MutableList<WeakReference<out Activity>> = mutableListOf()

    internal val backStage: Boolean get() = activatedCount.get() == 0

    /**
     * Checked only after a start, so only the step from zero to one fires the foreground event,
     * not a stop going from two to one.
     */
    internal val frontStage: Boolean get() = activatedCount.get() == 1

    private val onStageChangedListeners: MutableList<OnStageChangedListener> = mutableListOf()

    fun registerOnStageChangedListener(listener: OnStageChangedListener) {
        onStageChangedListeners.add(listener)
    }

    fun unregisterOnStageChangedListener(listener: OnStageChangedListener) {
        onStageChangedListeners.remove(listener)
    }

    /**
     * Drops references whose activity was collected or is finishing, so the list keeps only live
     * ones.
     */
    private fun cleanUpReferences() {
        references.removeAll {
            val activity = it.get()
            activity == null || activity.isFinishing
        }
    }

    //endregion

    //region ActivityLifecycleCallbacks

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {
        cleanUpReferences()
        references.add(WeakReference(activity))
        activatedCount.getAndIncrement()
        if (frontStage) {
            onStageChangedListeners.forEach {
                it.onStageChanged(true)
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        topReference = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {
        cleanUpReferences()
        activatedCount.getAndDecrement()
        references.removeAll { it.get() == activity }
        if (backStage) {
            onStageChangedListeners.forEach {
                it.onStageChanged(false)
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    //endregion
}
