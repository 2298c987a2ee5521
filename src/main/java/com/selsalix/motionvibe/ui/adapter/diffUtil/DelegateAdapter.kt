/*
 * Drives a RecyclerView from a list of DiffUtilDisplayableItem, where each item picks its layout
 * through its ViewType and binds itself. updateItems diffs the new list against a snapshot of the
 * last shown one. That snapshot, shown, is refreshed by an observer on every adapter notification.
 * Because of this, a list the caller mutates in place and passes again still diffs against what is
 * actually on screen.
 */
package com.selsalix.motionvibe.ui.adapter.diffUtil

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.selsalix.motionvibe.ui.adapter.ViewType

/**
 * Shows the list it was last given, keeping that very list (callers may change it and notify the
 * adapter themselves). Updates are diffed against a copy of what was last shown.
 */
class DelegateAdapter : RecyclerView.Adapter<DelegateAdapter.ViewHolder>(), Iterable<DiffUtilDisplayableItem> {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private var items: List<DiffUtilDisplayableItem> = emptyList()
    /**
     * Copy taken at the last notification; it is the old side of the next diff and is never the
     * caller's own list.
     */
    private var shown: List<DiffUtilDisplayableItem> = emptyList()

    init {
        // Any notification, from a diff or straight from a caller, means the current list is shown.
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                shown = items.toList()
            }
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = onChanged()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChanged()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChanged()
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = onChanged()
        })
    }

    fun updateItems(items: List<DiffUtilDisplayableItem>) {
        // Read before items is replaced, so if the caller mutated and passed the very same list
        // (as HomeFragment does), the diff still starts from what is on screen.
        val old = shown
        this.items = items
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = items.size
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) = old[oldPosition].isSameItem(items[newPosition])
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) = old[oldPosition].isSameContent(items[newPosition])
        }).dispatchUpdatesTo(this)
        // The observer already copies on each dispatched change; this line also covers a diff that
        // finds no change, which dispatches nothing.
        shown = items.toList()
    }

    fun isEmpty() = items.isEmpty()

    fun indexOf(item: DiffUtilDisplayableItem) = items.indexOf(item)

    override fun iterator() = items.iterator()

    override fun getItemCount() = items.size

    /**
     * The ordinal comes back as viewType in onCreateViewHolder, which turns it into a ViewType
     * again to choose the layout.
     */
    override fun getItemViewType(position: Int) = items[position].getViewType().ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(ViewType.values()[viewType].layoutId, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = items[position].bind(holder.itemView)

    /**
     * The diff callback here supplies no payloads, so a non-empty list only comes from a caller's
     * own notify call; it goes to bindPartially, which does nothing unless the item overrides it.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) items[position].bind(holder.itemView) else items[position].bindPartially(holder.itemView, payloads)
    }
}
