/*
 * Declares a conversion from one Context to another, with a Default companion that returns the
 * context unchanged and builds a ResTransformerWrapper from a TransformScope block yielding
 * Resources.
 */
package com.dalmeto.sdk.util.ui

import android.content.Context
import android.content.res.Resources
import com.dalmeto.sdk.util.ui.internal.ResTransformerWrapper

interface ResTransformer {
    operator fun invoke(context: Context): Context

    fun onAcceptTransform(transform: TransformScope.()->Resources): ResTransformer

    companion object Default: ResTransformer{
        override fun onAcceptTransform(transform: TransformScope.() -> Resources): ResTransformer {
            return ResTransformerWrapper.of(transform)
        }

        override fun invoke(context: Context): Context {
            return context
        }
    }
}
