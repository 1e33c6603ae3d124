/*
 * Backs a ListView with a private list: getView reuses the holder kept as a tag on each recycled
 * row, rewires click and long-click to the row's current position, then has the subclass bind it.
 * submitData, addItem and removeItem change the list and call notifyDataSetChanged so the ListView
 * re-reads count and rows.
 */
package com.dalmeto.sdk.util.widget.listview

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

/**
 * 提升ViewHolder的复用性，减少对ListView优化的负担
 *
 * submitData：刷新数据源
 * addItem：添加数据
 * removeItem：移除数据
 */
abstract class ListViewAdapter<T> : BaseAdapter() {

    private val dataList = mutableListOf<T>()
    private var itemClickListener: OnItemClickListener<T>? = null
    private var itemLongClickListener: OnItemLongClickListener<T>? = null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewType = getItemViewType(position)
        val holder: ListViewHolder<T>

        // With no recycled view, a holder is created and stored under a fixed tag key; a recycled
        // view hands back that same holder through the same key.
        if (convertView == null) {
            // 创建ViewHolder
            holder = onCreateViewHolder(parent, viewType)
            holder.itemView.setTag(0xFF000000.toInt(), holder)
            holder.type = viewType
        } else {
            holder = convertView.getTag(0xFF000000.toInt()) as ListViewHolder<T>
        }

        // 设置点击监听器（复用的View也要更新为当前位置）
        setupClickListeners(holder, position)

        // 绑定数据
        onBindViewHolder(holder, position)
        return holder.itemView
    }

    override fun getItemViewType(position: Int): Int = 0

    /**
     * Listeners are replaced on every getView, so each one captures the position the row shows
     * now, and dataList is read at click time, not bind time.
     */
    private fun setupClickListeners(holder: ListViewHolder<T>, position: Int) {
        holder.itemView.setOnClickListener {
            itemClickListener?.onItemClick(dataList[position], position)
        }
        holder.itemView.setOnLongClickListener {
            // With no long-click listener set, this returns false, so the long press is not
            // consumed.
            itemLongClickListener?.onItemLongClick(dataList[position], position) ?: false
        }
    }

    // 抽象方法，需要子类实现
    abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder<T>
    abstract fun onBindViewHolder(holder: ListViewHolder<T>, position: Int)

    // 刷新数据源
    fun submitData(newList: Iterable<T>) {
        // Replaces the whole list; an empty iterable leaves the adapter with zero rows.
        dataList.clear()
        dataList.addAll(newList)
        notifyDataSetChanged()
    }

    // 添加数据
    fun addItem(item: T) {
        dataList.add(item)
        notifyDataSetChanged()
    }

    // 移除数据
    fun removeItem(position: Int) {
        // An index outside the list is ignored and no refresh is triggered.
        if (position in dataList.indices) {
            dataList.removeAt(position)
            notifyDataSetChanged()
        }
    }

    override fun getCount(): Int = dataList.size
    override fun getItem(position: Int): T = dataList[position]
    /**
     * Ids equal positions, so removing an item changes the ids of every item after it.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    // 点击监听接口
    interface OnItemClickListener<T> {
        fun onItemClick(item: T, position: Int)
    }

    fun setOnItemClickListener(listener: OnItemClickListener<T>) {
        itemClickListener = listener
    }

    fun setOnItemClickListener(onItemClick: (T, Int) -> Unit) {
        itemClickListener = object : OnItemClickListener<T> {
            override fun onItemClick(item: T, position: Int) = onItemClick(item, position)
        }
    }

    // 长按监听接口
    interface OnItemLongClickListener<T> {
        fun onItemLongClick(item: T, position: Int): Boolean
    }

    fun setOnItemLongClickListener(listener: OnItemLongClickListener<T>) {
        itemLongClickListener = listener
    }

    fun setOnItemLongClickListener(onItemLongClick: (T, Int) -> Boolean) {
        itemLongClickListener = object : OnItemLongClickListener<T> {
            override fun onItemLongClick(item: T, position: Int): Boolean =
                onItemLongClick(item, position)
        }
    }
}
