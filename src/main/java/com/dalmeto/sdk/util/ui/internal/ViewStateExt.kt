/*
 * Reads and sets view state on observables that implement StateOwner, and derives a coroutine
 * scope for a ViewState. The scope comes from an attached view, or from the ViewState itself when
 * it is a view, dialog, activity or window, and falls back to GlobalScope. A dispatcher is then
 * added if one is configured: the settable _viewStateDispatcher or, while that is unset, one
 * chosen once from a system property.
 */
package com.dalmeto.sdk.util.ui.internal

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.Window
import com.dalmeto.sdk.util.co.viewScope
import com.dalmeto.sdk.util.system.getProp
import com.dalmeto.sdk.util.ui.IValueObservable
import com.dalmeto.sdk.util.ui.ViewState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.plus
import java.util.Locale

val <T> IValueObservable<T>.viewState: ViewState?
    get() {
        return when (this) {
            is StateOwner -> this.state
            else -> null
        }
    }

fun <Observable : IValueObservable<T>, T> Observable.setViewState(
    state: ViewState
): Observable {
    // Observables without state come back unchanged, so chaining works either way.
    return when (this) {
        is StateOwner -> this.apply { this.state = state }
        else -> this@setViewState
    }
}

inline val ViewState.scope: CoroutineScope
    get() {
        return when {
            // An explicit view wins over the ViewState's own type, and a Dialog or Activity
            // without a window yields null, which leads to the global scope.
            view != null -> view
            this is View -> this
            this is Dialog -> window?.decorView
            this is Activity -> window?.decorView
            this is Window -> decorView
            else -> null
        }?.viewScope.let {
            // Fall back to the global scope when no view scope is available
            val scope = it ?: GlobalScope
            _viewStateDispatcher.let { dispatcher ->
                if (dispatcher != null) {
                    scope + dispatcher
                }
                else scope
            }
        }
    }

@Volatile
@PublishedApi
internal var _viewStateDispatcher: CoroutineDispatcher? = null
    get() {
        // Setting this back to null restores the property-based dispatcher rather than removing
        // dispatching.
        return field ?: hookDispatcher
    }

private val hookDispatcher: CoroutineDispatcher? by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    // The property is matched case-insensitively, so "IO" selects Dispatchers.IO, while any other
    // value or a missing property gives null and no added dispatcher.
    getProp("log.tag.viewstate", "")?.lowercase(Locale.ROOT).let {
        when (it) {
            "unconfined" -> Dispatchers.Unconfined
            "main" -> Dispatchers.Main
            "io" -> Dispatchers.IO
            else -> null
        }
    }
}
