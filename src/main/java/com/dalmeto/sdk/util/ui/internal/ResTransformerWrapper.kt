/*
 * Collects resource transforms and applies them to a context in the order they were added. Each
 * accepted transform is wrapped so that it snapshots the configuration and display metrics first,
 * then logs what changed once it returns. invoke runs every wrapped transform on a new
 * TransformScope of the same context and writes each result back before the next one runs, so
 * later transforms see the earlier results. invoke returns the same context it was given.
 */
package com.dalmeto.sdk.util.ui.internal

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics
import com.dalmeto.sdk.util.context.UiAdaptContext
import com.dalmeto.sdk.util.internal.UtilLog
import com.dalmeto.sdk.util.ui.ResTransformer
import com.dalmeto.sdk.util.ui.TransformScope

internal class ResTransformerWrapper : ResTransformer {

    companion object {
        /**
         * Creates a wrapper that already holds one transform.
         */
        fun of(transform: TransformScope.() -> Resources): ResTransformer {
            return ResTransformerWrapper().onAcceptTransform(transform)
        }
    }

    private val transforms = mutableListOf<TransformScope.() -> Resources>()

    override fun onAcceptTransform(transform: TransformScope.() -> Resources): ResTransformer {
        transforms.add {
            // The copies are taken before transform() runs, so changes it makes in place still
            // show up in the diff.
            val config = Configuration(this.configuration)
            val dm = DisplayMetrics().apply { setTo(this@add.displayMetrics) }
            transform().also { new ->
                val diffConfig = config.diffToString(new.configuration)
                if (diffConfig.isNotBlank()) {
                    UtilLog.d("transform diff config: ${diffConfig}")
                }
                val diffMetrics = dm.diffToString(new.displayMetrics)
                if (diffMetrics.isNotBlank()) {
                    UtilLog.d("transform diff metrics: ${diffMetrics}")
                }
                UtilLog.d("transformed metrics: ${this.resources.displayMetrics}")
            }
        }
        return this
    }

    override fun invoke(context: Context): Context {
        UtilLog.i("transform invoke: ${context}")
        UtilLog.i("transform invoke: ${context.resources.displayMetrics}")
        UtilLog.i("transform invoke: ${context.resources.configuration}")
        transforms.forEach { transform ->
            val newRes = transform.invoke(TransformScope(context))
            // Other contexts are changed in place on their own Resources objects: the
            // configuration first, then the metrics.
            if (context is UiAdaptContext) {
                context.updateResources(newRes)
            } else {
                context.resources.configuration.setTo(newRes.configuration)
                context.resources.displayMetrics.setTo(newRes.displayMetrics)
            }
        }
        return context
    }
}
