package com.dalmeto.sdk.util.ui

import android.content.Context
import com.dalmeto.sdk.util.context.UiAdaptContext

/** A context whose resources the adapter has adapted to the design. */
open class DesignContext(base: Context, val adapter: UiAdapter) :
    UiAdaptContext(base, { adapter.adapt(it); it })
