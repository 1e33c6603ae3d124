/*
 * Coroutine dispatchers and scopes for Android UI code. viewScope keeps one ViewCoroutineScope per
 * view in a view tag and registers it for attach-state callbacks, so its coroutines end when the
 * view detaches. windowScope reuses that scope on the content view.
 */
@file:JvmMultifileClass
@file:JvmName("Coroutines")

package com.dalmeto.sdk.util.co

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.Window
import androidx.annotation.MainThread
import com.dalmeto.sdk.util.R
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

fun Dispatchers.Debuggable(name: String): CoroutineDispatcher =
    DebuggableCoroutineDispatcher(name = name, trackStack = true)

/**
 * Each Safe variant adds IgnoreException to the base dispatcher's context.
 */
val Dispatchers.MainSafe get() = Main + IgnoreException
val Dispatchers.DefaultSafe get() = Default + IgnoreException
val Dispatchers.IOSafe get() = IO + IgnoreException

fun mainScope(block: suspend CoroutineScope.() -> Unit) {
    // GlobalScope is tied to no lifecycle, so no view or activity cancels these coroutines.
    GlobalScope.launch(Dispatchers.Main) {
        block()
    }
}

val View.viewScope: CoroutineScope
    get() {
        // Detach clears this tag, so the next access builds a fresh scope.
        var scope: ViewCoroutineScope? = getTag(R.id.pppc_util_view_scope) as ViewCoroutineScope?
        if (scope == null) {
            scope = ViewCoroutineScope()
            setTag(R.id.pppc_util_view_scope, scope)
            addOnAttachStateChangeListener(scope)
        }

        return scope
    }

@get:MainThread
val Activity.windowScope: CoroutineScope
    get() = findViewById<View>(Window.ID_ANDROID_CONTENT).viewScope

@get:MainThread
val Dialog.windowScope: CoroutineScope
    get() = findViewById<View>(Window.ID_ANDROID_CONTENT).viewScope

suspend inline fun <T> suspendCancellableCoroutine(
    context: CoroutineContext = Dispatchers.Default,
    crossinline block: (CancellableContinuation<T>) -> Unit
): T =
    withContext(context) {
        suspendCancellableCoroutine(block)
    }
