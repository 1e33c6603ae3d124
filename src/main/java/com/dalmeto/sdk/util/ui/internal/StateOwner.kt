/*
 * Marks a type that carries a mutable, nullable ViewState.
 */
package com.dalmeto.sdk.util.ui.internal

import com.dalmeto.sdk.util.ui.ViewState

internal interface StateOwner {
    var state: ViewState?
}
