/*
 * Pairs a text with the UiRouter whose mainThread XSdk checks.
 */
package com.dalmeto.sdk.core.internal

import com.dalmeto.sdk.core.annotation.UiRouter

data class RouterAttribute(val text: String, val uiRouter: UiRouter)
