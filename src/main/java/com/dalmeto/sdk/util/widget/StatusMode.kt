/*
 * Picks the status-bar icon style that Window.edgeToEdge applies.
 */
package com.dalmeto.sdk.util.widget

enum class StatusMode {
    LIGHT,
    DARK
}
