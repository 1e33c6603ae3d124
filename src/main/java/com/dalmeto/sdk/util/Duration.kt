package com.dalmeto.sdk.util

import android.widget.Toast

/** How long a toast shows; value is the Toast length. */
enum class Duration(val value: Int) {
    SHORT(Toast.LENGTH_SHORT),
    LONG(Toast.LENGTH_LONG)
}
