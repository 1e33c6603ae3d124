package com.dalmeto.sdk.util.ui.internal

import com.dalmeto.sdk.util.ui.IValueObservable
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Runs block with each new value before base gets it; block answers true to keep the value from
 * base. A block that does not suspend runs within set.
 */
open class InterceptForceUpdateObservable<T>(
    base: IValueObservable<T>,
    private val block: suspend (T) -> Boolean
) : ValueObservableWrapper<T>(base) {
    override fun set(value: T) {
        (viewState?.scope ?: GlobalScope).launch(start = CoroutineStart.UNDISPATCHED) {
            if (!block(value)) base.set(value)
        }
    }
}

/** As InterceptForceUpdateObservable, for a value equal to base's current one nothing runs. */
class InterceptValueObservable<T>(
    base: IValueObservable<T>,
    block: suspend (T) -> Boolean
) : InterceptForceUpdateObservable<T>(base, block) {
    override fun set(value: T) {
        if (base.get() != value) super.set(value)
    }
}
