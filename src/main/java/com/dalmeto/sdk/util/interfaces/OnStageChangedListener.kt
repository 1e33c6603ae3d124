package com.dalmeto.sdk.util.interfaces

fun interface OnStageChangedListener {
    /** front is true when the app comes to the front stage, false when it goes to the back. */
    fun onStageChanged(front: Boolean)
}
