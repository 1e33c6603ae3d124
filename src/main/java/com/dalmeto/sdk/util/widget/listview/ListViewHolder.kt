/*
 * Wraps a row view; the adapter sets type when it creates the holder, and findViewById throws with
 * the hex id instead of returning null.
 */
package com.dalmeto.sdk.util.widget.listview

import android.view.View

/**
 * 提升ListView的复用ViewHolder（减少对ListView优化负担）
 */
abstract class ListViewHolder<T>(val itemView: View) {
    var type = 0
        internal set
    open fun bind(item: T) {}

    protected fun <V : View> findViewById(id: Int): V =
        itemView.findViewById<V>(id) ?: throw IllegalArgumentException("View ID ${Integer.toHexString(id)} not found")
}
