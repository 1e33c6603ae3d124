/*
 * Abstract ViewState base that keeps the interface's default view getter.
 */
package com.dalmeto.sdk.util.ui

import android.view.View

open abstract class SimpleState : ViewState {

    override val view: View?
        get() = super.view
}
