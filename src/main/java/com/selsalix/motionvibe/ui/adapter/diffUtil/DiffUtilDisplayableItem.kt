package com.selsalix.motionvibe.ui.adapter.diffUtil

import android.view.View
import com.selsalix.motionvibe.ui.adapter.ViewType

/**
 * One row of a [DelegateAdapter]: it names its layout through [getViewType] and binds itself to
 * the inflated view.
 */
interface DiffUtilDisplayableItem {
    fun getViewType(): ViewType
    fun bind(view: View)
    /**
     * The payloads come from a partial change. The default leaves the view as it was last bound.
     */
    fun bindPartially(view: View, payload: List<Any>) {}
    /**
     * This decides whether a row is kept or replaced. isSameContent is asked only for kept rows
     * and decides whether they are rebound.
     */
    fun isSameItem(other: DiffUtilDisplayableItem): Boolean
    fun isSameContent(other: DiffUtilDisplayableItem): Boolean
}
