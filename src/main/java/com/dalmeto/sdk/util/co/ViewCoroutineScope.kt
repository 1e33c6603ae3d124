/*
 * Coroutine scope bound to a view's attachment. Children run on the main thread under a
 * SupervisorJob, so one failing child does not cancel the others, and all of them are cancelled on
 * detach.
 */
package com.dalmeto.sdk.util.co

import android.view.View
import com.dalmeto.sdk.util.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

class ViewCoroutineScope : CoroutineScope, View.OnAttachStateChangeListener {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    override fun onViewAttachedToWindow(view: View) {
        // Nothing to do on attach.
    }

    override fun onViewDetachedFromWindow(view: View) {
        coroutineContext.cancel()
        // Clearing the tag lets viewScope build a new scope if the view attaches again.
        view.setTag(R.id.pppc_util_view_scope, null)
        view.removeOnAttachStateChangeListener(this)
    }
}
