/*
 * Runs the SDK's start-up from the Application lifecycle. attachBaseContext rebuilds the component
 * lists before any callback runs. onCreate gives the components their onCreate before
 * InitServiceImpl loads the config, so listeners they register wait until the config is loaded.
 * Lifecycle events reach the activity callbacks through this class's own registration, while
 * results, permissions and new intents arrive only when the game's activity calls the static
 * methods.
 */
package com.dalmeto.sdk.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dalmeto.sdk.core.api.IActivityCallback
import com.dalmeto.sdk.core.api.IApplicationCallback
import com.dalmeto.sdk.core.api.IRouter
import com.dalmeto.sdk.core.internal.AssetTextEmitter
import com.dalmeto.sdk.core.internal.InitServiceImpl
import com.dalmeto.sdk.core.internal.uiRouter
import com.dalmeto.sdk.core.service.InitService
import com.dalmeto.sdk.core.service.XService
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's Application. It creates the classes named in assets/xsdk/components, one a line in
 * order, and joins each by what it is: application and activity callbacks, services, routers.
 * Then it calls the callbacks at each stage and loads the SDK's config.
 */
open class XApplication : Application(), Application.ActivityLifecycleCallbacks {
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Loads the components first, so the callbacks it creates are the ones that receive this
        // onAttachBaseContext.
        load(base)
        applicationCallbacks.forEach { it.onAttachBaseContext(this, base) }
    }

    override fun onCreate() {
        super.onCreate()
        // Registered on the Application, so events of every activity in the app reach the activity
        // callbacks, not only the game's.
        registerActivityLifecycleCallbacks(this)
        // getService throws IllegalStateException if the components file registered no
        // InitService.
        applicationCallbacks.forEach { it.onCreate(this) }
        (XServiceManager.getService(InitService::class.java) as InitServiceImpl).load(this)
    }

    override fun onTerminate() {
        applicationCallbacks.forEach { it.onTerminate(this) }
        super.onTerminate()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) =
        activityCallbacks.forEach { it.onCreate(activity, savedInstanceState) }

    override fun onActivityStarted(activity: Activity) = activityCallbacks.forEach { it.onStart(activity) }

    override fun onActivityResumed(activity: Activity) = activityCallbacks.forEach { it.onResume(activity) }

    override fun onActivityPaused(activity: Activity) = activityCallbacks.forEach { it.onPause(activity) }

    override fun onActivityStopped(activity: Activity) = activityCallbacks.forEach { it.onStop(activity) }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) =
        activityCallbacks.forEach { it.onSaveInstanceState(activity, outState) }

    override fun onActivityDestroyed(activity: Activity) = activityCallbacks.forEach { it.onDestroy(activity) }

    companion object {
        /**
         * CopyOnWriteArrayList lets a forEach go on over a snapshot even if the lists change while
         * callbacks run.
         */
        private val applicationCallbacks = CopyOnWriteArrayList<IApplicationCallback>()
        private val activityCallbacks = CopyOnWriteArrayList<IActivityCallback>()

        private fun load(context: Context) {
            // Clearing first means a second load replaces every registration instead of adding
            // duplicates.
            applicationCallbacks.clear()
            activityCallbacks.clear()
            XSdk.routers.clear()
            XServiceManager.clear()
            // Each entry gives a class name and its attributes; Class.forName or a missing no-arg
            // constructor throws and stops start-up.
            AssetTextEmitter(context, "xsdk/components").uiRouter().forEach { (name, attribute) ->
                val type = Class.forName(name)
                // a Kotlin object is used as it is
                val component = type.declaredFields.firstOrNull { it.name == "INSTANCE" }?.get(null)
                    ?: type.getDeclaredConstructor().newInstance()
                // The checks are independent, so a component that implements several roles is
                // registered in each.
                if (component is IApplicationCallback) applicationCallbacks += component
                if (component is IActivityCallback) activityCallbacks += component
                if (component is XService) XServiceManager.register(component)
                // Routers are appended in file order, which is the order XSdk tries them.
                if (component is IRouter) XSdk.routers += component to attribute
            }
        }

        /** What the game's activity hands on: its results, permission results and new intents. */
        @JvmStatic
        fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) =
            activityCallbacks.forEach { it.onActivityResult(activity, requestCode, resultCode, data) }

        @JvmStatic
        fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray) =
            activityCallbacks.forEach { it.onRequestPermissionsResult(activity, requestCode, permissions, grantResults) }

        @JvmStatic
        fun onNewIntent(activity: Activity, intent: Intent?) = activityCallbacks.forEach { it.onNewIntent(activity, intent) }
    }
}
